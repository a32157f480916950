/*
 * Sets or checks the trade password with the server, narrowing the answer from LoanHttp.results
 * for the caller. Each call shows the shared waiting dialog first. Setting posts the password in a
 * JSON body and reports 1 or 0. Checking sends it as a GET parameter and reports true only when
 * the request succeeded and the server's data reads as true.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;

/** The trade password: set it, check it. */
public class PasswordManager {
    private static final String SET = LoanHttp.HOST + "/user/mobile/user/setPayPwd";
    private static final String CHECK = LoanHttp.HOST + "/user/mobile/user/checkPayPwd";

    /** select(1) once set, select(0) when refused */
    public static void setPayPwd(Activity activity, String payPwd, final SingleSelectCallback callback) {
        JSONObject body = new JSONObject();
        body.put("payPwd", payPwd);
        LoadingDialogManager.getInstance().showDialog(activity, "交易密码设置中");
        HttpManager.getInstance().doPost(activity, SET, body.toJSONString(), LoanHttp.results(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                callback.select(isSuccess ? 1 : 0);
            }
        }));
    }

    /** callback(true) when the password is right */
    public static void checkPayPwd(Activity activity, String payPwd, final ResultsCallback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("payPwd", payPwd);
        LoadingDialogManager.getInstance().showDialog(activity, "交易密码验证中");
        HttpManager.getInstance().doGet(activity, CHECK, params, LoanHttp.results(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                // Boolean.parseBoolean ignores case and gives false for anything but "true", so a
                // success whose data is "TRUE" passes while "1" or null gives false.
                callback.callback(isSuccess && Boolean.parseBoolean(data), data);
            }
        }));
    }
}
