/*
 * Resets the trade password in two steps handled by one click listener. First it sends an SMS code
 * to the logged-in user's stored phone, then it posts that code with a new six-digit password. A
 * generic form layout is reused: the name field becomes a numeric password field, and the ID-card
 * and bank-card fields are hidden. Both requests report through callbacks built by answer. Each
 * callback hides the loading dialog and shows a message, and the screen closes only after the
 * reset itself succeeds.
 */
package com.dralevo.finance_loan_lib.ui.tradepassword;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;

/** Forgot the trade password: an SMS code to the user's phone, then a new six-digit password. */
public class FLTradePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private final String sendCode = "https://203.0.113.14:4455/api/content/mobile/messageSend/sendCode";
    private final String resetPayPwd = "https://203.0.113.14:4455/api/user/mobile/user/resetPayPwd";
    /**
     * password is the form's name field, repurposed by the settings in onCreate.
     */
    private EditText password, phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_form);
        ((TextView) findViewById(R.id.fl_form_title)).setText("重置交易密码");
        password = (EditText) findViewById(R.id.fl_form_name);
        password.setHint("新的6位数字交易密码");
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        phone = (EditText) findViewById(R.id.fl_form_phone);
        // The phone comes from the saved login info and can't be edited, so both the code and the
        // reset apply to the logged-in account. It is empty if nothing was saved.
        phone.setText(SharepreUtil.getLoginUserInfo(this).getPhone());
        phone.setEnabled(false);
        code = (EditText) findViewById(R.id.fl_form_code);
        findViewById(R.id.fl_form_idcard).setVisibility(View.GONE);
        findViewById(R.id.fl_form_card).setVisibility(View.GONE);
        findViewById(R.id.fl_form_send_code).setOnClickListener(this);
        findViewById(R.id.fl_form_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The send-code button is handled first and returns. Every other click reaching this
        // listener, that is the ok button, goes through validation and then the reset.
        if (v.getId() == R.id.fl_form_send_code) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("phone", phone.getText().toString());
            params.put("node", "hsjr_reset_pay_pwd");
            HttpManager.getInstance().doRestFulGet(this, sendCode, params, answer("验证码发送成功", false));
            return;
        }
        // Only the code is trimmed; a code of spaces alone counts as missing.
        if (code.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // matches needs the whole string to be exactly six digits. For example "12345", "1234567"
        // and "123456 " are all rejected, since the password is not trimmed.
        if (!password.getText().toString().matches("\\d{6}")) {
            ToastUtil.show(this, "请输入6位数字交易密码");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("phone", phone.getText().toString());
        body.put("code", code.getText().toString().trim());
        body.put("payPwd", password.getText().toString());
        // Shown just before the post; both success and error in the callback hide it.
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        HttpManager.getInstance().doPost(this, resetPayPwd, body.toJSONString(), answer("交易密码已重置", true));
    }

    /**
     * Builds a callback. done is the message shown on success, and close says whether to finish
     * afterwards. Sending a code keeps the screen open for entering it; the reset closes it.
     */
    private RequestCallback answer(final String done, final boolean close) {
        return new RequestCallback() {
            @Override
            public void success(String data) {
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, done);
                if (close) {
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Routes a network exception through the same path as a server error description,
                // so the dialog is hidden and a message shown either way.
                onError(e.toString());
            }

            @Override
            public void onError(String description) {
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, description);
            }
        };
    }
}
