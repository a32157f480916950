/*
 * Root activity for the app's screens. On creation it sets the status-bar text colour, and it
 * switches to full screen when no status colour is supplied. It hides the soft keyboard on finish
 * and provides navigation, EventBus registration, an empty-state view and the library's waiting
 * dialog. Subclasses control the bar by overriding getStatusColor and isDarkTextColor; a colour of
 * 0 means full screen here, and BaseDBActivity tints only for non-zero colours. onDestroy
 * dismisses the dialog again so it does not outlive the screen.
 */
package com.sytalix.ec.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.StatusBarUtil;
import com.sytalix.ec.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class RzBaseActivity extends AppCompatActivity {
    /**
     * This is the library dialog from com.dralevo.finance_loan_lib.manager, not
     * RzNetWaitingDialog in this package.
     */
    protected com.dralevo.finance_loan_lib.manager.RzNetWaitingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setStatusBarTextColor(this,isDarkTextColor());
        // The default status colour of 0 means no tint, so the layout goes full screen under the
        // bar using the same text-colour choice.
        if (getStatusColor()==0){
            StatusBarUtil.fullScreen(this,isDarkTextColor());
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after finishing; if no view has focus, nothing happens.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断当前是否打开状态
        if (imm.isActive() && getCurrentFocus() != null) {
            // hideSoftInputFromWindow needs the token of the focused view's window, so a missing
            // token skips the call.
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setStatusBar() {
        // A non-zero colour tints the bar; otherwise the bar is made translucent.
        if (getStatusColor()!=0){
            StatusBarUtil.setColor(this, getStatusColor());
        } else{
            StatusBarUtil.setTranslucent(this);
        }
    }
    public void setStatusBar(int colorId){
        // A zero colorId is ignored and the bar is left as it is.
        if (colorId!=0){
            StatusBarUtil.setColor(this, colorId);
        }
    }

    /**
     * Subclasses return a colour here. 0 selects full-screen mode in onCreate and skips tinting in
     * BaseDBActivity.
     */
    public int getStatusColor(){
        return 0;
    }

    //获取黑色字体
    protected boolean isDarkTextColor() {
        return false;
    }

    /**
     * 获取默认空布局
     */
    @SuppressLint("InflateParams")
    protected View getCommonEmptyView(int resId, String tips) {
        // The view is inflated with no parent, so the RelativeLayout params set below are the ones
        // it carries into whatever container adds it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.empty_common_layout, null);
        ImageView imgIv = rootView.findViewById(R.id.id_iv_empty);
        TextView textTv = rootView.findViewById(R.id.id_tv_emptyTip);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A zero image id or empty tips keeps the image or text defined in the layout.
        if (resId != 0) {
            imgIv.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(tips)) {
            textTv.setText(tips);
        }
        return rootView;
    }

    protected void registerEventBus() {
        // The isRegistered checks make repeated calls harmless, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }



    public void startActyForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // A null bundle is replaced with an empty one so putExtras always gets a bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    protected void showDialog(String tips) {
        // Uses the same create-or-reuse pattern as BaseViewModel.showDialog, but bound to this
        // activity instead of the current one.
        if (mDialog == null) {
            mDialog = new com.dralevo.finance_loan_lib.manager.RzNetWaitingDialog(this);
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

    protected void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception ex) {
            // Unlike BaseViewModel, a failed dismiss leaves mDialog set, so a later showDialog
            // reuses that instance.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
