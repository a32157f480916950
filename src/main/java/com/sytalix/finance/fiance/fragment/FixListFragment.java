/*
 * Lists products from G.address + G.financePro with loanType 0, ten rows per request, with pull to
 * refresh, scroll paging and two filter labels. onStart, a pull or a label tap resets the offset
 * to 0 and clears the list, and an idle scroll that ends on the last row requests the next offset.
 * Every request with begin 0 bumps requestGen, and callbackFor tags each request with the value it
 * was sent under. Replies to requests made before the latest reset are therefore dropped without
 * touching page, loading or the list.
 */
package com.sytalix.finance.fiance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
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
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.FinaceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class FixListFragment extends Fragment implements HttpTool.HttpResult, View.OnTouchListener {
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    FinaceAdapter adapter;
    List<FinaceBean> data;
    /**
     * Next begin offset, stepped by 10 in onSuccess: 0, 10, 20 and so on.
     */
    private int page = 0;
    TextView can_buy, all_buy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_fix_list, container, false);
        findView(view);
        setBuyColor(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取定期产品集合
        page = 0;
        // sendHttp clears data again for page 0 and notifies the adapter.
        data.clear();
        sendHttp(page, 10, false);
    }


    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) view.findViewById(R.id.listview);
        data = new ArrayList<>();
        // clear and addAll on data change the list this adapter shows once notified.
        adapter = new FinaceAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);
        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap opens FianceDetialActivity with type false, the product id and its
                // loanStatus, whatever the login state.
                Bundle bundle = new Bundle();
                bundle.putBoolean("type", false);
                bundle.putString("id", data.get(position).getId());
                bundle.putString("loanStatus", data.get(position).getLoanStatus());
                ((MainActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Bottom visible position: firstVisibleItem 0 with 10 visible rows gives 9.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    // With 10 rows loaded, lastItem 9 triggers a request for begin = page, which
                    // is 10 after one reply.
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
            // A new generation starts with every begin-0 request, including a scroll load made
            // while page is still 0 after a failure.
            requestGen++;
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        builder.add("token", baseActivity.app.getToken());
        builder.add("begin", page + "");
        // The row count sent is fixed at 10, the same step onSuccess adds to page.
        builder.add("rows", "10");
        builder.add("loanType", "0");
        if (is_show)
            builder.add("userType", "0");
        else
            builder.add("userType", "1");
        builder.add("orderColumn", "show_order");// 排序字段
        builder.add("orderType", "desc");// 排序方式

        if (b) {
            // The callback carries the generation current at send time rather than the fragment
            // itself.
            HttpTool.sendHttp(((BaseActivity) getActivity()), 0, "加载中", G.address + G.financePro, builder, callbackFor(requestGen));
        } else {
            HttpTool.sendHttp(((BaseActivity) getActivity()), 0, G.address + G.financePro, builder, callbackFor(requestGen));
        }
    }

    /**
     * Wraps the fragment's own callbacks with a generation check. For example, a scroll load is
     * sent under generation 2, then an all_buy tap raises requestGen to 3. When the older reply
     * arrives, 2 != 3, so it is ignored and neither page nor loading changes.
     */
    private HttpTool.HttpResult callbackFor(final int gen) {
        return new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int index, String result) {
                if (gen == requestGen)
                    FixListFragment.this.onSuccess(index, result);
            }

            @Override
            public void onFailure() {
                if (gen == requestGen)
                    FixListFragment.this.onFailure();
            }
        };
    }

    @Override
    public void onSuccess(int index, String result) {
        page = page + 10;
        loading = false;
        // Captured again in case requestGen changes before the runnable runs.
        final int gen = requestGen;
        Gson gson = new Gson();
        final List<FinaceBean> list = gson.fromJson(GsonTool.getValue(result, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (list != null) {
            final Activity activity = getActivity();
            if (activity == null)
                return;
            // The adapter, its rows and the refresh indicator are touched only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows from before a reset that came after this reply are dropped instead of
                    // being mixed into the new list.
                    if (gen != requestGen)
                        return;
                    data.addAll(list);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    private boolean is_show = true;
    int lastItem;
    private volatile boolean loading;
    /**
     * Generation counter read by callbackFor's wrapper and the UI runnable; volatile because
     * onSuccess reads it outside runOnUiThread.
     */
    private volatile int requestGen;

    @Override
    public void onFailure() {
        // page keeps its value, so the next scroll load repeats the same offset.
        loading = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int touch_id = v.getId();
            // Resetting page here lets sendHttp see 0, clear the list and start a new generation.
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
        // Every touch event on the labels is consumed.
        return true;
    }

    /**
     * true shows can_buy as selected, and false shows all_buy.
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
