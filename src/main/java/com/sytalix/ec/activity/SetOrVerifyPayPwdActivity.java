/*
 * Drives a six-digit payment-password screen as a small state machine held in viewType: set a
 * password, re-enter it to confirm, or first verify the old one with the server. GridPasswordView
 * reports each completed entry to InputFinishPsw. Depending on the state, that method checks the
 * old password through checkPayPwd, stores the first entry, enables the finish button when the
 * second entry matches, or counts a mismatch. The finish button posts the password with a find_pw
 * code chosen from entryType. When the server reports success, a SetPayPwdEvent is posted on
 * EventBus and the screen closes.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.bean.VerifyPayPwdBean;
import com.sytalix.ec.entity.eventbus.SetPayPwdEvent;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.view.paypassword.GridPasswordView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置支付密码界面
 *
 */
public class SetOrVerifyPayPwdActivity extends BaseActivity implements View.OnClickListener {

    protected GridPasswordView gridPasswordView;//此View用于输入和显示输入了多少个密码
    protected TextView setPwdHint;//提示文字
    /**
     * An empty value marks the first-entry step; InputFinishPsw tests this string rather than
     * viewType to tell first entry from confirmation.
     */
    protected String setPwdStr = "";//用户第一次设置的密码
    protected Button finishBtn;//完成按钮
    /**
     * Fixed for the screen's lifetime and used to pick find_pw, while viewType moves through the
     * steps.
     */
    protected int entryType;//进入该页面的入口：前页传过来的
    protected String verCode;//验证码：前页传过来的
    //还有两次输入的密码不一样的情况，需要用户从新设置密码，这样就有一个不断切换viewtype的过程，
    protected int viewType;
    /**
     * Reset to 0 each time the screen returns to the set step.
     */
    protected int verifyErrorNum;//两次输入密码不一致的次数
    protected Dialog waigDialog;
    public static final int TYPE_SET_PAY_PWD = 0;//设置支付密码
    public static final int TYPE_SURE_SET_PAY_PWD = 1;//确认设置的支付密码
    public static final int TYPE_VERIFY_OLD_PWD = 2;//验证支付密码
    /**
     * Filled only after the server accepts the old password, and sent only when find_pw is "1".
     */
    protected String old_pw;//用于记录验证支付密码成功后的密码，等待进一步设置该密码
    public static final int TYPE_VERIFY_PHONE = 3;//验证手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_or_verify);
        findView();
        // findView must come before initData, because changeViewByType writes to the title, hint,
        // button and grid.
        initData();
        setListener();

    }

    private void setListener() {
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Clearing the grid disables the finish button; only a matching confirmation
                // enables it again.
                if (TextUtils.isEmpty(psw)) {
                    finishBtn.setEnabled(false);
                }
            }

            @Override
            public void onInputFinish(String psw) {
                System.out.print("密码输入完成");
                InputFinishPsw(psw);
            }
        });

        finishBtn.setOnClickListener(this);
    }

    /**
     * 输入完成6位数字后的逻辑
     */
    private void InputFinishPsw(String psw) {
        // The verify state is checked first, so a stale setPwdStr never affects old-password
        // checking.
        if (viewType == TYPE_VERIFY_OLD_PWD) {
            //验证原支付密码逻辑
            verifyPwd(psw, waigDialog);
        } else if (TextUtils.isEmpty(setPwdStr)) {
            setPwdStr = psw;
            changeViewByType(TYPE_SURE_SET_PAY_PWD);
        } else if (setPwdStr.equals(psw)) {
            // The finish button is already visible in the confirm step, and it becomes clickable
            // only on a match.
            finishBtn.setEnabled(true);
        } else {
            verifyErrorNum += 1;
            gridPasswordView.clearPassword();
            // First mismatch: count is 1, a toast asks for the confirmation again. Second
            // mismatch: count is 2, and after 3000 ms the screen returns to the set step, which
            // clears the stored first entry and the count.
            if (verifyErrorNum >= 2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeViewByType(TYPE_SET_PAY_PWD);
                    }
                }, 3000);
            } else {
                ToastTools.showShort(SetOrVerifyPayPwdActivity.this, "两次输入密码不一致请重新输入");
            }
        }
    }

    /**
     * 验证支付密码
     */
    private void verifyPwd(final String psw, final Dialog waigDialog) {
        waigDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserBean.token);
        // The server receives the MD5 of the entered digits, an underscore and the session token,
        // never the plain digits.
        String md5_pay_pw = psw + "_" + UserBean.token;
        map.put("pay_pw", MD5Util.GetMD5Code(md5_pay_pw));
        String url = G.address + "/app/checkPayPwd.do";

        HttpRequest.postString(this, url, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                waigDialog.dismiss();
                VerifyPayPwdBean verifyPayPwdBean = JSON.parseObject(response, VerifyPayPwdBean.class);
                if (verifyPayPwdBean == null) return;

                // An empty stateCode means the old password was accepted; it is kept in old_pw and
                // the flow moves on to setting a new one.
                if (TextUtils.isEmpty(verifyPayPwdBean.getStateCode())) {
                    //验证通过
                    old_pw = psw;
                    ToastTools.showShort(SetOrVerifyPayPwdActivity.this, "支付密码验证通过");
                    changeViewByType(TYPE_SET_PAY_PWD);
                } else {
                    ToastTools.showShort(SetOrVerifyPayPwdActivity.this, verifyPayPwdBean.getStateMsg());
                    // Only code "00001" clears the entry; other codes leave the digits in place
                    // after the message.
                    if (verifyPayPwdBean.getStateCode().equals("00001")) {
                        gridPasswordView.clearPassword();
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                waigDialog.dismiss();
            }
        });

    }

    private void initData() {
        waigDialog = new DialogTools(this).getWaitView("数据提交中...");
        Intent intent = getIntent();
        // Without a "type" extra the screen starts in plain set mode.
        entryType = intent.getIntExtra("type", TYPE_SET_PAY_PWD);
        viewType = entryType;
        verCode = intent.getStringExtra("verCode");
        // Prints only whether a code was received, masked as "***".
        System.out.print("设置支付密码的vercode:" + (TextUtils.isEmpty(verCode) ? "" : "***"));
        changeViewByType(viewType);
    }

    /**
     * 根据类型切换视图
     */
    private void changeViewByType(int type) {

        switch (type) {
            case TYPE_SET_PAY_PWD:
            // TYPE_VERIFY_PHONE falls through and is stored as TYPE_SET_PAY_PWD, so InputFinishPsw
            // never sees viewType 3.
            case TYPE_VERIFY_PHONE:
                //都是设置支付密码逻辑，两次输入密码不一致也使用该逻辑
                viewType = TYPE_SET_PAY_PWD;
                com_title_one.setTitleText("设置支付密码");
                setPwdHint.setText("请设置支付密码，用于支付验证");
                finishBtn.setVisibility(View.GONE);
                // The count and first entry are cleared here, so the set step always starts fresh,
                // whether it is reached at start, after verification or after repeated mismatches.
                verifyErrorNum = 0;
                setPwdStr = "";
                gridPasswordView.clearPassword();
                break;
            case TYPE_SURE_SET_PAY_PWD:
                viewType = TYPE_SURE_SET_PAY_PWD;
                com_title_one.setTitleText("设置支付密码");
                setPwdHint.setText("请再次填写，以确认");
                finishBtn.setVisibility(View.VISIBLE);
                gridPasswordView.clearPassword();
                break;
            case TYPE_VERIFY_OLD_PWD:
                viewType = TYPE_VERIFY_OLD_PWD;
                com_title_one.setTitleText("验证原6位数字支付密码");
                setPwdHint.setText("请输入原支付密码，以验证身份");
                finishBtn.setVisibility(View.GONE);
                gridPasswordView.clearPassword();
                break;
        }
    }

    private void findView() {
        gridPasswordView = (GridPasswordView) findViewById(R.id.id_gpv);
        setPwdHint = (TextView) findViewById(R.id.id_tv_set_hint);
        finishBtn = (Button) findViewById(R.id.id_btn_finish);

        com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
        com_title_one.setLeftView(this);
        com_title_one.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_ry_left) {
            finish();
        } else if (i == R.id.id_btn_finish) {
            waigDialog.show();
            // entryType rather than viewType decides the call: after verification viewType is
            // already the set step, but entryType still selects find_pw "1" with old_pw.
            if (entryType == TYPE_VERIFY_OLD_PWD) {
                //原密码验证通过，改密入口，并发送原密码到服务器
                setPayPwd(setPwdStr, verCode, "1", waigDialog);
            } else if (entryType == TYPE_SET_PAY_PWD) {
                //尚未设置支付密码入口
                setPayPwd(setPwdStr, verCode, "2", waigDialog);
            } else if (entryType == TYPE_VERIFY_PHONE) {
                //忘记密码入口
                setPayPwd(setPwdStr, verCode, "2", waigDialog);
            }

        }
    }

    /**
     * Named forms of the find_pw values; setPayPwd compares against the same literals.
     */
    private final String findPwdByOld = "1";
    private final String findPwdByPhoneOrSetPwd = "2";

    private void setPayPwd(String setPwdStr, String verCode, final String findPwd, final Dialog waigDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserBean.token);
        // verCode is sent only when the previous screen provided one.
        if (!TextUtils.isEmpty(verCode))
            map.put("verCode", verCode);
        // find_pw "1" sends the verified old password together with the new one; "2" sends only
        // the new one.
        if (findPwd.equals("1")) {
            map.put("old_pw", old_pw);
            map.put("pay_pw", setPwdStr);
        } else if (findPwd.equals("2")) {
            map.put("pay_pw", setPwdStr);
        }
        map.put("find_pw", findPwd);
        String url = G.address + G.EDIT_PAY_PWD;

        HttpRequest.postString(this, url, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                waigDialog.dismiss();
                Log.i("支付密码设置:", response);
                // Anything other than a "success" state in the JSON keeps the user on the screen
                // with a failure toast.
                if (!"success".equals(JsonUtil.getJsontoString(response, "state"))) {
                    ToastTools.showShort(SetOrVerifyPayPwdActivity.this, "支付密码设置失败");
                    return;
                }
                ToastTools.showShort(SetOrVerifyPayPwdActivity.this, "支付密码设置成功");
                // Announces the completed change on the default EventBus before the screen closes.
                EventBus.getDefault().post(new SetPayPwdEvent(true));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                // A request error only dismisses the dialog; the screen stays open and the finish
                // button remains enabled for another try.
                super.onError(errorMsg);
                waigDialog.dismiss();
            }
        });

    }

}
