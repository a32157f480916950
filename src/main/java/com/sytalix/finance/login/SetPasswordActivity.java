/*
 * Second step of password recovery: takes a new password twice and sends the reset request with
 * the phone, code and type that BackPasswordActivity put in its bundle, read here through result.
 * The confirm button responds only while both password fields are non-empty, and sendHttp refuses
 * to send if the trimmed entries differ. A success callback posts message 1, after which
 * doSomethings closes this screen and the activity stored with app.setBa.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 设置密码
 *
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    EditText ed_pw, ed_again_pw;// 新密码,再次确认
    /**
     * As onClick shows, im_delete clears ed_pw and im_show clears ed_again_pw.
     */
    ImageView im_delete, im_show;// 清除新密码,清除再次确认
    Button bn_ok;// 确认按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_set_password);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_set_pw);
        ed_pw = (EditText) findViewById(R.id.ed_pw);
        ed_again_pw = (EditText) findViewById(R.id.ed_again_pw);
        im_delete = (ImageView) findViewById(R.id.im_delete);
        im_show = (ImageView) findViewById(R.id.im_show);
        bn_ok = (Button) findViewById(R.id.bn_ok);
        im_delete.setOnClickListener(this);
        im_show.setOnClickListener(this);
        isValidate(ed_pw);
        isValidate(ed_again_pw);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == im_delete.getId()) {
            ed_pw.setText("");
        }
        if (i == im_show.getId()) {
            ed_again_pw.setText("");
        }
        if (i == bn_ok.getId()) {
            sendHttp();
        }
    }

    private void sendHttp() {
        // The comparison uses trimmed text, so "abc " and "abc" count as equal, and the trimmed
        // value is what is sent as newPassword.
        if (!ed_pw.getText().toString().trim().equals(ed_again_pw.getText().toString().trim())) {
            BaseTool.toMSG(this, "两次密码输入不一致");
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        // The keys phone, code and type match those BackPasswordActivity puts in its bundle; the
        // code is sent under the field name verifyCode.
        builder.add("phone", result.getString("phone"));
        builder.add("verifyCode", result.getString("code"));
        builder.add("type", result.getString("type"));
        builder.add("newPassword", ed_pw.getText().toString().trim());
        HttpTool.sendHttp(this, 1, G.address + G.resetPassword, builder, this);

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String response) {
        // Message 1 is posted regardless of flag, since this screen sends only one request.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            BaseTool.toMSG(this, "重置密码成功");
            finish();
            // app.getBa() returns the activity stored by setBa, which BackPasswordActivity sets in
            // onCreate, so the recovery screen closes as well.
            app.getBa().finish();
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
                // Both fields are read on every change, so clearing either one with its image
                // button also detaches bn_ok's listener.
                if (!TextUtils.isEmpty(ed_pw.getText().toString().toString()) && !TextUtils.isEmpty(ed_again_pw.getText().toString().toString())) {
                    bn_ok.setOnClickListener(SetPasswordActivity.this);
                    bn_ok.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn_ok.setOnClickListener(null);
                    bn_ok.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

}
