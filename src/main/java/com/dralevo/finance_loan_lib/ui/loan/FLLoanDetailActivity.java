/*
 * Shows one loan record by id: the terms text, a timeline built from stepList, and a button that
 * opens the repayment plan dialog. A loan whose status is using or overdue also gets a repay
 * button. That button is wired only after the record loads, because it passes the loaded
 * residueCapital to FLSingleRepayActivity as the maximum. When that page returns RESULT_OK, this
 * page passes RESULT_OK on to its own opener and closes.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.ui.repay.FLSingleRepayActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.listview.TimelineView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;
import okhttp3.Call;

/**
 * One loan ("id", "loanStatus"): its terms, its steps, its repayment plan; a loan in use or overdue
 * can be repaid (FLSingleRepayActivity, up to the principal still owed).
 */
public class FLLoanDetailActivity extends AppCompatActivity {
    private final String getLoanRecordById = "https://203.0.113.10:4455/api/loan/mobile/loanRecord/getLoanRecordById";
    /**
     * Read once from the intent and reused by the plan request, the record load and the repay
     * page.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_detail);
        ((TextView) findViewById(R.id.fl_detail_title)).setText("借款详情");
        id = getIntent().getStringExtra("id");
        findViewById(R.id.fl_detail_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan request shows its own waiting dialog; only a success opens the plan
                // dialog, since LoanHttp.results already shows a failure as a toast.
                LoanBusinessManager.loanRecord(FLLoanDetailActivity.this, id, new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String data) {
                        if (isSuccess) {
                            DialogManager.getInstance().repayPlanDialog(FLLoanDetailActivity.this,
                                    JSON.parseObject(data, ExpectRepayPlanBean.class));
                        }
                    }
                });
            }
        });
        String status = getIntent().getStringExtra("loanStatus");
        // Visibility is decided from the intent's status before loading, so for other statuses the
        // button stays hidden even though load later sets its text and listener.
        findViewById(R.id.fl_detail_action).setVisibility("using".equals(status) || "overdue".equals(status) ? View.VISIBLE : View.GONE);
        load();
    }

    private void load() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        HttpManager.getInstance().doRestFulGet(this, getLoanRecordById, params, new RequestCallback() {
            @Override
            public void success(String json) {
                // Kept final so the repay click can later read residueCapital from this same
                // record.
                final JSONObject loan = JSON.parseObject(json);
                ((TextView) findViewById(R.id.fl_detail_text)).setText("借款产品：" + loan.getString("productName")
                        + "\n借款金额：" + StringUtils.getCommaNumber(loan.getString("applyMoney")) + "元"
                        + "\n借款期限：" + loan.getString("loanTerm") + "\n还款方式：" + loan.getString("repayTypeName")
                        + "\n年化利率：" + loan.getString("annualRate") + "%\n收款账户：" + loan.getString("bankName")
                        + "\n待还本金：" + StringUtils.getCommaNumber(loan.getString("residueCapital")) + "元"
                        + "\n待还利息：" + StringUtils.getCommaNumber(loan.getString("residueInterest")) + "元");
                // Each stepList entry becomes one timeline item made of its time, title and
                // content.
                List<Timelinebean.Item> steps = new ArrayList<>();
                JSONArray list = loan.getJSONArray("stepList");
                // The null check sits in the loop condition, so a missing stepList skips the loop
                // and leaves the timeline empty instead of throwing.
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject s = list.getJSONObject(i);
                    steps.add(new Timelinebean.Item(s.getString("time"), s.getString("title"), s.getString("content")));
                }
                Timelinebean timeline = new Timelinebean();
                timeline.setDataList(steps);
                ((TimelineView) findViewById(R.id.fl_detail_timeline)).setTimelinebean(timeline);
                TextView repay = (TextView) findViewById(R.id.fl_detail_action);
                repay.setText("还款");
                repay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FLLoanDetailActivity.this, FLSingleRepayActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("inputMaxMoney", loan.getString("residueCapital"));
                        // onActivityResult does not check request code 1; any RESULT_OK from a
                        // page started here closes this one.
                        startActivityForResult(intent, 1);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                // A load failure only shows a toast; the text and timeline stay empty and the
                // repay button never gets a listener.
                ToastUtil.show(FLLoanDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                ToastUtil.show(FLLoanDetailActivity.this, description);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK on tells the page that opened this detail that a repayment went
        // through.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
