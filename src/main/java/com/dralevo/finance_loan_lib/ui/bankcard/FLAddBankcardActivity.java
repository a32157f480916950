/*
 * Form activity for binding a bank card. It reuses the shared form layout with the
 * verification-code row hidden, checks the four fields in a fixed order, then posts them as JSON.
 * The waiting dialog stays up until the server answers. Success ends the page with RESULT_OK so
 * the opener can tell a card was bound; an error only shows a toast and leaves the form open for
 * another try.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;

/** Binds a bank card: holder, ID card, card number, the phone the bank knows. */
public class FLAddBankcardActivity extends AppCompatActivity implements View.OnClickListener {
    private final String addBankCard = "https://203.0.113.10:4455/api/finance/mobile/bankCard/addBankCard";
    private EditText name, phone, idcard, card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_form);
        ((TextView) findViewById(R.id.fl_form_title)).setText("添加银行卡");
        name = (EditText) findViewById(R.id.fl_form_name);
        phone = (EditText) findViewById(R.id.fl_form_phone);
        idcard = (EditText) findViewById(R.id.fl_form_idcard);
        card = (EditText) findViewById(R.id.fl_form_card);
        name.setHint("持卡人姓名");
        idcard.setHint("持卡人身份证号");
        card.setHint("银行卡号");
        phone.setHint("银行预留手机号");
        ((View) findViewById(R.id.fl_form_code).getParent()).setVisibility(View.GONE);
        findViewById(R.id.fl_form_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure. The trimmed name must be non-empty,
        // the ID 17 digits then a digit or X/x, the card number 12 to 19 digits, and the phone 11
        // digits starting with 1. matches needs the whole string to fit, so a 20-digit card number
        // fails.
        String message = name.getText().toString().trim().isEmpty() ? "请输入持卡人姓名"
                : !idcard.getText().toString().trim().matches("\\d{17}[\\dXx]") ? "请输入正确的身份证号"
                : !card.getText().toString().trim().matches("\\d{12,19}") ? "请输入正确的银行卡号"
                : !phone.getText().toString().trim().matches("1\\d{10}") ? "请输入正确的手机号" : null;
        if (message != null) {
            ToastUtil.show(this, message);
            return;
        }
        // The values are trimmed again here, so the body holds exactly what was validated.
        JSONObject body = new JSONObject();
        body.put("cardholder", name.getText().toString().trim());
        body.put("idCardNumber", idcard.getText().toString().trim());
        body.put("cardNumber", card.getText().toString().trim());
        body.put("phoneNum", phone.getText().toString().trim());
        LoadingDialogManager.getInstance().showDialog(this, "绑定中");
        HttpManager.getInstance().doPost(this, addBankCard, body.toJSONString(), new RequestCallback() {
            @Override
            public void success(String data) {
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardActivity.this, "绑定成功");
                // RESULT_OK is the only result this page sets; pressing back leaves the default
                // canceled result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                onError(e.toString());
            }

            @Override
            public void onError(String description) {
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardActivity.this, description);
            }
        });
    }
}
