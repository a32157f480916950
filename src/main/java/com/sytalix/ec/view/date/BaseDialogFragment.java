/*
 * Base dialog fragment that keeps the attaching context in mContext, hides the soft keyboard
 * before every dismiss, and on destroy dismisses and clears any dialog a subclass stored in
 * mDialog.
 */
package com.sytalix.ec.view.date;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.InputMethodManager;

public class BaseDialogFragment extends DialogFragment {

    public Dialog mDialog;
    public Context mContext;


    /**
     * 在fragment与activity关联的时候给fragment赋值
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * 弹出框销毁
     */
    @Override
    public void dismiss() {

        // Runs before super.dismiss so that the dialog's focused view, and its window token, still
        // exist.
        hideKeyboard();

        super.dismiss();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and the dialog has a focused
        // view with a window token, since hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
