/*
 * Registers a new account from a phone number, SMS code, user name and password, with a radio
 * button choosing identity type 1 or 2. The Register button gets its click listener only while all
 * four fields are non-empty. Two requests share the HttpResult callback and are told apart by
 * flag: 1 for the SMS code, 0 for registration. A successful registration is posted to handler as
 * message 0, after which doSomethings shows a toast, closes this screen and opens LoginActivity;
 * message 100 goes to VerifyCodeTool.resultCode for the code button.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements HttpTool.HttpResult, View.OnClickListener {

    /**
     * All four fields must be non-empty for bn to respond; ed_name is also required before an SMS
     * code can be requested.
     */
    EditText ed_phone, ed_code, ed_pw, ed_name;// 手机号,验证码,密码,用户名
    CheckBox pw_show;// 密码是否可见
    TextView code_txt;// 获取验证码
    RadioButton rb_bn;// 身份
    Button bn;// 注册按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_register);
        findView();
    }

    /**
     * findViewById
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_register);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        ed_pw = (EditText) findViewById(R.id.ed_pw);
        ed_name = (EditText) findViewById(R.id.ed_name);
        code_txt = (TextView) findViewById(R.id.code_txt);
        bn = (Button) findViewById(R.id.bn);
        rb_bn = (RadioButton) findViewById(R.id.rb_bn);
        // This is set before any listener exists, so the default identity is type 1.
        rb_bn.setChecked(true);
        pw_show = (CheckBox) findViewById(R.id.pw_show);
        pw_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again; the
                // field's content is untouched.
                if (isChecked) {
                    ed_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        code_txt.setOnClickListener(this);
        PhoneTools.setEd(ed_phone);
        // Each watcher tests all four fields, so a change in any of them re-evaluates bn.
        isValidate(ed_name);
        isValidate(ed_phone);
        isValidate(ed_code);
        isValidate(ed_pw);

    }

    /**
     * 编辑框是否为空
     */
    private void isValidate(EditText view) {
        view.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with phone, name and code filled but ed_pw empty, bn loses its listener
                // and shows un_button_bk; typing one password character restores both.
                if (!TextUtils.isEmpty(ed_phone.getText().toString().toString()) && !TextUtils.isEmpty(ed_name.getText().toString().toString()) && !TextUtils.isEmpty(ed_code.getText().toString().toString()) && !TextUtils.isEmpty(ed_pw.getText().toString().toString())) {
                    bn.setOnClickListener(RegisterActivity.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

    /**
     * 注册
     */
    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
        // There is only one password field, so password and repeatPassword always carry the same
        // trimmed text.
        builder.add("password", ed_pw.getText().toString().trim());
        builder.add("repeatPassword", ed_pw.getText().toString().trim());
        builder.add("verifyCode", ed_code.getText().toString().trim());
        builder.add("loginName", ed_name.getText().toString().trim());
        // A checked rb_bn sends identity type "1", otherwise "2".
        if (rb_bn.isChecked()) {
            builder.add("type", "1");
        } else {
            builder.add("type", "2");
        }
        // Flag 0 marks this as the registration request, which is the only flag onSuccess acts on.
        HttpTool.sendHttp(this, 0, "注册中", G.address + G.register, builder, this);

    }

    /**
     * 获取短信验证码
     */
    private void sendCodeHttp() {
        // The phone is checked before the name, so with both empty only the phone toast appears.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入用户名");
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("target", BaseTool.filterStr(ed_phone.getText().toString().trim()));
        builder.add("type", "register_by_mobile_number");
        builder.add("loginName", ed_name.getText().toString().trim());
        // This runs only after both checks pass, so code_txt changes state only when a request is
        // actually sent.
        VerifyCodeTool.initCode(code_txt, handler);
        HttpTool.sendHttp(this, 1, G.address + G.sendVerification, builder, this);

    }

    @Override
    public void onSuccess(int flag, String response) {
        // Only registration (flag 0) leads anywhere, and code-request successes (flag 1) are
        // dropped. The result is posted to handler, and the UI steps run in doSomethings.
        if (flag == 0) {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 100) {
            VerifyCodeTool.resultCode(code_txt, handler, this);
        }
        if (msg.what == 0) {
            BaseTool.toMSG(this, "注册成功");
            // This screen is finished, so going back from LoginActivity does not return to the
            // filled-in form.
            finish();
            setIntent(LoginActivity.class, null);
        }
    }

    @Override
    public void onClick(View v) {
        // bn only reaches here while its listener is set, which means all four fields are filled.
        int i = v.getId();
        if (bn.getId() == i) {
            sendHttp();
        }
        if (code_txt.getId() == i) {
            sendCodeHttp();
        }
    }

}
