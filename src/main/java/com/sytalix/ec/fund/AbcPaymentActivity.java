/*
 * Pays by bank card with two calls to one endpoint, G.address + G.abcPay. Request type 0 asks for
 * an SMS code and returns merchseq. Type 1 adds merchseq, the SMS code and the hashed pay password
 * to the card, amount and order number sent each time. The card comes back from the picker via
 * onActivityResult, and the password from InputPayPwdDialogFragment. A successful type 1 reply is
 * treated as paid at once, with no result polling.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.InputPayPwdDialogFragment;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.tool.VerifyCodeTool;
import com.loopj.android.http.RequestParams;

/**
 * 支付
 */
public class AbcPaymentActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {
    RelativeLayout select_card;
    TextView bank_name, bank_pay, bank_money, btn_payment_submit, send_msg;
    EditText code_ed;

    /**
     * merchseq comes from the SMS-code reply and is sent unchanged with the payment request.
     */
    String card_no, merchseq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcpayment);
        findView();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("在线交款", this, View.GONE, R.string.app_order_detial);
        bank_money = (TextView) findViewById(R.id.bank_money);
        bank_name = (TextView) findViewById(R.id.bank_name);
        bank_pay = (TextView) findViewById(R.id.bank_pay);
        code_ed = (EditText) findViewById(R.id.code_ed);
        select_card = (RelativeLayout) findViewById(R.id.select_card);
        send_msg = (TextView) findViewById(R.id.send_msg);
        btn_payment_submit = (TextView) findViewById(R.id.btn_payment_submit);
        //设置总额
        bank_money.setText(getIntent().getStringExtra("money") + "元");

        select_card.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        btn_payment_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com_title_one.getLeftId()) {
            finish();
            return;
        } else if (id == select_card.getId()) {
            Intent intent = new Intent(this,
                    AbcPaymentBankActivity.class);
            // This screen opens the picker with TYPE_NOT_LOGISTICS_BANK, where AbcPayment2Activity
            // passes TYPE_LOGISTICS_BANK.
            intent.putExtra("lauchType", AbcPaymentBankActivity.TYPE_NOT_LOGISTICS_BANK);
            startActivityForResult(intent, 0);
        }

        if (id == send_msg.getId()) {
            sendHttp(null, true);
        }

        if (id == btn_payment_submit.getId()) {
            // Submit checks only the card and the typed SMS code before asking for the password;
            // sendHttp repeats both checks.
            if (TextUtils.isEmpty(card_no)) {
                MyTools.toMSG(AbcPaymentActivity.this, "请选择银行卡");
                return;
            }
            if (TextUtils.isEmpty(code_ed.getText().toString().trim())) {
                MyTools.toMSG(AbcPaymentActivity.this, "请输入短信验证码");
                return;
            }
            // The entered trade password goes straight into the type 1 request; the dialog is
            // shown through the platform fragment manager under the tag "verifyPwd".
            InputPayPwdDialogFragment.newInstance(new InputPayPwdDialogFragment.IPayPwdVerifyPass() {
                @Override
                public void onIPayPwdPass(String tradePassword) {
                    sendHttp(tradePassword, false);
                }
            }).show(getFragmentManager(), "verifyPwd");


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the picker without data keeps the previously chosen card.
        if (data == null) {
            return;
        }
        card_no = data.getStringExtra("num");
        bank_name.setText(data.getStringExtra("name"));
        bank_pay.setText(data.getStringExtra("num"));
    }


    //---------------------------------http------------------------------//
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 is handled, and it hands send_msg and this handler back to
            // VerifyCodeTool.resultCode after initCode started it.
            if (msg.what == 100) {
                VerifyCodeTool.resultCode(send_msg, handler, AbcPaymentActivity.this);
            }
        }
    };

    /**
     * type_bool true builds request type 0 and false builds type 1; the type travels with the
     * request so onSuccess can tell the replies apart.
     */
    private void sendHttp(String pwd, boolean type_bool) {
        if (TextUtils.isEmpty(card_no)) {
            MyTools.toMSG(AbcPaymentActivity.this, "请选择银行卡");
            return;
        } else {
            int type;
            if (type_bool) {
                type = 0;
            } else {
                if (TextUtils.isEmpty(code_ed.getText().toString().trim())) {
                    MyTools.toMSG(AbcPaymentActivity.this, "请输入短信验证码");
                    return;
                } else {
                    type = 1;
                }
            }
            // Token, card, amount and order number ("osn") go with both request types.
            RequestParams params = new RequestParams();
            params.put("token", UserBean.token);
            params.put("card_no", card_no);
            params.put("pay_amount", getIntent().getStringExtra("money"));//支付总额
            params.put("osn", getIntent().getStringExtra("osn"));//订单号
            if (type == 1) {
                params.put("merchseq", merchseq);
                params.put("cert_code", code_ed.getText().toString().trim());
                // The password is hashed as MD5 of pwd + "_" + token; for pwd 1234 and token t9
                // that is the MD5 of "1234_t9".
                params.put("pay_pw", MD5Util.GetMD5Code(pwd + "_" + UserBean.token));
            }

            MyHttp.sendHttp(AbcPaymentActivity.this, type,
                    G.address + G.abcPay, params, this);
        }
    }


    @Override
    public void onFailure(int requestType, String result) {

    }

    @Override
    public void onSuccess(int requestType, String result) {
        // An empty merchseq in the reply counts as a failed SMS send, so the resend countdown is
        // not started.
        if (requestType == 0) {
            merchseq = JsonUtil.getJsontoString(JsonUtil.getJsontoString(result, "rsObj"), "merchseq");
            if (TextUtils.isEmpty(merchseq)) {
                ToastTools.showShort(AbcPaymentActivity.this, "短信发送失败");
                return;
            }
            VerifyCodeTool.initCode(send_msg, handler);
            ToastTools.showShort(AbcPaymentActivity.this, "短信发送成功");
        } else {

            // Unlike AbcPayment2Activity, this screen does not call finish after reporting
            // success.
            MyTools.toMSG(AbcPaymentActivity.this, "支付成功");
            setIntent(PaymentDetialActivity.class);
        }
    }


    //---------------------------------http------------------------------//
}
