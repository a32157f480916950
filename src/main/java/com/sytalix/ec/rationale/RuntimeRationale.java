/*
 * Shows a confirmation dialog that lists the permissions being requested, then hands the user's
 * answer back to the permission library. The dialog's cancel callback cancels the pending request,
 * and its submit callback resumes it.
 */
package com.sytalix.ec.rationale;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.sytalix.ec.dialogfragment.NormalDialogFragment;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        Permission.transformText(context, permissions);
        // The cast requires the library to pass an ArrayList, and any other List type throws
        // ClassCastException here.
        NormalDialogFragment fragment = NormalDialogFragment.showDialog("授予以下权限以继续程序：","取消","确定",(ArrayList<String>) permissions);
        // The context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "normalDialogFragment");
        fragment.setOnDialogClickListener(new NormalDialogFragment.OnNormalDialogClickListener(){
            @Override
            public void onCancel(DialogFragment dialog) {
                executor.cancel();
            }

            @Override
            public void onSubmit(DialogFragment dialog) {
                executor.execute();
            }
        });
    }

}
