/*
 * Lists products from G.address + G.financePro with loanType 1, ten rows at a time, in a
 * support-library Fragment that needs only a BaseActivity host. onStart, a pull to refresh or a
 * tap on a filter label resets to offset 0 and clears the list before sending. An idle scroll that
 * stops on the final row requests the next offset. The fields page, loading and is_show carry
 * request state between the listeners and the HTTP callbacks, and onSuccess appends parsed rows to
 * data, the list the adapter shows.
 */
package com.sytalix.finance.fiance.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.FinaceActiveAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ActiveListFragment1 extends Fragment implements HttpTool.HttpResult, View.OnTouchListener {
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    FinaceActiveAdapter adapter;
    List<FinaceBean> data;
    /**
     * Offset of the next request; 0 means a fresh list, and each reply adds 10.
     */
    private int page = 0;
    TextView can_buy, all_buy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_fix_list, container, false);
        // data and the adapter are built inside findView, which onStart needs before it can clear
        // the list.
        findView(view);
        setBuyColor(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        page = 0;
        // sendHttp clears data again for page 0 and also notifies the adapter, which this clear
        // does not do.
        data.clear();
        sendHttp(page, 10, false);
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) view.findViewById(R.id.listview);
        data = new ArrayList<>();
        adapter = new FinaceActiveAdapter(getActivity(), data);
        // The adapter is given data itself, so clear and addAll on data change what it shows once
        // notified.
        listView.setAdapter(adapter);

        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);
        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any BaseActivity host works here, so this fragment is not tied to MainActivity.
                BaseActivity mainActivity = (BaseActivity) getActivity();
                // Logged-out users go to LoginActivity with no extras; the bundle is built only
                // for logged-in ones.
                if (mainActivity.app.IS_LOGIN()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.get(position).getShowName());
                    bundle.putString("rato", data.get(position).getInvestRate());
                    bundle.putString("startInvestMoney", data.get(position).getStartMoney());
                    bundle.putString("realMoney", data.get(position).getRealMoney() + "");
                    bundle.putString("loanId", data.get(position).getId());
                    ((BaseActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);
                } else {
                    ((BaseActivity) getActivity()).setIntent(LoginActivity.class, null);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the bottom visible row: firstVisibleItem 20 with 6 visible rows gives
                // 25.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    // Fires when the bottom visible row is the adapter's last one, for example
                    // lastItem 19 with 20 rows, and asks for begin = page, which is 20 after two
                    // replies.
                    sendHttp(page, 10, true);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                data.clear();
                sendHttp(page, 10, false);
            }
        });
    }

    public void sendHttp(int page, int rows, boolean b) {
        if (page == 0) {
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Blocks further scroll loads until onSuccess or onFailure clears it.
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        builder.add("token", baseActivity.app.getToken());
        // begin is a row offset, not a page number, which is why onSuccess steps page by the row
        // count of 10.
        builder.add("begin", page + "");
        builder.add("rows", rows + "");
        builder.add("loanType", "1");
        if (is_show)
            builder.add("userType", "0");
        else
            builder.add("userType", "1");
        builder.add("orderColumn", "show_order");// 排序字段
        builder.add("orderType", "desc");// 排序方式

        // true for scroll loads and label taps, which use the overload with a text argument; false
        // for onStart and pull refresh.
        if (b) {
            HttpTool.sendHttp(((BaseActivity) getActivity()), 0, "加载中", G.address + G.financePro, builder, ActiveListFragment1.this);
        } else {
            HttpTool.sendHttp(((BaseActivity) getActivity()), 0, G.address + G.financePro, builder, ActiveListFragment1.this);
        }
    }

    @Override
    public void onSuccess(int index, String result) {
        // The step of 10 matches the rows every caller sends, and it is taken even when rows
        // parses to null.
        page = page + 10;
        loading = false;
        Gson gson = new Gson();
        final List<FinaceBean> list = gson.fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (list != null) {
            Activity activity = getActivity();
            // Without an activity no rows are added, yet page has already moved.
            if (activity == null)
                return;
            // The adapter, its data and the refresh indicator are touched only inside
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.addAll(list);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    private boolean is_show = true;
    int lastItem;
    /**
     * volatile since the callbacks set it outside runOnUiThread while the scroll listener reads
     * it.
     */
    private volatile boolean loading;

    @Override
    public void onFailure() {
        // page is left as it is, so the next scroll load repeats the failed offset.
        loading = false;
        Activity activity = getActivity();
        if (activity == null)
            return;
        // The refresh indicator is stopped on the UI thread so a failed pull does not leave it
        // showing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int touch_id = v.getId();
            // Both labels reset the offset to 0, so the new filter's list starts from its first
            // rows.
            page = 0;
            if (touch_id == can_buy.getId()) {
                setBuyColor(true);
                is_show = true;
                sendHttp(page, 10, true);
            }
            if (touch_id == all_buy.getId()) {
                setBuyColor(false);
                is_show = false;
                sendHttp(page, 10, true);
            }
        }
        // Consumes all touch events on the labels, not just ACTION_UP.
        return true;
    }

    /**
     * true marks can_buy as selected and greys all_buy; false does the reverse.
     */
    private void setBuyColor(boolean b) {
        if (b) {
            can_buy.setTextColor(Color.rgb(239, 79, 79));
            all_buy.setTextColor(Color.rgb(102, 102, 102));
        } else {
            can_buy.setTextColor(Color.rgb(102, 102, 102));
            all_buy.setTextColor(Color.rgb(239, 79, 79));
        }
    }

}
