/*
 * Shows a paged list of classroom items under a rotating banner. findView builds the banner
 * header, list, adapter and listeners, and onStart clears the list and loads the first ten rows.
 * After that, scrolling to the end or pulling to refresh calls sendHttp again. onSuccess parses
 * the "rows" array, advances the offset and appends the items on the UI thread, while the loading
 * flag keeps a scroll-triggered request from starting before the previous one returns. A
 * background thread advances the banner every five seconds until onDestroy stops it.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.ClassRoomAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ClassRoomFragment extends Fragment implements HttpTool.HttpResult {

    View view;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Offset of the next row to request, sent as begin; it starts at 0 and grows by 10 after each
     * successful reply, giving 0, 10, 20.
     */
    int page = 0;
    ClassRoomAdapter adapter;
    List<ClassRoomBean> data;
    View header;
    private ViewPager viewPager;
    private LinearLayout llDotGroup;
    CircleViewPager circleViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_list, null);
        findView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing drops rows from an earlier start, so the reload from offset 0 does not append
        // duplicates.
        if(data!=null){
            data.clear();
            adapter.notifyDataSetChanged();
        }
        page = 0;
        sendHttp(0, 10, true);
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) view.findViewById(R.id.listView);
        header = LayoutInflater.from(getActivity()).inflate(R.layout.finance_item_grallery, null);
        initView(header);
        // Adding the banner as a header shifts every data row down by one list position, which the
        // click and end-of-list checks account for.
        listView.addHeaderView(header);
        data = new ArrayList<>();
        adapter = new ClassRoomAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position counts the header as 0, so the first article is position 1 and maps to
                // data index 0.
                bundle.putString("id",data.get(position-1).getId()+"");
                ((BaseActivity)getActivity()).setIntent(ClassRoomDetialActivity.class,bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastItem equals adapter.getCount() when the final data row is visible, because
                // the header adds one position: with 10 rows the list has 11 positions and the
                // last index is 10. Loading also waits for the scroll to go idle.
                if (!loading && lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    BaseTool.toMSG(getActivity(), "上拉加载更多");
                    sendHttp(page, 10, true);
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
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                // Pull-to-refresh reloads from offset 0 with flag false, which uses the sendHttp
                // overload without the loading text.
                sendHttp(page, 10, false);
            }
        });
    }
    int lastItem;// listView中最后可见项的索引
    /**
     * Set true when a request is sent and false when it succeeds or fails; it is read by the
     * scroll listener and written from the HTTP callbacks.
     */
    private volatile boolean loading;

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        circleViewPager = new CircleViewPager();
        circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.kt_banner);
        startBannerScrollThread();
    }

    private long scrollTimeOffset = 5000;

    /**
     * 启动banner的轮播线程
     */
    private void startBannerScrollThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until onDestroy sets isStop, sleeping scrollTimeOffset ms between steps,
                // and exits early once the fragment has no activity; each page change is posted to
                // the UI thread.
                while (!isStop) {
                    SystemClock.sleep(scrollTimeOffset);
                    if (getActivity() == null) break;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleViewPager.startBannerScrollThread(viewPager);
                        }
                    });
                }
            }
        }).start();
    }

    private boolean isStop = false;

    @Override
    public void onDestroy() {
        isStop = true;
        super.onDestroy();
    }

    private void sendHttp(int page, int rows, boolean flag) {
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", BaseActivity.app.getToken());
        builder.add("begin", page + "");
        builder.add("rows", rows + "");
        builder.add("programaId", "1");
        builder.add("userType","21");
        if (flag) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, "加载中", G.address + G.getList, builder, this);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.getList, builder, this);
        }
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        // The offset advances by 10 on every success, even when fewer rows or none come back.
        page += 10;
        loading = false;
        final List<ClassRoomBean> list = new Gson().fromJson(GsonTool.getValue(json, "rows"), new
                TypeToken<List<ClassRoomBean>>() {
        }.getType());
        FragmentActivity activity = getActivity();
        // A null list or a detached fragment skips the update; the append, the stop of the refresh
        // spinner and the adapter refresh run together on the UI thread.
        if (list != null && activity != null) {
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

    @Override
    public void onFailure() {
        // Clearing the flag lets the next idle scroll at the end of the list retry.
        loading = false;
    }
}
