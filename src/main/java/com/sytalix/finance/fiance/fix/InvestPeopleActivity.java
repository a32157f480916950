/*
 * Lists the investors of one loan, ten rows per request, with the offset sent as "begin". The
 * first load runs from onCreate with a dialog; scrolling to the last row loads the next batch
 * without one, and pull-to-refresh resets the offset, empties the list and loads again. onSuccess
 * builds the rows and hands them to handler message 1; doSomethings appends them, advances the
 * offset, clears the loading flag and updates the totals. The loading flag blocks further scroll
 * loads while a request is out.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * 已投资人
 */

public class InvestPeopleActivity extends BaseActivity implements HttpTool.HttpResult {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    InvestPeopleAdapter adapter;
    List<Map<String, String>> data;
    /**
     * A row offset, not a page number: 0, 10, 20 and so on.
     */
    int page = 0;
    /**
     * Index of the last visible row, kept current by onScroll and compared with the adapter size
     * when scrolling stops.
     */
    int lastItem;
    /**
     * volatile because it is set where a request is sent and cleared in onFailure, which may run
     * on the HTTP thread.
     */
    private volatile boolean loading;
    String total, total_money_txt;
    TextView tv_total, total_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_invest_people);
        findView();
        sendHttp(page, true);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_invest_people);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) findViewById(R.id.listView);
        tv_total = (TextView) findViewById(R.id.total);
        total_money = (TextView) findViewById(R.id.total_money);
        data = new ArrayList<>();
        adapter = new InvestPeopleAdapter(this, data, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // E.g. first visible 3 with 8 visible gives 10; with 11 rows that is the final
                // row, so the next idle state loads more.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A request goes out each time scrolling stops with the final row visible, once the
                // last request has answered. The offset only advances on success, so a failed load
                // is retried with the same offset.
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    sendHttp(page, false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh ignores the loading flag and always starts again from offset 0 with
                // a dialog.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, true);
            }
        });
    }

    /**
     * The parameter shadows the field; callers pass the field's current value.
     */
    private void sendHttp(int page, boolean isShowDialog) {
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("loanId", result.getString("id"));
        builder.add("rows", 10 + "");
        builder.add("begin", page + "");
        if (isShowDialog) {
            HttpTool.sendHttp(this, 0, "加载中", G.address + G.investList, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, G.address + G.investList, builder, this);
        }
    }

    @Override
    public void onSuccess(int statusCode, String body) {
        // Both totals sit in the nested "incidental" object and are kept for the UI thread to
        // show.
        total = GsonTool.getValue(GsonTool.getValue(body, "incidental"), "totalInvestMan");
        total_money_txt = GsonTool.getValue(GsonTool.getValue(body, "incidental"), "totalInvestMoney");
        JSONArray array = GsonTool.getArray(body, "rows");
        // The rows are handed to the UI thread, which adds them to the adapter's list.
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> map = new HashMap<>();
            // The adapter's keys name, money and time are filled from the reply's remark, status
            // and operateTime.
            map.put("name", GsonTool.getValue(array, i, "remark"));
            map.put("money", GsonTool.getValue(array, i, "status"));
            map.put("time", GsonTool.getValue(array, i, "operateTime"));
            rows.add(map);
        }
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
        loading = false;
    }


    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        switch (msg.what) {
            case 1:
                // The offset moves by 10 whatever the row count, so a reply with 4 rows still
                // takes it from 10 to 20.
                page += 10;
                loading = false;
                // msg.obj is the list built in onSuccess, so the unchecked cast holds.
                data.addAll((List<Map<String, String>>) msg.obj);
                tv_total.setText(total);
                total_money.setText(total_money_txt);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }
}
