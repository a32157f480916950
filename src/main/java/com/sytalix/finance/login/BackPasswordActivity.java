/*
 * Recovers a login password in two steps: this screen collects a phone number and an SMS code, and
 * SetPasswordActivity performs the reset with them. The Next button gets this activity as its
 * click listener only while both fields are non-empty. Tapping code_txt requests an SMS code, and
 * handler message 100 is handed to VerifyCodeTool.resultCode. The activity registers itself with
 * app.setBa so SetPasswordActivity can close it once the reset succeeds.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 找回密码
 *
 */
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    /**
     * Only ed_phone and ed_code gate the Next button; ed_name is checked only when a code is
     * requested with rb_bn unchecked.
     */
    EditText ed_phone, ed_code, ed_name;// 手机号,短信验证,用户名
    Button bn_next;// 下一步
    TextView code_txt;// 获取验证码
    ImageView im_show;// 清除编辑框内容
    LinearLayout ly_name;// 用户名linear
    RadioButton rb_bn;// 身份选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_back_password);
        findView();
        // SetPasswordActivity calls app.getBa().finish() after a successful reset, so this
        // registration lets both screens close together.
        app.setBa(this);
    }

    /**
     * findViewById
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_back_pw);
        bn_next = (Button) findViewById(R.id.bn_next);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ly_name = (LinearLayout) findViewById(R.id.ly_name);
        im_show = (ImageView) findViewById(R.id.im_show);
        code_txt = (TextView) findViewById(R.id.code_txt);
        rb_bn = (RadioButton) findViewById(R.id.rb_bn);
        // This runs before the listener is attached, so onCheckedChanged is not called here and
        // ly_name keeps its layout visibility until the user toggles.
        rb_bn.setChecked(true);
        code_txt.setOnClickListener(this);
        im_show.setOnClickListener(this);
        // Both watchers test both fields, so editing either one re-evaluates the Next button.
        isValidate(ed_phone);
        isValidate(ed_code);
        PhoneTools.setEd(ed_phone);
        rb_bn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked rb_bn means type 2, which needs a user name before a code can be
                // requested, so the name row is shown.
                if (!isChecked) {
                    ly_name.setVisibility(View.VISIBLE);

                } else {
                    ly_name.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bn_next) {
            Bundle bundle = new Bundle();
            // The phone is filtered the same way as in the code request, so both steps send the
            // same number; the code is only trimmed.
            bundle.putString("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
            bundle.putString("code", ed_code.getText().toString().trim());
            // Type "1" for the checked button, "2" otherwise; SetPasswordActivity forwards it
            // unchanged as the reset request's type.
            if (rb_bn.isChecked()) {
                bundle.putString("type", "1");
            } else {
                bundle.putString("type", "2");
            }
            setIntent(SetPasswordActivity.class, bundle);
        } else if (id == R.id.code_txt) {
            // With rb_bn unchecked, an empty user name stops here with a toast and no request is
            // sent.
            if (!rb_bn.isChecked()) {
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    BaseTool.toMSG(this, "请输入用户名");
                    return;
                }
            }
            sendCodeHttp();

        } else if (id == R.id.im_show) {
            ed_phone.setText("");
        }
    }

    /**
     * 获取验证码
     */
    private void sendCodeHttp() {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入手机号");
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("target", BaseTool.filterStr(ed_phone.getText().toString().trim()));
        builder.add("type", "find_login_password_by_mobile");
        VerifyCodeTool.initCode(code_txt, handler);
        // Flag 1 tags this request for onSuccess, which does nothing with it here.
        HttpTool.sendHttp(this, 1, G.address + G.sendVerification, builder, this);

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int code, String response) {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Passes code_txt and the same handler given to initCode on to VerifyCodeTool.resultCode.
        if (msg.what == 100) {
            VerifyCodeTool.resultCode(code_txt, handler, this);
        }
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
                // Removing the listener rather than disabling the button makes taps on an
                // incomplete form do nothing; the background swap is the only visual cue.
                if (!TextUtils.isEmpty(ed_phone.getText().toString().toString()) && !TextUtils.isEmpty(ed_code.getText().toString().toString())) {
                    bn_next.setOnClickListener(BackPasswordActivity.this);
                    bn_next.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn_next.setOnClickListener(null);
                    bn_next.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

}
