/*
 * Holds at most one waiting dialog for the whole process through a shared instance: each
 * showDialog first dismisses the previous one, and hideDialog, which the request callbacks call,
 * dismisses it and forgets it.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.content.Context;

import com.sytalix.ec.viewmodel.RzNetWaitingDialog;

/** The one waiting dialog of the loan pages ("…查询中"), shown while a request runs. */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private RzNetWaitingDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, String message) {
        // Dismissing first keeps an earlier request's dialog from being left on screen under a new
        // one.
        hideDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new RzNetWaitingDialog(context);
        dialog.setTipStr(message);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
