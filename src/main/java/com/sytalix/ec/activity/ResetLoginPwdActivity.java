/*
 * Lets the user choose a new login password, checking the two typed entries locally and only then
 * posting them to the edit-password endpoint. The "type" extra picks where the account name comes
 * from: the current UserManager user when logged in, or the "username" extra when not. A wait
 * dialog created in initData is shown for the request and cancelled in both callbacks, so initData
 * has to run before any submit.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.StringUtils;

public class ResetLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    //定义两个类型常量
    public static final int TYPE_LOGIN = 1;//登录重置密码
    public static final int TYPE_UN_LOGIN = 0;//未登录重置密码
    //上一个页面传进来的两个参数
    protected int type = TYPE_LOGIN;
    /**
     * Used only in TYPE_UN_LOGIN mode; getStringExtra replaces this "" with null when the
     * launching Intent carries no "username" extra.
     */
    protected String username = "";//未登录时使用的用户名

    protected EditText newPwdEt;//新密码
    protected EditText surePwdEt;//确认密码
    protected TextView sureRestPwdTv;//确认重置按钮
    protected Dialog waitDialog;//加载接口数据等待框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_pwd);
        // initView binds the confirm button and title before initData creates the dialog that
        // resetLoginPwd shows.
        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // Without a "type" extra the screen assumes the user is logged in.
        type = intent.getIntExtra("type", TYPE_LOGIN);
        username = intent.getStringExtra("username");
        waitDialog = new DialogTools(this).getWaitView("提交数据中...");

    }

    private void initView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
        intiTitle_one("重置密码", this, View.GONE, R.string.back);
        newPwdEt = (EditText) findViewById(R.id.et_password);
        surePwdEt = (EditText) findViewById(R.id.et_passwordn);
        sureRestPwdTv = (TextView) findViewById(R.id.tv_resetnext_confirm);
        sureRestPwdTv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_ry_left) {
            finish();
        } else if (i == R.id.tv_resetnext_confirm) {
            String newPwd = newPwdEt.getText().toString().trim();
            String surePwd = surePwdEt.getText().toString().trim();
            // Both flags come from StringUtils and are computed before the empty check; either one
            // being true rejects the password with the letters-and-digits message below.
            boolean numericBoolean = StringUtils.isNumeric(newPwd);
            boolean numericBoolean2 = StringUtils.isChar(newPwd);

            if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(surePwd)) {
                ToastTools.showShort(this,"请输入两次密码");
                return;
            }
            // Length is checked after trimming, inclusive on both ends: 5 characters are rejected,
            // while 6 and 16 pass this length test.
            if (newPwd.length() < 6 || newPwd.length() > 16 || numericBoolean || numericBoolean2) {
                ToastTools.showShort(context,"请输入6-16位字母与数字组合的密码");
                return;
            }
            // Both entries were trimmed, so "abc123 " and "abc123" count as equal.
            if(!newPwd.equals(surePwd)){
                ToastTools.showShort(this,"两次密码输入不一致");
                return;
            }

            resetLoginPwd(newPwd);

        }

    }

    /**
     * 重置密码接口
     * @param newPwd 新密码
     */
    private void resetLoginPwd(String newPwd) {
        waitDialog.show();
        String url = G.address + G.EDIT_PASSWORD;
        HSRequestParams params = new HSRequestParams(1);

        if(type == TYPE_LOGIN) {
            //已登录
            params.put("username",  UserManager.getInstance().getUserInfo().getAccount());
        } else if(type == TYPE_UN_LOGIN) {
            //未登录
            params.put("username", username);
        }
        params.put("newpassword", newPwd);
        // The session token comes from the static UserBean field in both modes.
        params.put("token", UserBean.token);

        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String content, String msg, int code) {
                waitDialog.cancel();
                // Success needs two checks: the handler's msg must be "success", then the JSON
                // body's "state" field must also be "success".
                if (msg.equals("success")) {
                    String state = JsonUtil.getJsontoString(content, "state");
                    if ("success".equals(state)) {
                        ToastTools.showShort(ResetLoginPwdActivity.this,"修改成功");
                        finish();
                        // The screen closes first, then LoginActivity.class is handed to
                        // setIntent.
                        setIntent(LoginActivity.class);
                    } else {
                        ToastTools.showShort(ResetLoginPwdActivity.this,"修改失败");
                    }
                } else if (code == 400 || code == 100) {
                    // Codes 400 and 100 show no toast and go straight to the same
                    // setIntent(LoginActivity.class) call used after a successful change.
                    setIntent(LoginActivity.class);
                } else {
                    ToastTools.showShort(ResetLoginPwdActivity.this, msg);
                }
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                // Network failures show the error text and cancel the wait dialog, leaving both
                // fields filled for another try.
                ToastTools.showShort(ResetLoginPwdActivity.this, error_msg);
                waitDialog.cancel();
            }
        });
    }

}
