/*
 * Shows whether a payment password and a phone number are set, and routes each row's tap to the
 * matching flow. onCreate binds the views, posts checkPW.do and registers with EventBus. The
 * server reply and the SetPayPwdEvent and BindPhoneEvent subscribers fill the isHavePayPwd and
 * isHaveBoundPhone flags and the labels, which onClick reads to pick a target screen. onResume
 * refreshes the email label from UserManager each time the screen returns, and onDestroy
 * unregisters from EventBus.
 */
package com.sytalix.ec.safe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.ModifyPayPwdActivity;
import com.sytalix.ec.activity.VerifyBindPhoneActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.SafeBeanPwd;
import com.sytalix.ec.entity.eventbus.BindPhoneEvent;
import com.sytalix.ec.entity.eventbus.SetPayPwdEvent;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全中心
 */
public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout set_pw;
    private RelativeLayout change_pw;
    private RelativeLayout set_phone;
    private RelativeLayout set_mail;
    private TextView phone;
    private TextView mail;
    //支付密码标题
    protected TextView payPwdTtitleTv;
    protected TextView phoneTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        findView();
        // The request is asynchronous, so until its reply arrives both flags stay false and a tap
        // on set_pw takes the no-phone branch.
        checkPayPwdSet();
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    /**
     * 接收方:订阅方
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payPwdEventBus(SetPayPwdEvent setPayPwdEvent) {
        // Only a true flag changes anything. Nothing in this class resets isHavePayPwd to false,
        // so once it is set, later set_pw taps go to ModifyPayPwdActivity.
        if (setPayPwdEvent.isSetPayPwd) {//如果传递信息为设置支付密码成功后，则显示为修改支付密码
            isHavePayPwd = true;
            payPwdTtitleTv.setText("修改支付密码");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhoneEventBus(BindPhoneEvent bindPhoneEvent) {
        //绑定成功后，根据返回结果更新界面
        if (bindPhoneEvent.isBindPhone) {
            // updateBindPhone also handles an empty number by showing the unbound texts.
            updateBindPhone(bindPhoneEvent.phoneStr);
            Log.i("安全中心接收到的新手机号:", bindPhoneEvent.phoneStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the email every time the screen becomes visible, so a change stored in
        // UserManager while another screen was in front shows on return.
        UserInfoVo userInfoVo = UserManager.getInstance().getUserInfo();
        //更新邮箱状态
        String emailStr = userInfoVo.getEmail();
        if (StringUtils.isEmpty(emailStr)) {
            mail.setText("未绑定邮箱");
        } else {
            mail.setText(emailStr);
        }
    }

    /**
     * Only ever sets isHaveBoundPhone to true. With an empty number it resets both texts but
     * leaves the flag as it was.
     */
    private void updateBindPhone(String phoneStr) {
        if (StringUtils.isEmpty(phoneStr)) {
            phone.setText("未绑定手机号");
            phoneTipTv.setText("绑定手机号");
        } else {
            isHaveBoundPhone = true;
            phone.setText(phoneStr);
            phoneTipTv.setText("换绑手机号");
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        super.onDestroy();
        //取消事件订阅
        EventBus.getDefault().unregister(this);
    }

    private void findView() {
        com_title_one = ((TitleLayoutOne) findViewById(R.id.title));
        intiTitle_one(R.string.app_safe_center, this, View.GONE, R.string.app_order_detial);
        set_pw = (RelativeLayout) findViewById(R.id.set_pw);
        change_pw = (RelativeLayout) findViewById(R.id.change_pw);
        set_phone = (RelativeLayout) findViewById(R.id.set_phone);
        set_mail = (RelativeLayout) findViewById(R.id.set_mail);
        phone = (TextView) findViewById(R.id.phone);
        mail = (TextView) findViewById(R.id.mail);
        payPwdTtitleTv = (TextView) findViewById(R.id.id_tv_paypwd_title);
        phoneTipTv = (TextView) findViewById(R.id.id_tv_phone_tip);

        set_pw.setOnClickListener(this);
        change_pw.setOnClickListener(this);
        set_phone.setOnClickListener(this);
        set_mail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle data;
        int id = v.getId();
        if (id == com_title_one.getLeftId()) {
            finish();
        } else if (id == set_pw.getId()) {
            // The phone label's text is passed as the bound number; it holds the real number once
            // checkPW.do or a BindPhoneEvent has filled it.
            setOrModifyPayPwd(isHavePayPwd, isHaveBoundPhone, phone.getText().toString().trim());
        } else if (id == change_pw.getId()) {
            data = new Bundle();
            // "0" is not "2", so ResetNextActivity keeps its username empty.
            data.putString("type", "0");
            setIntent(ResetNextActivity.class, data);
        } else if (id == set_phone.getId()) {
            bindOrModifyPhone(isHaveBoundPhone, phone.getText().toString().trim());
        } else if (id == set_mail.getId()) {
            setIntent(BindMailActivity.class);
        }
    }

    /**
     * 绑定手机号或者修改手机号操作
     */
    private void bindOrModifyPhone(boolean isHaveBoundPhone, String boundPhoneStr) {
        // When unbound, BindphoneActivity opens in TYPE_BIND_PHONE mode. When bound,
        // VerifyBindPhoneActivity gets TYPE_MODIFY_PHONE along with the current number.
        if (!isHaveBoundPhone) {
            startActivity(new Intent(this, BindphoneActivity.class).putExtra("type", BindphoneActivity.TYPE_BIND_PHONE));
        } else {
            startActivity(new Intent(this, VerifyBindPhoneActivity.class)
                    .putExtra("type", VerifyBindPhoneActivity.TYPE_MODIFY_PHONE)
                    .putExtra("title", "验证原手机号")
                    .putExtra("phone", boundPhoneStr));
        }
    }

    /**
     * 如果已设置支付密码，则跳转修改支付密码
     * 如果绑定了手机号未设置支付密码，则跳转验证绑定手机
     * 否则提示先绑定手机号
     */
    private void setOrModifyPayPwd(boolean isHavePayPwd, boolean isHaveBoundPhone, String boundPhoneStr) {
        if (isHavePayPwd) {
            //跳转修改支付密码
            startActivity(new Intent(this, ModifyPayPwdActivity.class).putExtra("phone", boundPhoneStr));
        } else {
            //跳转设置支付密码
            if (isHaveBoundPhone) {
                Intent intent = new Intent(this, VerifyBindPhoneActivity.class);
                intent.putExtra("title", "验证绑定手机")
                        .putExtra("phone", boundPhoneStr)
                        .putExtra("type", VerifyBindPhoneActivity.TYPE_SET_PAY_PWD);
                startActivity(intent);
            } else {
                //判断是否绑定手机号，未绑定手机号提示绑定手机号
                new DialogTools(this).showDialogSingle("bountTip",
                        UiUtils.getString(R.string.string_warm_tip),
                        UiUtils.getString(R.string.string_phone_bound_tip),
                        "立即绑定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is checked against the dialog's confirm button, so only
                                // that button opens BindphoneActivity. It passes TYPE_SET_PAY_PWD
                                // rather than the TYPE_BIND_PHONE that bindOrModifyPhone uses.
                                if (v.getId() == R.id.dialog_ok_dan_btnok) {
                                    //点击绑定手机号
                                    startActivity(new Intent(SafeActivity.this, BindphoneActivity.class)
                                            .putExtra("type", BindphoneActivity.TYPE_SET_PAY_PWD));
                                }
                            }
                        }, true);
            }
        }
    }

    /**
     * Both start false and are set to true by the checkPW.do reply or by the EventBus subscribers;
     * onClick passes them into the routing helpers.
     */
    protected boolean isHavePayPwd = false;
    protected boolean isHaveBoundPhone = false;

    /**
     * 判断支付密码是否设置过
     */
    public void checkPayPwdSet() {
        // No parameters are sent; the map stays empty.
        Map<String, String> map = new HashMap<String, String>();
        HttpRequest.postString(this, G.address + "/app/checkPW.do", map, new RequestCallback() {

            @Override
            public void success(String result) {
                super.success(result);
                Log.i("支付密码是否设置过", result);
                SafeBeanPwd safeBean = JSON.parseObject(result, SafeBeanPwd.class);
                // Both flags arrive as strings. For have_pw, any value other than "1" or "0"
                // leaves the title text untouched and isHavePayPwd false.
                String pwd = safeBean.getHave_pw();
                String mobile = safeBean.getHave_mobile();
                //1 已设置 0 未设置
                if (pwd.equals("1")) {
                    payPwdTtitleTv.setText("修改支付密码");
                    isHavePayPwd = true;
                } else if (pwd.equals("0")) {
                    payPwdTtitleTv.setText("设置支付密码");
                }

                // For have_mobile "1", the number is written into the cached UserInfoVo, and the
                // whole object is saved as JSON under "userInfo" in the "config_hssn" preferences
                // so the stored copy matches. Unlike updateBindPhone, this path leaves phoneTipTv
                // unchanged. An empty have_mobile skips the whole block.
                if (!TextUtils.isEmpty(mobile)) {
                    //1 已设置 0 未设置
                    if (mobile.equals("1")) {
                        String phoneStr = safeBean.getMobile();
                        Log.i("安全中心->手机号", phoneStr);
                        UserManager.getInstance().getUserInfo().setMobile(phoneStr);
                        SharedPreferenceUtil.write("config_hssn", "userInfo",
                                JSON.toJSONString(UserManager.getInstance().getUserInfo()));
                        phone.setText(phoneStr);
                        isHaveBoundPhone = true;
                    } else if (mobile.equals("0")) {
                        phone.setText("未绑定手机号");
                    }
                }

            }

            @Override
            public void onError(String result) {
                // Errors go only to the base callback, so the labels and both flags keep their
                // defaults.
                super.onError(result);
            }
        });
    }
}
