/*
 * Collects an account name, password and confirmation, checks them on the device, and posts them
 * with UserBean.token to G.address + G.REGISTER, closing the screen when the reply message is
 * "success". onCreate inflates the layout and sets the title, findView binds the views, and
 * initAction wires the submit button. onClick handles the title's left button, submit, and taps on
 * three layouts. The submit button is made unclickable on each press and clickable again on every
 * validation exit and in both network callbacks. Taps on the three layouts build a digit string
 * that isShowJXS compares with UserBean.pin, and a red link in the pro text opens the agreement
 * page in WebViewActivity.
 */
package com.sytalix.ec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.view.CustomClickableSpan;

import java.util.Date;

import org.apache.axis.utils.StringUtils;

/**
 * 注册页面。
 */
public class RegisterSureActivity extends BaseActivity implements
        View.OnClickListener {

    TextView btn_register_submit;
    private EditText et_register_username, et_register_password,
            et_register_password_sure;
    private CheckBox cb_register;

    private Context context;
    TextView pro;
    private LinearLayout llayout1, llayout2, llayout3;
    /**
     * Digits from taps on llayout1 to llayout3, in tap order; emptied after each full-length
     * comparison and whenever UserBean.pin is empty.
     */
    private String str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sure);
        // Assigned before any click can arrive, because onClick reads com_title.getLeftId().
        com_title = (TitleLayout) findViewById(R.id.title);
        this.intiTitle(R.string.app_register, this, View.GONE,
                R.string.app_register);
        context = this;

        // findView must run first, since initAction sets the listener on btn_register_submit,
        // which findView assigns.
        findView();
        initAction();
    }

    private void findView() {
        pro = (TextView) findViewById(R.id.pro);
        btn_register_submit = (TextView) findViewById(R.id.btn_register_submit);
        et_register_username = (EditText) findViewById(R.id.et_register_username);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_register_password_sure = (EditText) findViewById(R.id.et_register_password_sure);
        cb_register = (CheckBox) findViewById(R.id.cb_register);
        llayout1 = (LinearLayout) findViewById(R.id.llayout1);
        llayout2 = (LinearLayout) findViewById(R.id.llayout2);
        llayout3 = (LinearLayout) findViewById(R.id.llayout3);
        llayout1.setOnClickListener(this);
        llayout2.setOnClickListener(this);
        llayout3.setOnClickListener(this);
        // Colours the 《用户注册协议》 substring of pro's trimmed text with R.color.color_red_fb and makes
        // it clickable; position indexes the given array, so 0 is that single entry.
        UiUtils.spanStr(pro, pro.getText().toString().trim(),
                new String[]{"《用户注册协议》"}, R.color.color_red_fb, false, new CustomClickableSpan
                        .SpanClickListener() {

                    @Override
                    public void clickPosition(int position) {
                        if (position == 0) {
                            showRegisterProtocolDialog();
                        }

                    }

                });
        pro.setHighlightColor(getResources().getColor(
                android.R.color.transparent)); //设置点击后的颜色

    }

    private void initAction() {
        btn_register_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These are separate ifs for the title and submit, then an else chain for the three
        // layouts; an id matching none of them does nothing.
        if (id == com_title.getLeftId()) {
            finish();
        }
        if (id == btn_register_submit.getId()) {
            // Disabled here so a second tap cannot post twice; registerSubmit turns it back on
            // along every path that ends without closing the screen.
            btn_register_submit.setClickable(false);
            registerSubmit();
        }
        if (id == R.id.llayout1) {
            str += "1";
            isShowJXS();
        } else if (id == R.id.llayout2) {
            str += "2";
            isShowJXS();
        } else if (id == R.id.llayout3) {
            str += "3";
            isShowJXS();
        }
    }

    /**
     * Passes the title, URL and needToken=false in a Bundle, then starts WebViewActivity with it.
     */
    private void showRegisterProtocolDialog() {
        bundle = new Bundle();
        bundle.putString("title_name", "用户注册协议");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(G.address).append(G.USER_REGISTER_PROTOCOL);
        // Appends the current time in milliseconds, so each opening requests a different URL.
        stringBuilder.append("?v=").append(new Date().getTime());
        Log.i("用户注册协议:", stringBuilder.toString());
        bundle.putString("url", stringBuilder.toString());
        bundle.putBoolean("needToken", false);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void isShowJXS() {
        // With no PIN set, taps never build up a sequence.
        if (StringUtils.isEmpty(UserBean.pin)) {
            str = "";
        } else {
            // A shorter buffer means more taps are needed. Taps add one digit at a time, and a
            // full-length buffer is cleared after comparing.
            if (str.length() != UserBean.pin.length()) {
                return;
            } else {
                // With pin "132", taps on llayout1, llayout3 and llayout2 give "1", "13", "132";
                // that matches, so RegisterDealerActivity goes to setIntent and this screen
                // finishes. Taps 1, 2, 2 give "122", which is cleared so the next tap starts a new
                // attempt.
                if (str.equals(UserBean.pin)) {
                    this.setIntent(RegisterDealerActivity.class);
                    finish();
                }
                str = "";
            }
        }
    }

    /**
     * 注册提交
     */
    private void registerSubmit() {
        String url = G.address + G.REGISTER;
        // Values are trimmed, so surrounding spaces neither count toward lengths nor reach the
        // server.
        String username = et_register_username.getText().toString().trim();
        String password = et_register_password.getText().toString().trim();
        String password_sure = et_register_password_sure.getText().toString()
                .trim();
        // Checks run in a fixed order and stop at the first failure, which toasts a message,
        // re-enables the button and focuses the field concerned; the checkbox failure moves no
        // focus.
        if (StringUtils.isEmpty(username)) {
            ToastTools.showShort(context, "请输入账户名");
            btn_register_submit.setClickable(true);
            et_register_username.requestFocus();
            return;
        }
        if (username.length() < 4) {
            ToastTools.showShort(context, "请输入4~20位的账户名");
            btn_register_submit.setClickable(true);
            et_register_username.requestFocus();
            return;
        }
        // Called with 4 as the second argument; a false result shows the 4-20 character rule
        // message.
        if (!CommonUtils.ruleMatching(username, 4)) {
            ToastTools.showShort(context,
                    "注册用户名必须是4-20字符,支持汉字、字母、数字及\"-\"、\"_\"组合！");
            btn_register_submit.setClickable(true);
            et_register_username.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastTools.showShort(context, "请输入密码");
            btn_register_submit.setClickable(true);
            et_register_password.requestFocus();
            return;
        }

        boolean isNumeric = com.sytalix.ec.utils.StringUtils.isNumeric(password); //是否为纯数字
        boolean isChar = com.sytalix.ec.utils.StringUtils.isChar(password); //是否为纯字母

        // Length must be 6 to 16 and the text neither all digits nor all letters by the helper
        // checks: "123456" and "abcdefg" fail, "abc123" passes.
        if (password.length() < 6 || password.length() > 16
                || isNumeric || isChar) {
            ToastTools.showShort(context, "请输入6-16位字母与数字组合的密码");
            btn_register_submit.setClickable(true);
            et_register_password.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(password_sure)) {
            ToastTools.showShort(context, "请输入确认密码");
            btn_register_submit.setClickable(true);
            et_register_password_sure.requestFocus();
            return;
        }
        // Both sides are trimmed first, so "abc123 " confirms "abc123".
        if (!password_sure.equals(password)) {
            ToastTools.showShort(context, "设置密码与确认密码不一致，请确认密码");
            btn_register_submit.setClickable(true);
            et_register_password_sure.requestFocus();
            return;
        }
        if (!cb_register.isChecked()) {
            ToastTools.showShort(context, "请阅读用户注册手册");
            btn_register_submit.setClickable(true);
            return;
        }

        // Sends the trimmed username and password together with the stored UserBean.token.
        HSRequestParams params = new HSRequestParams(1);
        params.put("username", username);
        params.put("password", password);
        params.put("token", UserBean.token);

        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String data, String msg, int status) {

                // The outcome depends on msg being "success", not on status; any other msg is
                // shown and the screen stays open with the button enabled again.
                if (msg.equals("success")) {

                    ToastTools.showShort(RegisterSureActivity.this, "注册成功");
                    RegisterSureActivity.this.finish();
                } else {

                    ToastTools.showShort(RegisterSureActivity.this, msg);
                }
                btn_register_submit.setClickable(true);
            }

            @Override
            public void onFailure(String error, String msg) {
                // The button is re-enabled so the user can retry after a failed request.
                btn_register_submit.setClickable(true);
                ToastTools.showShort(RegisterSureActivity.this, msg);

            }
        });

    }


}
