/*
 * Pays by bank card in three server steps: an SMS-code request for the chosen card and amount, a
 * confirm call with trade id, SMS code and hashed pay password, then result polling. The picker
 * screen returns the card through onActivityResult, and a successful code request stores mTradeId
 * and starts the resend countdown via handler. Submit shows the password dialog only once both are
 * present. After the confirm call succeeds, a five-second CountDownTimer queries the result about
 * once a second and ends early on FAIL or CONFIRM_PAYED. onDestroy cancels that timer so polling
 * stops with the screen.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTool;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.tool.VerifyCodeTool;
import com.loopj.android.http.RequestParams;

/**
 * 农行支付
 */
public class AbcPayment2Activity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {
    RelativeLayout select_card;
    TextView bank_name, bank_pay, bank_money, btn_payment_submit, send_msg;
    EditText code_ed;
    private final String CODE_URL = G.address + "/app/getABCPayConfirmCode.do?";//获取短信验证码
    private final String PAY_URL = G.address + "/app/confirmABCPay.do?";//开始支付
    private final String RESULT_URL = G.address + "/app/queryABCIfSuccessPay.do?";//结果查询

    /**
     * Set only by a successful SMS-code reply; both the submit button and the confirm request
     * refuse to go on while it is empty.
     */
    private String mTradeId;
    /**
     * Null until the confirm request succeeds, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * card_no is the card number from the picker, and every request path checks it first.
     */
    String card_no, merchseq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcpayment);
        findView();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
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
            // Request code 0 is not checked in onActivityResult, which treats any non-null
            // returned intent as a card choice.
            startActivityForResult(new Intent(this, AbcPaymentBankActivity.class)
                    .putExtra("lauchType", AbcPaymentBankActivity.TYPE_LOGISTICS_BANK), 0);
        }

        if (id == send_msg.getId()) {
            sendHttp(null, true);
        }

        // These checks repeat those in sendHttp so that the password dialog opens only when the
        // confirm request would actually be sent.
        if (id == btn_payment_submit.getId()) {
            if (TextUtils.isEmpty(card_no)) {
                MyTools.toMSG(AbcPayment2Activity.this, "请选择银行卡");
                return;
            } else if (TextUtils.isEmpty(mTradeId)) {
                MyTools.toMSG(AbcPayment2Activity.this, "请先获取验证码");
                return;
            } else if (TextUtils.isEmpty(code_ed.getText().toString().trim())) {
                MyTools.toMSG(AbcPayment2Activity.this, "请输入短信验证码");
                return;
            }
            DialogTool.PasswordDialog(this, true, "支付" + getIntent().getStringExtra("money") + "元", new DialogTool.DPComplete() {

                @Override
                public void sucess(String password) {
                    sendHttp(password, false);
                }
            });


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the picker without data keeps the previously chosen card.
        if (data == null) {
            return;
        }
        // The "num" extra is used both as the card number sent to the server and as the text
        // shown.
        card_no = data.getStringExtra("num");
        bank_name.setText(data.getStringExtra("name"));
        bank_pay.setText(data.getStringExtra("num"));
    }


    //---------------------------------http------------------------------//
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                VerifyCodeTool.resultCode(send_msg, handler, AbcPayment2Activity.this);
            }
        }
    };

    /**
     * isCode true sends request type 0 to CODE_URL with token, card and amount; false sends type 1
     * to PAY_URL, and onSuccess uses that type to tell the two replies apart.
     */
    private void sendHttp(String password, boolean isCode) {
        if (TextUtils.isEmpty(card_no)) {
            MyTools.toMSG(AbcPayment2Activity.this, "请选择银行卡");
            return;
        } else {
            int type;
            if (isCode) {
                type = 0;
                RequestParams params = new RequestParams();
                params.put("token", UserBean.token);
                params.put("bankCardNo", card_no);
                params.put("amount", getIntent().getStringExtra("money"));
                MyHttp.sendHttp(AbcPayment2Activity.this, type, CODE_URL, params, this);
            } else {
                if (TextUtils.isEmpty(mTradeId)) {
                    MyTools.toMSG(AbcPayment2Activity.this, "请先获取验证码");
                    return;
                } else if (TextUtils.isEmpty(code_ed.getText().toString().trim())) {
                    MyTools.toMSG(AbcPayment2Activity.this, "请输入短信验证码");
                    return;
                } else {
                    type = 1;
                }
                RequestParams params = new RequestParams();
                params.put("token", UserBean.token);
                params.put("tradeId", mTradeId);
                params.put("mobileCode", code_ed.getText().toString().trim());
                // The pay password is sent as the MD5 of password + "_" + token, so password 1234
                // with token t9 hashes the string "1234_t9".
                params.put("pay_pw", MD5Util.GetMD5Code(password + "_" + UserBean.token));
                MyHttp.sendHttp(AbcPayment2Activity.this, type, PAY_URL, params, this);
            }

        }
    }


    @Override
    public void onFailure(int requestType, String result) {

    }

    @Override
    public void onSuccess(int requestType, String result) {

        // A type 0 reply carries the trade id inside its nested rsObj object.
        if (requestType == 0) {
            //获取tradeId成功
            mTradeId = JsonUtil.getJsontoString(JsonUtil.getJsontoString(result, "rsObj"), "tradeId");
            // The resend countdown on send_msg starts only after the server accepted the code
            // request.
            VerifyCodeTool.initCode(send_msg, handler);
            ToastTools.showShort(AbcPayment2Activity.this, "短信发送成功");
        } else {
            //支付请求已提交，轮询支付结果
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getResult();
                }

                @Override
                public void onFinish() {
                    // Running out of time is not reported as failure; the user is told the payment
                    // is still processing and to check later.
                    pd.cancel();
                    ToastTools.showShort(AbcPayment2Activity.this, "支付处理中，请稍后查询");
                    finish();
                }
            };
            pd.show();
            countDownTimer.start();
        }

    }

    /**
     * Each call sends a new query with token and mTradeId, so replies can still arrive after the
     * timer has stopped.
     */
    private void getResult() {
        params.put("token", UserBean.token);
        params.put("tradeId", mTradeId);
        setHttp(0, RESULT_URL, params, new MyHttp.HttpResult() {

            @Override
            public void onSuccess(int requestType, String result) {
                Log.d("支付结果", result);
                // The rsObj status is read only when JsonUtil.resultCode accepts the flag and msg.
                // Any value other than FAIL or CONFIRM_PAYED leaves the timer running so the next
                // tick asks again.
                if (JsonUtil.resultCode(AbcPayment2Activity.this,
                        JsonUtil.getJsontoString(result, "flag"),
                        JsonUtil.getJsontoString(result, "msg"))) {
                    String temp = JsonUtil.getJsontoString(result, "rsObj");
                    String value = JsonUtil.getJsontoString(temp, "value");
                    String text = JsonUtil.getJsontoString(temp, "text");
                    if ("FAIL".equals(value)) {
//                        支付失败
                        countDownTimer.cancel();
                        pd.cancel();
                        MyTools.toMSG(AbcPayment2Activity.this, text);
                    } else if ("CONFIRM_PAYED".equals(value)) {
//                        支付成功
                        countDownTimer.cancel();
                        pd.cancel();
                        MyTools.toMSG(AbcPayment2Activity.this, "支付成功");
                        setIntent(PaymentDetialActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int requestType, String result) {
            }
        });

    }

    //---------------------------------http------------------------------//
}
