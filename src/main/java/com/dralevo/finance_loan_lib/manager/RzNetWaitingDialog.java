/*
 * Subclasses the shared library's waiting dialog under this package, adding nothing but the
 * context constructor.
 */
package com.dralevo.finance_loan_lib.manager;

import android.content.Context;

/**
 * 加载中对话框：即 com.sytalix.ec.viewmodel.RzNetWaitingDialog
 */
public class RzNetWaitingDialog extends com.sytalix.ec.viewmodel.RzNetWaitingDialog {

    public RzNetWaitingDialog(Context context) {
        super(context);
    }
}
