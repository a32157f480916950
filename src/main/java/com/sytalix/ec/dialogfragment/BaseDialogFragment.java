/*
 * Base class for the package's dialog fragments. It keeps the attached Context in mContext and
 * shows itself through a transaction that allows state loss. It hides the soft keyboard before
 * every dismiss. On destroy, it dismisses and clears any Dialog a subclass stored in mDialog.
 */
package com.sytalix.ec.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

public class BaseDialogFragment extends DialogFragment {

    public Context mContext;
    public Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets show be called after the host has saved its state without
        // throwing, at the cost that the add may be lost if the host is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while getDialog still returns the dialog and its focused
        // view.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        if (getActivity() == null || getDialog() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses such as NormalDialogFragment store their Dialog here in onCreateDialog, and
        // nulling it drops the reference once the fragment is gone.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
