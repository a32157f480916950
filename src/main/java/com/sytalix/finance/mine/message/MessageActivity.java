/*
 * Shows system messages in a list that loads ten rows at a time from the message endpoint, sending
 * the token and a row offset. onCreate builds the views and asks for offset 0. Stopping at the
 * bottom of the list asks for the next offset, and a swipe refresh empties the list and starts
 * again from 0. Each success advances page by 10 and hands the parsed rows to the handler, whose
 * doSomethings appends them. The loading flag keeps the scroll listener from starting another page
 * while a request is pending.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MessageAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.MesageBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MessageActivity extends BaseActivity implements HttpTool.HttpResult {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    MessageAdapter adapter;
    List<MesageBean> data;
    /**
     * Offset sent as begin. Each request asks for 10 rows, so it steps 0, 10, 20 as successes
     * arrive.
     */
    int page = 0;
    /**
     * Position of the last visible row, kept by onScroll and compared with adapter.getCount() - 1
     * when scrolling stops.
     */
    int lastItem;
    /**
     * Set by sendHttp for every request and cleared either by the runnable posted from onSuccess
     * or by onFailure; the scroll listener reads it before loading more.
     */
    private volatile boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_message);
        this.findView();
        sendHttp(page, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows whenever the screen starts again, so a read time set by an item click
        // shows after the detail screen is left; onCreate has already built adapter through
        // findView.
        adapter.notifyDataSetChanged();
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setTitle("系统消息");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<MesageBean>();
        adapter = new MessageAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Marks the tapped row on the local bean only, then opens the detail screen with
                // that message's id.
                data.get(position).setReadTime("阅读时间");
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId());
                setIntent(MessageDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部且停止滚动时加载下一页
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    BaseTool.toMSG(MessageActivity.this, "上拉加载更多");
                    // Passes true, so the request goes through the HttpTool overload that is given
                    // the 加载中 text.
                    sendHttp(page, true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows, firstVisibleItem 5 and visibleItemCount 5 give 9, which
                // equals getCount() - 1, so an idle scroll there loads the next page.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The offset must be 0 before sendHttp reads it. The list is cleared first
                        // so the reloaded rows do not follow the old ones. Passing false picks the
                        // overload without the loading text.
                        page = 0;
                        data.clear();
                        adapter.notifyDataSetChanged();
                        sendHttp(page, false);
                    }
                });
        titleView.setBackClick(new TitleView.Doing() {
            @Override
            public void doing() {
                finish();
            }
        });
    }

    private void sendHttp(int page, boolean loading) {
        // The field is raised for every request, refreshes included. The loading parameter only
        // chooses between the two HttpTool overloads below.
        this.loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("begin", page + "");
        builder.add("rows", "10");
        if (loading) {
            HttpTool.sendHttp(this, 0, "加载中", G.address + G.message, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, G.address + G.message, builder, this);
        }
    }

    @Override
    public void onSuccess(int tag, String result) {
        // The spinner is stopped and the offset advanced through runOnUiThread, and the rows are
        // added through the handler, so the offset, the list and the views change on the UI
        // thread whichever thread delivers this callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                // The offset advances before the rows are added, so it moves by 10 even when the
                // response has no "rows".
                page = page + 10;
                loading = false;
            }
        });
        // GsonTool.getValue pulls out the rows field, and Gson turns it into MesageBean objects.
        List<MesageBean> rows = new Gson().fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<MesageBean>>() {
        }.getType());
        if (rows != null) {
            handler.obtainMessage(1, rows).sendToTarget();
        }
    }

    @Override
    public void onFailure() {
        loading = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // Appends to the same list that was handed to the adapter in findView, so
            // notifyDataSetChanged is enough to show the new rows.
            data.addAll((List<MesageBean>) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }
}
