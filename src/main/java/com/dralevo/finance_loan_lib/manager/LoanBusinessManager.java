/*
 * Builds the query for a repayment plan, may show the shared waiting dialog, and sends a GET whose
 * answer goes through LoanHttp.results. That callback closes the dialog and passes the raw data on
 * to the caller's callback. One call previews a plan for an amount, period and product; the other
 * asks for the plan of an existing loan record by id.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import app.share.com.okhttp.HttpManager;

/** Repayment plans (ExpectRepayPlanBean): of an amount still to borrow, or of a loan. */
public class LoanBusinessManager {
    private static final String EXPECT = LoanHttp.HOST + "/loan/mobile/loanRecord/expectRepayPlan";
    private static final String RECORD_PLAN = LoanHttp.HOST + "/loan/mobile/loanRecord/repayPlan";

    public static void expectRepayPlan(Activity activity, String applyMoney, String loanPeriodId, String loanProductId,
            boolean showLoading, ResultsCallback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("applyMoney", applyMoney);
        params.put("loanPeriodId", loanPeriodId);
        params.put("loanProductId", loanProductId);
        // Without showLoading no dialog opens, and the hideDialog in the shared callback then has
        // nothing to close.
        if (showLoading) {
            LoadingDialogManager.getInstance().showDialog(activity, "还款计划查询中");
        }
        HttpManager.getInstance().doGet(activity, EXPECT, params, LoanHttp.results(activity, callback));
    }

    public static void loanRecord(Activity activity, String loanRecordId, ResultsCallback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", loanRecordId);
        LoadingDialogManager.getInstance().showDialog(activity, "还款计划查询中");
        HttpManager.getInstance().doRestFulGet(activity, RECORD_PLAN, params, LoanHttp.results(activity, callback));
    }
}
