/*
 * Callback with two no-argument actions, one to cancel and one to confirm.
 */
package com.sytalix.ec.impl;

public interface RefundCallBack {
    void cancle();

    void confirm();
}
