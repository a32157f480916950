/*
 * Checks an SMS code sent to the user's phone and, when the server accepts it, moves on to the
 * next screen chosen by the entry type. initData reads the type, title and old phone from the
 * intent; a given phone is prefilled and locked. Tapping get-code checks the phone, posts it with
 * the user token, and starts a 60-second countdown on the button once the server confirms sending.
 * Tapping confirm checks the code locally, posts it for verification, and on success passes it to
 * the pay-password or new-phone screen before finishing.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.safe.BindphoneActivity;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.TimeCountUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.utils.StringUtils;

/**
 * 验证绑定手机
 * 类说明  ：验证成功后设置或修改支付密码，或更换绑定手机号
 */
public class VerifyBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_confirm;
    protected EditText et_phone;
    protected EditText et_code;
    protected EditText phoneEditText;
    protected TimeCountUtils downTimeCountUtils;
    /**
     * Countdown length in seconds. initView turns it into 60000 ms in total with 1000 ms ticks on
     * the get-code button.
     */
    protected final int maxDownTimeSeconds = 60;
    protected TextView getCodeTv;
    protected Dialog waitDialog;
    //标题
    protected String title;
    protected String oldphone;
    /**
     * 进入该界面的类型
     */
    protected int type;
    /**
     * 设置支付密码
     */
    public static final int TYPE_SET_PAY_PWD = 0;
    /**
     * 修改支付密码
     */
    public static final int TYPE_MODIFY_PAY_PWD = 1;
    /**
     * 绑定手机号时修改原手机号
     */
    public static final int TYPE_MODIFY_PHONE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // initData runs before initView because initView uses the title and old phone that
        // initData reads.
        initData();
        initView();
        setListener();
    }

    private void setListener() {
        tv_confirm.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without a type extra, the screen runs the change-bound-phone flow.
        type = intent.getIntExtra("type", TYPE_MODIFY_PHONE);
        title = intent.getStringExtra("title");
        oldphone = intent.getStringExtra("phone");
        if (TextUtils.isEmpty(title)) {
            title = "验证绑定手机";
        }
        // One wait dialog is created up front and shared by the confirm flow and the get-code
        // callbacks.
        waitDialog = new DialogTools(this).getWaitView("数据请求中...");
    }

    private void initView() {
        getCodeTv = (TextView) findViewById(R.id.id_tv_getCode);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        // phoneEditText and et_phone are looked up from the same id. The prefilled, disabled
        // number is therefore the one getCode later reads.
        et_phone = (EditText) findViewById(R.id.et_phone);
        intiTitle_one(title, this, View.GONE, R.string.back);
        tv_confirm.setText("下一步");
        if (!TextUtils.isEmpty(oldphone)) {
            phoneEditText.setText(oldphone);
            phoneEditText.setEnabled(false);
        }
        et_code = (EditText) findViewById(R.id.et_code);

        downTimeCountUtils = new TimeCountUtils(maxDownTimeSeconds * 1000, 1000, getCodeTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_ry_left:
                finish();
                break;
            case R.id.id_tv_getCode:
                // The button is disabled before the request so repeated taps cannot ask for
                // several codes. Every failure path in getCode enables it again.
                getCodeTv.setEnabled(false);
                getCode();
                break;

            case R.id.tv_confirm:
                // The dialog is shown before validation, so each early exit below has to dismiss
                // it again.
                waitDialog.show();
                String verCode = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(verCode)) {
                    waitDialog.dismiss();
                    ToastTools.showShort(this, "验证码为空");
                    return;
                }
                // Only the length is checked here. Any non-empty code of up to six characters is
                // sent: "12345" passes and "1234567" is rejected.
                if (verCode.length() > 6) {
                    waitDialog.dismiss();
                    ToastTools.showShort(this, "请输入正确格式的验证码");
                } else {
                    // 校验验证码，成功后按进入类型跳转
                    validateVerifyCode(verCode, waitDialog,type);
                }

                break;

            default:
                break;
        }

    }

    /**
     * 校验短信验证码，成功后按进入类型跳转
     *
     * @param verCode
     * @param waitDialog
     * @param entryType
     */
    private void validateVerifyCode(final String verCode, final Dialog waitDialog,final int entryType) {
        // Posts the form fields token and verCode. The verdict is the boolean JSON field "state",
        // and a transport error only closes the dialog without a message.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.token);
        map.put("verCode", verCode);
        String url = G.address + G.VERIFY_SMD_CODE;
        HttpRequest.postString(this, url, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                Log.i("验证短信验证码,绑定手机号", response);
                waitDialog.dismiss();
                boolean state = JsonUtil.getJsontoBoolean(response, "state");
                if (state) {
                    //按进入类型跳转,带上验证码
                   operateEntryType(entryType,verCode);

                } else {
                    //验证码错误
                    ToastTools.showShort(VerifyBindPhoneActivity.this, "验证码错误");
                }
            }

            @Override
            public void onError(String state) {
                super.onError(state);
                waitDialog.dismiss();
            }
        });
    }

    /**
     * 验证短信验证码成功，操作下一步
     * @param entryType
     * @param verCode
     */
    public void operateEntryType(int entryType, String verCode) {
        // Each known type starts its target screen with the verified code and finishes this one,
        // so Back does not return here. An unknown type does nothing and the user stays on this
        // screen. Changing the pay password opens SetOrVerifyPayPwdActivity in its verify-phone
        // mode, and the phone flow passes the code under "old_verCode".
        switch (entryType){
              //设置支付密码
            case TYPE_SET_PAY_PWD:
                startActivity(new Intent(VerifyBindPhoneActivity.this,
                        SetOrVerifyPayPwdActivity.class)
                        .putExtra("type",SetOrVerifyPayPwdActivity.TYPE_SET_PAY_PWD)
                        .putExtra("verCode",verCode));
                finish();
                break;
                //修改支付密码
            case TYPE_MODIFY_PAY_PWD:
                startActivity(new Intent(VerifyBindPhoneActivity.this,
                        SetOrVerifyPayPwdActivity.class)
                        .putExtra("type",SetOrVerifyPayPwdActivity.TYPE_VERIFY_PHONE)
                        .putExtra("verCode",verCode));
                finish();
                break;
                //更换绑定手机号
            case TYPE_MODIFY_PHONE:
                startActivity(new Intent(VerifyBindPhoneActivity.this, BindphoneActivity.class).putExtra("type",BindphoneActivity.TYPE_BIND_NEW_PHONE)
                .putExtra("old_verCode",verCode));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String url = G.address + G.VERIFY_TELCODE;
        String telStr = et_phone.getText().toString().trim();
        //手机号为空
        if (StringUtils.isEmpty(telStr)) {
            waitDialog.dismiss();
            ToastTools.showShort(context, "手机号为空");
            getCodeTv.setEnabled(true);
            return;
        }
        //校验手机号格式
        boolean checkTel = CommonUtils.ruleMatching(telStr, 1);
        // Rule 1 of CommonUtils.ruleMatching decides whether the phone format is valid. A mismatch
        // stops before any request is sent.
        if (!checkTel) {
            waitDialog.dismiss();
            ToastTools.showShort(context, "手机号格式不正确");
            getCodeTv.setEnabled(true);
            return;
        }
        HSRequestParams params = new HSRequestParams(1);
        params.put("telnum", telStr);
        params.put("token", UserBean.token);
        // Sending counts as done only when both the handler's state and the JSON field "state"
        // equal "success". Otherwise the button is enabled again, with no message when only the
        // JSON check fails.
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String response, String state, int state_code) {
                waitDialog.dismiss();
                if (state.equals("success")) {
                    if (JsonUtil.getJsontoString(response, "state").equals("success")) {
                        ToastTools.showShort(VerifyBindPhoneActivity.this, "验证码已发送，请注意查收");
                        // 开始验证码倒计时
                        downTimeCountUtils.start();
                    } else {
                        getCodeTv.setEnabled(true);
                    }

                } else if (state_code == 400 || state_code == 100) {
                    getCodeTv.setEnabled(true);
                    // State codes 400 and 100 enable the button again and then pass LoginActivity
                    // to the base class's setIntent.
                    setIntent(LoginActivity.class);

                } else {
                    ToastTools.showShort(context, state);
                    getCodeTv.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String responseString, String msg) {
                waitDialog.dismiss();
                ToastTools.showShort(context, msg);
                getCodeTv.setEnabled(true);
            }
        });


    }
}
