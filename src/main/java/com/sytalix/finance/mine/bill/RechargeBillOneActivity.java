/*
 * Shows a paged list of recharge bill records from the bill-detail endpoint, with pull-to-refresh,
 * load-more on scroll and a filter dialog for dates and status. sendHttp posts a form with the row
 * offset, the filters and the billModel derived from type. onSuccess parses the response into rows
 * and posts them as message 1. doSomethings then advances the offset, appends the rows and updates
 * the total label. The fields page, loading, data, status and the two dates are shared by all the
 * listeners and callbacks, and each filter change or refresh resets the offset to 0 and empties
 * the list before it requests again.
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

public class RechargeBillOneActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * Parsed from the billModel value. 1 sends billModel 1002, 2 sends 1001, and any other value
     * leaves the parameter out of the request.
     */
    private int type = 0;
    ListView listView;
    TextView money,txt_income;
    SwipeRefreshLayout swipeRefreshLayout;
    WithdrawAdapter adapter;
    /**
     * Index of the last visible row, written by onScroll and compared with the adapter's last
     * index to decide when to fetch more.
     */
    int lastItem;
    /**
     * Set when a request is built and cleared only in doSomethings or onFailure, so an idle scroll
     * cannot start a second request while one is pending.
     */
    private volatile boolean loading;
    /**
     * Row offset sent as begin, not a page number: it starts at 0 and grows by 10 per delivered
     * batch, so the third request asks for begin 20.
     */
    int page = 0;
    List<AccountListBean> data;
    String money_str;
    List<DialogStyleBean> dlg_data;
    String start_date, end_date;
    String companyId;
    /**
     * Sent as billType; starts at 102 and is switched only by the filter dialog.
     */
    String status = "102";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill);
        // Integer.parseInt throws if the billModel value is not a whole number, so this screen
        // needs a numeric one to open.
        type = Integer.parseInt(result.getString("billModel"));
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        companyId = result.getString("companyId");
        // Runs after companyId is read because sendHttp dereferences companyId, which must be
        // non-null here.
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = findViewById(R.id.titleView);
        listView = findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_recharge);
        money = findViewById(R.id.money);
        txt_income=findViewById(R.id.txt_income);
        txt_income.setText("充值(元)");
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

        initDlgData();
        data = new ArrayList<>();

        adapter = new WithdrawAdapter(this,data, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, using position as an index into data
                // and passing its id, its type and type_bill 0.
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
                // With 10 rows loaded and rows 5 to 9 visible, lastItem is 9, which equals 10 - 1,
                // so stopping there requests begin 10.
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    sendHttp(page, 10, start_date, end_date, status);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list and restarts at offset 0, so the next batch replaces the old
                // rows instead of being appended to them.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(RechargeBillOneActivity.this, true, true, dlg_data,
                        new DialogTool.DialogCompleteWithDate() {
                            @Override
                            public void sucess(String start, String end, int postion) {
                                start_date = start;
                                end_date = end;
                                // Position -1 resets the label, queries status 100 and returns
                                // early. Position 1 selects 101 and any other position selects
                                // 102, and both then clear the list and restart at offset 0 with
                                // the new dates.
                                if (postion == -1){
                                    txt_income.setText("充值(元)");
                                    page = 0;
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    status = "100";
                                    sendHttp(page, 10, start_date, end_date, status);
                                    return;
                                }
                                if (postion==1){
                                    txt_income.setText("充值中(元)");
                                    status = "101";
                                }else{
                                    txt_income.setText("充值成功(元)");
                                    status = "102";
                                }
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
        // The filter dialog offers a single option, preselected.
        String[] title = {"充值成功"};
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
        // A companyId of -1 means no company filter, and empty or null dates are omitted rather
        // than sent blank.
        if (!companyId.equals("-1")) {
            builder.add("companyId", companyId);
        }
        if (!TextUtils.isEmpty(startdate)) {
            builder.add("startDate", startdate);
        }
        if (!TextUtils.isEmpty(enddate)) {
            builder.add("endDate", enddate);
        }

        builder.add("billType",status);

        if (type == 1){
            builder.add("billModel", "1002");
        }else if (type == 2){
            builder.add("billModel", "1001");
        }
        // The reply comes back to this activity's onSuccess or onFailure; request code 0 is never
        // checked there.
        HttpTool.sendHttp(this, 0, "加载中",
                G.address + G.billDetail, builder, this);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        int length;
        // The recharge field becomes the total label text, but it is only applied later in
        // doSomethings.
        money_str = GsonTool.getValue(result, "recharge");

        JSONArray jsonArray = GsonTool.getArray(result, "billList");
        length = jsonArray.length();
        List<AccountListBean> rows = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            AccountListBean data=new AccountListBean();
            data.setId(GsonTool.getValue(jsonArray, i, "id"));
            // The amount joins the sign and money strings, so a sign of + and money 50.00 give
            // +50.00; the type field fills both payWay and type.
            data.setRechargeMoney(GsonTool.getValue(jsonArray, i, "sign") + GsonTool.getValue(jsonArray, i, "money"));
            data.setPayWay(GsonTool.getValue(jsonArray, i, "type"));
            data.setRechargeTime(GsonTool.getValue(jsonArray, i, "operateTime"));
            data.setType(GsonTool.getValue(jsonArray, i, "type"));
            data.setCompanyName(GsonTool.getValue(jsonArray, i, "companyName"));
            rows.add(data);
        }
        // The offset, the list and the views change in doSomethings when message 1 arrives, not
        // in this callback.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
        // Only the loading flag is reset, and page is not advanced, so the next idle scroll at the
        // list end retries the same offset.
        loading = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // Advances by the requested row count, 10, however many rows actually came back.
            page = page + 10;
            loading = false;
            data.addAll((List<AccountListBean>) msg.obj);
            money.setText(money_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
