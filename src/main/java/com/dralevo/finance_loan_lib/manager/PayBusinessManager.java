/*
 * Sends repayment payments to the server, each as the given bean serialized into a JSON POST body,
 * with the shared waiting dialog open until LoanHttp.results answers. The CCB path turns the
 * success data into the bank page's url and postParams for the PayCallback. The ABC path takes two
 * calls in order: first sendCode, then pay with the orderId it returned and the SMS code. The
 * wallet path is a single call. LoanHttp.results has already shown any failure as a toast before
 * these callbacks run.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import app.share.com.okhttp.HttpManager;

/**
 * Paying a repayment: by CCB (its payment page), by ABC (an SMS code, then the payment) or from the
 * wallet. A payment answers its order id.
 */
public class PayBusinessManager {
    private static final String CCB_PAY = LoanHttp.HOST + "/finance/mobile/ccbPay/pay";
    private static final String ABC_CODE = LoanHttp.HOST + "/finance/mobile/abcPay/sendCode";
    private static final String ABC_PAY = LoanHttp.HOST + "/finance/mobile/abcPay/pay";
    private static final String WALLET_PAY = LoanHttp.HOST + "/finance/mobile/account/walletPay";

    public static void ccbPay(Activity activity, CCBRepayInterestInputBean bean, final PayCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "支付请求中");
        HttpManager.getInstance().doPost(activity, CCB_PAY, JSON.toJSONString(bean), LoanHttp.results(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                if (isSuccess) {
                    // The success data must be a JSON object; getString gives null for a missing
                    // url or postParams, and the callback receives those nulls as they are.
                    JSONObject page = JSON.parseObject(data);
                    callback.success(page.getString("url"), page.getString("postParams"));
                } else {
                    // A failure carries no message here, because LoanHttp.results has already
                    // shown it.
                    callback.failed();
                }
            }
        }));
    }

    /** callback(true, orderId) once the bank has sent the SMS code */
    public static void abcSendVertifyCode(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");
        HttpManager.getInstance().doPost(activity, ABC_CODE, JSON.toJSONString(bean), LoanHttp.results(activity, callback));
    }

    /** bean carries the orderId and the SMS code (certCode); callback(true, orderId) when paid */
    public static void abcPaye(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "支付中");
        HttpManager.getInstance().doPost(activity, ABC_PAY, JSON.toJSONString(bean), LoanHttp.results(activity, callback));
    }

    /**
     * Reuses the ABC input bean for the body but posts it to the wallet endpoint.
     */
    public static void WalletPaye(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "支付中");
        HttpManager.getInstance().doPost(activity, WALLET_PAY, JSON.toJSONString(bean), LoanHttp.results(activity, callback));
    }
}
