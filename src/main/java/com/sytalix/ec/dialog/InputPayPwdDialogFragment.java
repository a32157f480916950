/*
 * A dialog that collects a payment password, checks it with the server and passes the plain
 * password to a callback once the server accepts it. When its view is created it asks the server
 * whether a payment password and a bound phone exist, then shows either the forgot-password link
 * or the set-password span. A SetPayPwdEvent received over EventBus while the view exists switches
 * the dialog to the has-password state. Setting a password first needs a bound phone; without one
 * the user is offered the phone-binding screen.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.ModifyPayPwdActivity;
import com.sytalix.ec.activity.VerifyBindPhoneActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.SafeBeanPwd;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.bean.VerifyPayPwdBean;
import com.sytalix.ec.entity.eventbus.SetPayPwdEvent;
import com.sytalix.ec.safe.BindphoneActivity;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.view.CustomClickableSpan;
import com.sytalix.ec.view.paypassword.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPayPwdDialogFragment extends DialogFragment implements View.OnClickListener {
    protected TextView forgePwdTv;
    protected GridPasswordView gridPasswordView;
    /**
     * Starts false and is only ever set to true, by the server check or by a SetPayPwdEvent;
     * nothing resets it.
     */
    protected boolean isHavePayPwd = false;//--是否为下单设置支付密码
    /**
     * Set by the server check; it decides whether setPayPwd opens phone verification or the
     * binding prompt.
     */
    protected boolean isHaveBoundPhone = false;
    /**
     * Bound phone number from the server check, sent as the "phone" extra; it stays null until
     * that check reports a bound phone.
     */
    protected String phone;
    protected Dialog waitDialog;
    private TextView setPwdTv;
    /**
     * Receives the typed password after the server accepts it; it must be set, through newInstance
     * or the setter, before a password is entered, because it is called without a null check.
     */
    protected IPayPwdVerifyPass ipayPwdVerifyPass;


    public static InputPayPwdDialogFragment newInstance(IPayPwdVerifyPass ipayPwdVerifyPass) {
        InputPayPwdDialogFragment fragment = new InputPayPwdDialogFragment();
        fragment.setIpayPwdVerifyPass(ipayPwdVerifyPass);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.no_full_dialog);

    }

    /**
     * Runs on the main thread because it touches views. Only a true isSetPayPwd changes state, so
     * a false event leaves the dialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payPwdEventBus(SetPayPwdEvent event) {
        if (event.isSetPayPwd) {
            isHavePayPwd = true;
            updateViewByPwdState(true);
        }
    }


    public void setIpayPwdVerifyPass(IPayPwdVerifyPass ipayPwdVerifyPass) {
        this.ipayPwdVerifyPass = ipayPwdVerifyPass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built before initData, because the server callback updates them. Registration
        // pairs with the unregister in onDestroyView, so each view lifetime registers once.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialogfragment_input_paypwd, container);
        initView(inflate);
        initData();
        EventBus.getDefault().register(this);
        // Keeps the soft keyboard open and resizes the window around it while the user types into
        // the grid.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflate;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initData() {

        waitDialog = new DialogTools(getActivity()).getWaitView("提交数据中...");
        checkPayPwdSet();
    }

    /**
     * Posts an empty parameter map. A have_pw of "1" marks a password as set, and a have_mobile of
     * "1" records the bound phone. Errors are only passed to the superclass.
     */
    public void checkPayPwdSet() {
        Map<String, String> params = new HashMap<>();
        HttpRequest.postString(getActivity(), G.address + "/app/checkPW.do", params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                Log.i("支付密码是否设置过", response);
                SafeBeanPwd safeBeanPwd = JSON.parseObject(response, SafeBeanPwd.class);
                // A response that parses to null leaves the flags and the views untouched.
                if (safeBeanPwd == null) return;
                String have_pw_state = safeBeanPwd.getHave_pw();
                String have_mobile_state = safeBeanPwd.getHave_mobile();
                if ("1".equals(have_pw_state)) {
                    isHavePayPwd = true;
                    System.out.print("下单设置了支付密码");
                }

                // Passes the field, not this response's flag, so an earlier SetPayPwdEvent still
                // counts; with neither, the set-password span is shown.
                updateViewByPwdState(isHavePayPwd);

                // TextUtils.isEmpty rules out null before equals is called.
                if (!TextUtils.isEmpty(have_mobile_state) && (have_mobile_state.equals("1"))) {
                    isHaveBoundPhone = true;
                    phone = safeBeanPwd.getMobile();
                    System.out.print("下单已绑定了手机号:" + phone);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    /**
     * Exactly one of the two links is visible at a time: forgot when a password exists, set when
     * it does not.
     */
    private void updateViewByPwdState(boolean isHavePayPwd) {
        if (isHavePayPwd) {
            forgePwdTv.setVisibility(View.VISIBLE);
            setPwdTv.setVisibility(View.GONE);
        } else {
            setPwdTv.setVisibility(View.VISIBLE);
            forgePwdTv.setVisibility(View.GONE);
        }
    }

    private void initView(View inflate) {

        setPwdTv = (TextView) inflate.findViewById(R.id.id_tv_set_pwd);
        forgePwdTv = (TextView) inflate.findViewById(R.id.id_tv_forget_pwd);

        // Only this "tap to set" substring of the label becomes a red clickable span, and tapping
        // it runs setPayPwd.
        final String setStr = "点击设置>";
        UiUtils.spanStr(setPwdTv, setPwdTv.getText().toString().trim(), new String[]{setStr}, R.color.theme_red, true,
                new CustomClickableSpan.SpanClickListener() {
                    @Override
                    public void clickPosition(int position) {
                        setPayPwd();
                    }
                });

        forgePwdTv.setOnClickListener(this);

        ImageView closeIv = (ImageView) inflate.findViewById(R.id.id_dialog_close);
        closeIv.setOnClickListener(this);
        gridPasswordView = (GridPasswordView) inflate.findViewById(R.id.id_gpv);
        // onInputFinish fires when the grid is full and sends the password straight to the server;
        // single keystrokes are ignored.
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(final String psw) {
                verifyPayPwd(psw);
            }
        });


    }

    /**
     * Only the hash and the token are sent. The hash is MD5 of the password and the session token
     * joined by an underscore: password 123456 with token abc is hashed as "123456_abc". An empty
     * stateCode means success. Any other code shows the server message, and code 00001 also clears
     * the grid so the user can type again.
     */
    private void verifyPayPwd(final String psw) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_pw", MD5Util.GetMD5Code(psw + "_" + UserBean.token));//MD5密码
        params.put("token", UserBean.token);
        HttpRequest.postString(getActivity(), G.address + "/app/checkPayPwd.do", params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                Log.i("下单支付密码检验:", response);
                VerifyPayPwdBean bean = JSON.parseObject(response, VerifyPayPwdBean.class);

                if (bean == null) return;
                if (TextUtils.isEmpty(bean.getStateCode())) {
                    // dismiss runs before the callback, so the callback runs while the dialog is
                    // already closing.
                    dismiss();
                    ipayPwdVerifyPass.onIPayPwdPass(psw);

                } else {
                    ToastTools.showShort(getActivity(), bean.getStateMsg());
                    if (bean.getStateCode().equals("00001")) {
                        gridPasswordView.clearPassword();
                    }

                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_forget_pwd:
                // The phone extra is null when the server check has not reported a bound phone.
                startActivity(new Intent(getActivity(), ModifyPayPwdActivity.class).putExtra("phone", phone));
                break;

            case R.id.id_dialog_close:
                dismiss();
                break;
        }
    }

    /**
     * With a bound phone, this opens phone verification with the title, the phone and type 0.
     * Otherwise it shows a single-button prompt whose OK button opens the binding screen with type
     * 2.
     */
    private void setPayPwd() {
        if (isHaveBoundPhone) {
            Intent intent = new Intent(getActivity(), VerifyBindPhoneActivity.class);
            intent.putExtra("title", "验证绑定手机").putExtra("phone", phone).putExtra("type", 0);
            startActivity(intent);
        } else {
            new DialogTools(getActivity()).showDialogSingle("bountTip",
                    UiUtils.getString(R.string.string_warm_tip),
                    UiUtils.getString(R.string.string_phone_bound_tip), "立即绑定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            switch (id) {
                                case R.id.dialog_ok_dan_btnok:
                                    startActivity(new Intent(getActivity(), BindphoneActivity.class).putExtra("type", 2));
                                    break;
                            }
                        }
                    }, true);
        }
    }

    /**
     * Implemented by the caller to go on once the server has accepted the password; it receives
     * the plain text the user typed.
     */
    public interface IPayPwdVerifyPass {
        void onIPayPwdPass(String pwd);
    }
}
