package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;

/** The user's bank cards (JSON arrays of BankcardListBean). */
public class BankcardBusinessManager {
    private static final String LIST = LoanHttp.HOST + "/finance/mobile/bankCard/listBankCard";
    private static final String LIST_REPAY = LoanHttp.HOST + "/finance/mobile/bankCard/listRepayBankCard";
    private static final String LIST_BY_ID_CARD = LoanHttp.HOST + "/finance/mobile/bankCard/listByIdCardNumber";

    /** the cards the user has bound */
    public static void getBankcardList(Activity activity, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "银行卡查询中");
        HttpManager.getInstance().doGet(activity, LIST, null, LoanHttp.results(activity, callback));
    }

    /** the cards to repay from, each saying whether it can be used now (canUse) and why not */
    public static void getBankcardList2(Activity activity, ResultsCallback callback) {
        HttpManager.getInstance().doGet(activity, LIST_REPAY, null, LoanHttp.results(activity, callback));
    }

    /** the cards of the holder of this ID card (an operator's borrower); "" for the user's own */
    public static void getListByIdCardNumber(Activity activity, String idCardNumber, ResultsCallback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("idCardNumber", idCardNumber);
        LoadingDialogManager.getInstance().showDialog(activity, "银行卡查询中");
        HttpManager.getInstance().doGet(activity, LIST_BY_ID_CARD, params, LoanHttp.results(activity, callback));
    }
}
