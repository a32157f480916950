/*
 * Base view model whose navigation, result and waiting-dialog helpers act on the activity that
 * ActivityManagerUtils reports as current, not on a context stored in the model. Each helper looks
 * up getContext() when it is called, so it targets whatever activity is in the foreground at that
 * moment. Helpers that need an Activity check the type first and do nothing otherwise. The dialog
 * is created on first use, reused while the field holds it, and dropped on dismiss or when the
 * model is cleared.
 */
package com.sytalix.ec.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.utils.ActivityManagerUtils;

public class BaseViewModel extends ViewModel {
    //当前数据是否为空
    public ObservableField<Boolean> isCurrDataEmptyObservable = new ObservableField<>(false);
    protected ObservableField<String> pageSizeNumObservable = new ObservableField<>("20");
    /**
     * Created on first use by showDialog for the current activity and reset to null on dismissal,
     * so the next showDialog builds a new one for whichever activity is current then.
     */
    protected RzNetWaitingDialog mDialog;

    /**
     * 显示弹窗
     */
    protected void showDialog(String tips) {
        // Both branches set the tip only when it is non-empty before showing. An empty tips value
        // keeps the layout's default text on a new dialog, or the earlier tip on a reused one.
        if (mDialog == null) {
            mDialog = new RzNetWaitingDialog(getContext());
            if (!TextUtils.isEmpty(tips)) {
                mDialog.setTipStr(tips);
            }
            mDialog.show();
        } else {
            if (!TextUtils.isEmpty(tips)) {
                mDialog.setTipStr(tips);
            }
            mDialog.show();
        }
    }

    /**
     * 关闭弹窗
     */
    protected void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception ex) {
            // The field is cleared even when dismiss throws, so that dialog instance is never
            // reused.
            mDialog = null;
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the reference is dropped here; the dialog is not dismissed by this method.
        mDialog = null;
    }

    protected void startActivity(Class<?> cls) {
        getContext().startActivity(new Intent(getContext(), cls));
    }

    /**
     * 返回
     */
    protected void setResult(int resultCode, Class<?> cls, Bundle bundle) {
        // When the current context is not an Activity, including when none is tracked, no result
        // is set and nothing finishes.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (bundle != null) {
                activity.setResult(resultCode, new Intent(activity, cls).putExtras(bundle));
            } else {
                activity.setResult(resultCode, new Intent(activity, cls));
            }
            // The result is set before finishing, so it is delivered to the activity that started
            // this one.
            ActivityManagerUtils.finishActivity(activity);
        }
    }

    /**
     * 返回
     */
    protected void setResult(int resultCode, Bundle bundle) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (bundle != null) {
                // Unlike the overload above, this intent names no target class; it only carries
                // the extras back.
                activity.setResult(resultCode, new Intent().putExtras(bundle));
            } else {
                activity.setResult(resultCode, new Intent());
            }
            ActivityManagerUtils.finishActivity(activity);
        }
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        getContext().startActivity(new Intent(getContext(), cls).putExtras(bundle));
    }

    protected void startExtrasActivity(Class<?> cls, Bundle bundle) {
        getContext().startActivity(new Intent(getContext(), cls).putExtras(bundle));
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        if (getContext() instanceof Activity) {
            // A null bundle sends a bare intent instead of passing null to putExtras.
            if (bundle != null)
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), cls).putExtras(bundle), requestCode);
            else
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), cls), requestCode);
        }
    }

    protected void startIntentForResult(Intent intent, int requestCode) {
        if (getContext() instanceof Activity)
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    protected void startIntent(Intent intent) {
        if (getContext() instanceof Activity)
            ((Activity) getContext()).startActivity(intent);
    }

    public void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * This may be a different activity from the one that created this model, because the model can
     * outlive a screen change.
     */
    protected Context getContext() {
        return ActivityManagerUtils.currentActivity();
    }

    protected Context getApplicationContext() {
        return MyApplication.getmApp();
    }

    /**
     * Returns null when the current activity is not an AppCompatActivity, including when there is
     * none.
     */
    protected AppCompatActivity getActivity() {
        Activity activity = ActivityManagerUtils.currentActivity();
        if (activity instanceof AppCompatActivity) {
            return (AppCompatActivity) activity;
        }
        return null;
    }
}
