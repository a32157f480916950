/*
 * Lists investment records ten at a time from the invest record endpoint, under a heading text
 * read from result under txt. onCreate asks for offset 0 with the loading text. An idle scroll to
 * the last row asks for the current offset without that text, and a swipe refresh empties the list
 * and starts again from 0. onSuccess turns each JSON row into a map of name, money and time and
 * posts the list to the handler. There, doSomethings advances the offset, appends the rows and
 * stops the swipe spinner.
 */
package com.sytalix.finance.mine.salary;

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
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

public class AddInverstRecord extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    InvestPeopleAdapter adapter;
    List<Map<String, String>> data;
    /**
     * Offset sent as begin. doSomethings raises it by 10 after each success, so it goes 0, then
     * 10, then 20.
     */
    int page = 0;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView people_num;
    int lastItem;
    /**
     * Set when a bottom load starts and cleared on success or failure; the refresh path does not
     * set it.
     */
    boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_all_inverst_record);
        this.findView();
        sendHttp(page, true);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        people_num = (TextView) findViewById(R.id.people_num);
        // The txt key matches the one SalaryActivity puts in the bundle it passes when its more
        // view is tapped.
        people_num.setText(result.getString("txt"));
        titleView.setTitle(R.string.activity_invest_people);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) this.findViewById(R.id.listView);
        data = new ArrayList<Map<String, String>>();
        adapter = new InvestPeopleAdapter(this, data, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部且停止滚动时加载下一页
                if (!loadingMore && lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    // The flag is raised before the request, so further idle events at the bottom
                    // are ignored until doSomethings or onFailure clears it.
                    loadingMore = true;
                    BaseTool.toMSG(AddInverstRecord.this, "上拉加载更多");
                    sendHttp(page, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows, firstVisibleItem 12 and visibleItemCount 8 give 19, equal
                // to getCount() - 1, so stopping there loads the next page.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        // The offset has to be back at 0 before sendHttp reads it as begin. The
                        // list is cleared first so the reloaded rows do not follow the old ones.
                        page = 0;
                        sendHttp(page, true);
                    }
                });
    }

    private void sendHttp(int page, boolean loading) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("rows", "10");
        builder.add("begin", page + "");
        if (loading) {
            HttpTool.sendHttp(this, 0, "加载中", G.address + G.invest_record, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, G.address + G.invest_record, builder, this);
        }
    }

    @Override
    public void onSuccess(int tag, String result) {
        JSONArray jsonArray = GsonTool.getArray(result, "rows");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", GsonTool.getValue(jsonArray, i, "name"));
            // The 元 unit is added here, so the adapter receives ready-to-show strings. The time
            // entry is read from operateTime.
            map.put("money", GsonTool.getValue(jsonArray, i, "money") + "元");
            map.put("time", GsonTool.getValue(jsonArray, i, "operateTime"));
            rows.add(map);
        }
        // The offset, the rows, the adapter refresh and the stop of the swipe spinner all change
        // in doSomethings under message 1.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
        loadingMore = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // The offset moves once per successful reply whatever the number of rows, so an empty
            // page still moves it by 10.
            page = page + 10;
            loadingMore = false;
            data.addAll((List<Map<String, String>>) msg.obj);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
