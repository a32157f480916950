/*
 * An update prompt that shows a title and description from its UpdateDialogController. On confirm
 * it notifies the listener's onStart, then opens a ProgressDialogFragment with the same apk URL,
 * version, force flag, listener and width, and dismisses itself. In force-update mode the cancel
 * button is hidden and the dialog can't be cancelled. A cancel by button or back press reaches
 * onCancel, which tells the listener. The nested Builder fills the controller and hands it to the
 * fragment through apply.
 */
package com.example.appupdate.news.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.appupdate.R;
import com.example.appupdate.news.dialog.base.BaseDialogFragment;
import com.example.appupdate.news.dialog.params.UpdateDialogController;
import com.example.appupdate.news.interf.OnDownloadListener;

/**
 * 版本更新提示对话框：立即更新则下载安装，强制更新时不能取消
 */
public class UpdateDialogFragment extends BaseDialogFragment {

    @Override
    public int getLayout() {
        return R.layout.lib_update_dialog_update;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // baseParams is set by apply or restored in onCreate before onCreateView calls this. The
        // cast holds for fragments made by this Builder.
        final UpdateDialogController params = (UpdateDialogController) baseParams;
        ((TextView) view.findViewById(R.id.txt_update_title)).setText(params.updateTitle);
        ((TextView) view.findViewById(R.id.txt_update_desc)).setText(params.desc);
        Button btnCancel = (Button) view.findViewById(R.id.btn_update_cancel);
        // 强制升级 不显示取消
        btnCancel.setVisibility(params.isForceUpdate ? View.GONE : View.VISIBLE);
        // With force update, back presses and touches outside no longer dismiss the dialog.
        setCancelable(!params.isForceUpdate);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Dismissing by code doesn't trigger onCancel, so it is called by hand to make the
                // cancel button notify the listener's onCancel too.
                onCancel(getDialog());
            }
        });
        view.findViewById(R.id.btn_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.listener != null) {
                    params.listener.onStart();
                }
                // 进度对话框下载并安装
                new ProgressDialogFragment.Builder()
                        .setApkUrl(params.apkUrl)
                        .setVersionNo(params.versionNo)
                        .setForceUpdate(params.isForceUpdate)
                        .setDownLoadStateListener(params.listener)
                        .setWidthScale(params.widthScale)
                        .show(getFragmentManager());
                // Dismissed after the progress dialog is shown. This dismiss rather than a cancel
                // means onCancel, and with it the listener's onCancel, doesn't fire on confirm.
                dismissDialog();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reads the listener from baseParams at cancel time, so it also works after the params
        // were restored from saved state.
        OnDownloadListener listener = ((UpdateDialogController) baseParams).listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static class Builder extends BaseBuilder<Builder, UpdateDialogController> {

        public Builder setApkUrl(String apkUrl) {
            params.apkUrl = apkUrl;
            return backBuilder();
        }

        public Builder setDesc(String desc) {
            params.desc = desc;
            return backBuilder();
        }

        public Builder setVersionNo(String versionNo) {
            params.versionNo = versionNo;
            return backBuilder();
        }

        public Builder setUpdateTitle(String updateTitle) {
            params.updateTitle = updateTitle;
            return backBuilder();
        }

        public Builder setForceUpdate(boolean isForceUpdate) {
            params.isForceUpdate = isForceUpdate;
            return backBuilder();
        }

        /**
         * 设置下载状态监听
         */
        public Builder setDownLoadStateListener(OnDownloadListener listener) {
            params.listener = listener;
            return backBuilder();
        }

        @Override
        protected UpdateDialogController getParams() {
            // Called from BaseBuilder's constructor, so each Builder starts with its own new
            // controller.
            return new UpdateDialogController();
        }

        @Override
        public UpdateDialogFragment build() {
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            // The fragment keeps this very controller object, so setter calls on the same builder
            // after build still change it.
            fragment.apply(params);
            return fragment;
        }
    }
}
