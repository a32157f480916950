/*
 * Binds a phone number to the logged-in account through a code request followed by a confirm
 * request. It supports three entry modes chosen by the "type" intent extra: first binding,
 * replacing a bound number, and binding as a step before setting a payment password. Once the
 * server confirms a code was sent, the code button drives a TimeCountUtils countdown; the confirm
 * button posts number, code, token and a bindType that depends on the mode. After a confirmed
 * bind, operateEntryType stores the new number in both the cached and the persisted user info,
 * announces it over EventBus, and then either closes or continues to the payment-password screen.
 */
package com.sytalix.ec.safe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.SetOrVerifyPayPwdActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.eventbus.BindPhoneEvent;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.TimeCountUtils;

import org.apache.axis.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BindphoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the values of the "type" intent extra. They choose the bindType sent to the server
     * and what happens after a successful bind.
     */
    public static final int TYPE_BIND_PHONE = 0;
    public static final int TYPE_BIND_NEW_PHONE = 1;
    public static final int TYPE_SET_PAY_PWD = 2;

    private EditText et_phone;
    private EditText et_code;
    private TextView tv_confirm;
    protected TextView getCodeTv;

    /**
     * This dialog is built in initData, and onClick shows it, so onCreate must finish before any
     * click is handled.
     */
    protected Dialog waitDialog;
    protected TimeCountUtils downTimeCountUtils;
    protected final int maxDownTimeSeconds = 60;
    protected int type = TYPE_BIND_PHONE;
    private int num = 60;

    /**
     * Holds the code from the previously bound number, read from the "old_verCode" extra. It is
     * null when the extra is absent and is sent only in TYPE_BIND_NEW_PHONE mode.
     */
    protected String old_verCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        findView();
        initAction();
        initData();
    }

    /**
     * Runs after findView because the countdown needs getCodeTv. The countdown gets 60 * 1000 =
     * 60000 ms in total with 1000 ms ticks. A missing "type" extra falls back to TYPE_BIND_PHONE.
     */
    private void initData() {
        waitDialog = new DialogTools(this).getWaitView("数据请求中...");
        downTimeCountUtils = new TimeCountUtils(maxDownTimeSeconds * 1000, 1000, getCodeTv);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",TYPE_BIND_PHONE);
        old_verCode = intent.getStringExtra("old_verCode");
    }

    private void findView() {
        getCodeTv = (TextView) findViewById(R.id.id_tv_getCode);
        com_title_one = (TitleLayoutOne) this.findViewById(R.id.title);
        intiTitle_one(R.string.app_bind_phone, this, View.GONE, R.string.app_order_detial);
        tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        et_code = (EditText) this.findViewById(R.id.et_code);
    }

    private void initAction() {
        getCodeTv.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com_title_one.getLeftId()) {
            finish();
        }
        // Unlike the other branches, this one compares against the resource id directly. The
        // dialog is shown and the button disabled before getCode runs, and getCode dismisses the
        // dialog on every path.
        if (id==R.id.id_tv_getCode){
            waitDialog.show();
            getCodeTv.setEnabled(false);
            getCode();
        }
        if (id == tv_confirm.getId()) {
            tv_confirm.setClickable(false);
            // The field type is passed as an argument; the callback later reads the field again,
            // which holds the same value because only initData assigns it.
            submitData(old_verCode, type);
        }
    }

    /**
     * The trimmed number must be non-empty and pass CommonUtils.ruleMatching with rule 1 before
     * telnum and token are posted to G.VERIFY_TELCODE.
     */
    private void getCode() {
        String url = G.address + G.VERIFY_TELCODE;
        final String phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            waitDialog.dismiss();
            ToastTools.showShort(context, "请填写手机号");
            getCodeTv.setEnabled(true);
            return;
        } else if (!CommonUtils.ruleMatching(phone, 1)) {
            waitDialog.dismiss();
            ToastTools.showShort(context, "请填写正确的手机号");
            getCodeTv.setEnabled(true);
            return;
        }
        HSRequestParams params = new HSRequestParams(1);
        params.put("telnum", phone);
        params.put("token", UserBean.token);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                waitDialog.dismiss();
                if (message.equals("success")) {
                    if (JsonUtil.getJsontoString(data, "state").equals("success")) {
                        ToastTools.showShort(BindphoneActivity.this, "验证码已发送，请注意查收");
                        // This is the one path that leaves getCodeTv disabled, handing it over to
                        // the countdown just started.
                        downTimeCountUtils.start();
                    } else {
                        getCodeTv.setEnabled(true);
                    }
                } else if (state == 400 || state == 100) {
                    getCodeTv.setEnabled(true);
                    setIntent(LoginActivity.class);
                } else {
                    getCodeTv.setEnabled(true);
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                waitDialog.dismiss();
                ToastTools.showShort(context, message);
                getCodeTv.setEnabled(true);
            }
        });
    }

    /**
     * Validates the number, its format and the code as getCode does, but leaves the wait dialog
     * alone until every check passes.
     */
    private void submitData(final String oldVerCode, final int type) {
        String url = G.address + G.BIND_TELNUM;
        final String phoneStr = et_phone.getText().toString().trim();
        final String codeStr = et_code.getText().toString().trim();
        if (StringUtils.isEmpty(phoneStr)) {
            ToastTools.showShort(context, "请填写手机号");
            tv_confirm.setClickable(true);
            return;
        } else if (!CommonUtils.ruleMatching(phoneStr, 1)) {
            ToastTools.showShort(context, "请填写正确的手机号");
            tv_confirm.setClickable(true);
            return;
        } else if (StringUtils.isEmpty(codeStr)) {
            ToastTools.showShort(context, "请填写验证码");
            tv_confirm.setClickable(true);
            return;
        }
        waitDialog.show();
        HSRequestParams params = new HSRequestParams(1);
        params.put("telnum", phoneStr);
        params.put("verCode", codeStr);
        params.put("token", UserBean.token);
        // replacing a bound phone also sends the code from the old number
        if (type == TYPE_SET_PAY_PWD|| type == TYPE_BIND_PHONE) {
            params.put("bindType","1");
        } else if (type == TYPE_BIND_NEW_PHONE) {
            params.put("bindType","2");
            params.put("old_verCode",oldVerCode);
        }
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                waitDialog.cancel();
                tv_confirm.setClickable(true);
                // This response counts as success on state 200 with a data state of success.
                // message is not checked.
                if (state == 200 && "success".equals(JsonUtil.getJsontoString(data, "state"))) {
                    // Passes the trimmed number and code captured before the request, not the
                    // current contents of the fields.
                    operateEntryType(phoneStr,codeStr,BindphoneActivity.this.type);
                } else if (state == 400 || state == 100) {
                    setIntent(LoginActivity.class);
                } else {
                    // A 200 reply whose data state is not success gets a fixed retry message; any
                    // other state shows the server's message.
                    ToastTools.showShort(context, state == 200 ? "绑定失败,请稍后重试" : message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                tv_confirm.setClickable(true);
                ToastTools.showShort(context, message);
                waitDialog.cancel();
            }
        });
    }

    /**
     * Runs only after a confirmed bind. The mobile number is set on the shared user info, then the
     * whole object is serialized with fastjson and written under key userInfo in the config_hssn
     * preferences, so the cached and stored copies agree. BindPhoneEvent carries true and the
     * number to any EventBus subscribers.
     */
    private void operateEntryType(String phone, String verCode, int type) {
        ToastTools.showShort(context, "绑定成功");
        UserManager.getInstance().getUserInfo().setMobile(phone);
        SharedPreferenceUtil.write("config_hssn", "userInfo", JSON.toJSONString(UserManager.getInstance().getUserInfo()));
        Log.i("绑定页面新绑定手机号:", phone);
        EventBus.getDefault().post(new BindPhoneEvent(true, phone));
        if (type == TYPE_BIND_PHONE || type == TYPE_BIND_NEW_PHONE) {
            finish();
        } else if (type == TYPE_SET_PAY_PWD){
            // The bind code is forwarded as the verCode extra together with that screen's
            // TYPE_SET_PAY_PWD mode, and this screen closes after starting it.
            startActivity(new Intent(BindphoneActivity.this, SetOrVerifyPayPwdActivity.class).putExtra("verCode", verCode).putExtra("type", SetOrVerifyPayPwdActivity.TYPE_SET_PAY_PWD));
            finish();
        }
    }

}
