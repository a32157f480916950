/*
 * Callback that hands over a RefundFeeBean when confirmed.
 */
package com.sytalix.ec.impl;

import com.sytalix.ec.finance.model.RefundFeeBean;

public interface RefundMoneyCallback {
    void confirm(RefundFeeBean refundFeeBean);
}
