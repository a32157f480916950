/*
 * Shows the repayment plan of one loan. onCreate posts a single request with token and loan id.
 * onSuccess passes the raw body to handler message 1, and doSomethings fills six summary labels
 * from top-level fields. It then parses "node" into PaymentScheduleBean items for the list.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 还款计划
 */

public class RepaymentScheduleActivity extends BaseActivity implements HttpTool.HttpResult{

    TextView yhbj,yihbj,yhlx,yihlx,yhqs,yihqs;
    ListView listView;
    PaymentScheduleAdapter adapter;
    /**
     * The same list instance is given to the adapter, so addAll followed by notifyDataSetChanged
     * updates the ListView.
     */
    List<PaymentScheduleBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_repament_schedule);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView=(TitleView)findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_payment_schedule);
        listView=(ListView)findViewById(R.id.listView);
        yhbj = (TextView) findViewById(R.id.yhbj);//应还本金
        yihbj = (TextView) findViewById(R.id.yihbj);//已还本金
        yhqs = (TextView) findViewById(R.id.yhqs);//应还期数
        yhlx = (TextView) findViewById(R.id.yhlx);//应还利息
        yihlx = (TextView) findViewById(R.id.yihlx);//已还利息
        yihqs = (TextView) findViewById(R.id.yihqs);//已还期数
        data = new ArrayList<>();
        adapter = new PaymentScheduleAdapter(this, data);
        listView.setAdapter(adapter);
    }

    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("loanId", result.getString("id"));
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.repayPlan, builder, this);
    }
    @Override
    public void onSuccess(int statusCode, String body) {
        // The whole body goes to the UI thread unparsed; all reading happens in doSomethings.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = body;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {

    }


    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        switch (msg.what) {
            case 1:
                String body = (String) msg.obj;
                // Each label joins a prefix, the field value and a unit, e.g. corpus "1000" gives
                // "应还本金：1000元".
                yhbj.setText("应还本金：" + GsonTool.getValue(body, "corpus")+"元");
                yihbj.setText("已还本金：" + GsonTool.getValue(body, "backedCorpus")+"元");
                yhqs.setText("应还期数：" + GsonTool.getValue(body, "period")+"期");
                yhlx.setText("应还利息：" + GsonTool.getValue(body, "interest")+"元");
                yihlx.setText("已还利息：" + GsonTool.getValue(body, "backedInterest")+"元");
                yihqs.setText("已还期数：" + GsonTool.getValue(body, "backedPeriod")+"期");
                // The anonymous TypeToken subclass keeps the List element type for Gson. Gson
                // returns null for null or empty input, and the check below skips that.
                List<PaymentScheduleBean> paymentScheduleBeans = new Gson().fromJson(GsonTool.getValue(body, "node"), new TypeToken<List<PaymentScheduleBean>>() {
                }.getType());
                if (paymentScheduleBeans != null) {
                    // Items are appended, not replaced; since the request runs only once in
                    // onCreate, the list is filled once.
                    data.addAll(paymentScheduleBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
