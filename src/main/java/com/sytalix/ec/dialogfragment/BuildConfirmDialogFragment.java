/*
 * A fluent builder that fills one new ConfirmDialogFragment with texts and click handlers, then
 * shows it and returns it. Each listener is wrapped so the callback also receives the dialog
 * instance, and the caller decides whether to dismiss it. Setters must run before show, because
 * the fragment applies these values only when its view is built.
 */
package com.sytalix.ec.dialogfragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class BuildConfirmDialogFragment {

    public static class Builder {
        /**
         * Created with the builder, so each Builder configures and shows this single fragment
         * instance.
         */
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();

        public Builder setContentStr(String contentStr) {
            confirmDialogFragment.setContentStr(contentStr);
            return this;
        }

        public Builder setCancelStr(String cancelStr) {
            confirmDialogFragment.setCancelStr(cancelStr);
            return this;
        }

        public Builder setSureStr(String sureStr) {
            confirmDialogFragment.setSureStr(sureStr);
            return this;
        }


        public Builder setSureClickListener(final OnButtonClickListener sureOnClickListener) {
            // The lambda captures the builder's fragment, so the callback gets both the clicked
            // view and the dialog, and nothing here dismisses it automatically.
            confirmDialogFragment.setSureOnClickListener(v ->
                    sureOnClickListener.onClick(v, confirmDialogFragment));
            return this;
        }

        public Builder setCancelClickListener(OnButtonClickListener cancelOnClickListener) {
            confirmDialogFragment.setCancelOnClickListener(v ->
                    cancelOnClickListener.onClick(v, confirmDialogFragment));
            return this;
        }

        public ConfirmDialogFragment show(FragmentManager manager, String tag){
            confirmDialogFragment.show(manager, tag);
            // Returned so the caller keeps a handle, for example to dismiss it later.
            return confirmDialogFragment;
        }
    }

    public interface OnButtonClickListener{
        public void onClick(View v, ConfirmDialogFragment dialogFragment);
    }

}
