/*
 * Shows a paged list of repayment bill records from the same bill-detail endpoint, always filtered
 * by one fixed status, with pull-to-refresh, load-more on scroll and a date filter dialog.
 * sendHttp posts the token, the offset, the optional dates and the status. onSuccess parses each
 * record into a row and reads a nested total, then posts the rows as message 1. doSomethings
 * advances the offset by 10, appends the rows and shows the total. The offset, loading flag, list
 * and dates are shared across these steps, and a refresh or a new filter resets the offset and
 * empties the list before it fetches again.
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
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

public class RepaymentLoanBillOneActivity extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    TextView money,txt_income;
    SwipeRefreshLayout swipeRefreshLayout;
    WithdrawAdapter adapter;
    int lastItem;
    private volatile boolean loading;
    int page = 0;
    List<AccountListBean> data;
    String money_str;
    List<DialogStyleBean> dlg_data;
    String start_date, end_date;
    /**
     * Sent as billType on every request; the filter dialog here never changes it.
     */
    String status = "700";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill);
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        // The first request uses whatever dates were passed in; empty ones are simply left out of
        // the form.
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = findViewById(R.id.titleView);
        listView = findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_repayment_loan);
        money = findViewById(R.id.money);
        txt_income=findViewById(R.id.txt_income);
        txt_income.setText("还款总额(元)");
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

        initDlgData();
        data = new ArrayList<>();
        adapter = new WithdrawAdapter(this,data, 4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId() + "");
                bundle.putString("type", data.get(position).getType());
                bundle.putString("type_bill", "0");
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fetches the next offset only once scrolling stops on the adapter's last row with
                // no request pending; e.g. with 20 rows and rows 12 to 19 visible, lastItem 19
                // equals 20 - 1, so begin 20 is requested.
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    sendHttp(page, 10, start_date, end_date, status);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // First visible index plus visible count minus one gives the index of the bottom
                // visible row.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at offset 0 with an emptied list keeps the fresh batch from being
                // appended after the old one.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(RepaymentLoanBillOneActivity.this, false, true, dlg_data,
                        new DialogTool.DialogCompleteWithDate() {
                            @Override
                            public void sucess(String start, String end, int postion) {
                                // Only the dates are taken from the dialog; the chosen position is
                                // ignored and the status stays 700.
                                start_date = start;
                                end_date = end;
                                data.clear();
                                adapter.notifyDataSetChanged();
                                page = 0;
                                sendHttp(page, 10, start_date, end_date, status);
                            }
                        });
            }
        });
    }

    private void initDlgData() {
        dlg_data = new ArrayList<>();
        // One preselected option is all the filter dialog shows.
        String[] title = {"还款成功"};
        boolean[] isSelect = {true};
        for (int i = 0; i < 1; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(isSelect[i]);
            bean.setTitle(title[i]);
            dlg_data.add(bean);
        }
    }

    private void sendHttp(int begin, int rows, String startdate, String enddate, String status) {
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("begin", begin + "");
        builder.add("rows", rows + "");
        // Dates are sent only when non-empty; no companyId or billModel is added on this screen.
        if (!TextUtils.isEmpty(startdate)) {
            builder.add("startDate", startdate);
        }
        if (!TextUtils.isEmpty(enddate)) {
            builder.add("endDate", enddate);
        }

        builder.add("billType",status);

        HttpTool.sendHttp(this, 0, "加载中",
                G.address + G.billDetail, builder, this);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        int length;
        // The total is nested two levels deep: the incidental value is parsed again for its money
        // field, so a response with incidental {money: 80} shows 80.
        money_str = GsonTool.getValue(result, "incidental");
        money_str = GsonTool.getValue(money_str, "money");
        JSONArray jsonArray = GsonTool.getArray(result, "billList");
        length = jsonArray.length();
        // The rows are handed to the UI thread, which adds them to the adapter's list.
        List<AccountListBean> rows = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            AccountListBean data=new AccountListBean();
            data.setId(GsonTool.getValue(jsonArray, i, "id"));
            // The displayed amount is the sign string followed by the money string, e.g. - and
            // 30.00 give -30.00.
            data.setRechargeMoney(GsonTool.getValue(jsonArray, i, "sign") + GsonTool.getValue(jsonArray, i, "money"));
            data.setPayWay(GsonTool.getValue(jsonArray, i, "type"));
            data.setRechargeTime(GsonTool.getValue(jsonArray, i, "operateTime"));
            data.setType(GsonTool.getValue(jsonArray, i, "type"));
            // Unlike the recharge screen, each row also keeps typeInfo and stores no company name.
            data.setTypeInfo(GsonTool.getValue(jsonArray, i, "typeInfo"));
            rows.add(data);
        }
        // The offset, the list and the views are updated in doSomethings on message 1.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
        // Only the loading flag is cleared on failure, so a later idle scroll at the end retries
        // the unchanged offset.
        loading = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // The offset grows by the fixed request size of 10 even when fewer rows were returned.
            page = page + 10;
            loading = false;
            data.addAll((List<AccountListBean>) msg.obj);
            money.setText(money_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
