/*
 * Shows a paged, pull-to-refresh list of bill rows requested with billModel 600 and the date range
 * from the start and end extras. onSuccess parses each response into AccountListBean rows, keeps
 * the incidental money total, and posts the rows as message 1. doSomethings appends them, advances
 * the offset by 10 and shows the total. An idle scroll on the last row loads the next page while
 * no request is pending, and tapping a row opens AccountDetialActivity.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

//贷款申请账单
public class ApplyLoanBillActivity extends BaseActivity implements HttpTool.HttpResult {

    TextView money;
    ListView listView;
    WithdrawAdapter adapter;
    List<AccountListBean> data;
    List<DialogStyleBean> dlg_data;
    /**
     * Offset sent as begin. It is 0 at start and on refresh and rises by 10 per handled response.
     */
    int page = 0;
    /**
     * Read once from the extras and reused by every load; empty values leave the date fields out.
     */
    String start_date, end_date;
    SwipeRefreshLayout swipeRefreshLayout;
    int lastItem;
    private volatile boolean loading;
    /**
     * Sent as billModel on every request.
     */
    String status = "600";
    /**
     * Written by onSuccess and shown by doSomethings when the rows are appended.
     */
    String money_str;
    TextView txt_income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill);
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_apply_loan_bill);
        money = (TextView) findViewById(R.id.money);
        txt_income = (TextView) findViewById(R.id.txt_income);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        initDlgData();
        data = new ArrayList<>();

        // data is shared with the adapter. onSuccess parses a page and doSomethings appends it and
        // notifies.
        adapter = new WithdrawAdapter(this, data, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // AccountDetialActivity sends id and type_bill in its request and shows type in
                // its first row.
                b.putString("id", data.get(position).getId() + "");
                b.putString("type", data.get(position).getType());
                b.putString("type_bill", "0");
                setIntent(AccountDetialActivity.class, b);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row; for example, first row 0 with 8 visible gives 7.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 10 rows loaded, lastItem 9 equals count - 1, so an idle stop requests begin
                // 10 unless a load is pending.
                if (!loading && (lastItem == adapter.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE)) {
                    sendHttp(page, 10, start_date, end_date, status);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets the offset and empties the shared list before reloading, so the first
                // page is not appended to the old rows.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
    }

    private void initDlgData() {
        dlg_data = new ArrayList<>();
        String[] values = new String[]{"充值成功"};
        // One flag per value; the two arrays must be the same length.
        boolean[] flag = new boolean[]{true};
        for (int i = 0, len = values.length; i < len; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(flag[i]);
            bean.setTitle(values[i]);
            dlg_data.add(bean);
        }
    }

    ////////////////////////////HTTP////////////////////////////////////////////////

    private void sendHttp(int begin, int rows, String startDate, String endDate, String billModel) {
        loading = true;
        FormBody.Builder b = new FormBody.Builder();
        b.add("token", app.getToken());
        b.add("begin", begin + "");
        b.add("rows", rows + "");
        if (!TextUtils.isEmpty(startDate))
            b.add("startDate", startDate);
        if (!TextUtils.isEmpty(endDate))
            b.add("endDate", endDate);
        b.add("billModel", billModel);
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.billDetail, b, this);
    }

    @Override
    public void onSuccess(int flag, String json) {
        // The total is read from the nested incidental object, not from the top level.
        String incidental = GsonTool.getValue(json, "incidental");
        money_str = GsonTool.getValue(incidental, "money");
        JSONArray array = GsonTool.getArray(json, "rows");
        List<AccountListBean> rows = new ArrayList<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            AccountListBean bean = new AccountListBean();
            bean.setId(GsonTool.getValue(array, i, "id"));
            // The shown amount joins sign and money as text, so "-" and "50.00" give "-50.00".
            bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
            // The same type field fills both payWay and type.
            bean.setPayWay(GsonTool.getValue(array, i, "type"));
            bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
            bean.setType(GsonTool.getValue(array, i, "type"));
            rows.add(bean);
        }
        // The offset, the list and the views are not touched here; doSomethings changes them on
        // the UI thread.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
        // page is unchanged, so the next idle scroll retries the same offset.
        loading = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // Advances by 10 even when fewer rows came back.
            page += 10;
            loading = false;
            data.addAll((List<AccountListBean>) msg.obj);
            money.setText(money_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

}
