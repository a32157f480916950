/*
 * Lists the user's complaints page by page. getData posts the token and page_num, then appends the
 * returned items to mList, which backs ComplaintAdapter. Pull-down and the commit broadcast both
 * reset currentPage to 1, and the next successful response clears the list. Pull-up asks for the
 * following page until isLastPage becomes "1". Tapping a row opens ComplaintDetailsActivity with
 * that complaint's id, and the add button opens ComplaintActivity.
 */
package com.sytalix.ec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ComplaintAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ComplaintListModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintListActivity extends BaseActivity {

    private TitleLayoutOne mTitleView;
    private PullToRefreshListView mListView;
    private List<ComplaintListModel> mList;
    private ComplaintAdapter mAdapter;
    private String URL = G.address + "/app/complaint/listComplaint.do?";
    /**
     * The page last requested. It starts at 1, and onFailure moves it back so a failed page is
     * asked for again.
     */
    private int currentPage = 1;
    /**
     * Set to "1" once the loaded count matches the server total; after that, pull-up only shows a
     * toast.
     */
    private String isLastPage = "0";

    /**
     * Reloads from page 1 when action.commit.complaint arrives. It is registered in initView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.commit.complaint".equals(intent.getAction())){
                currentPage = 1;
                isLastPage = "0";
                getData();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        initView();
        getData();
    }

    private void initView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        setListEmptyView(mListView.getListView(),R.drawable.icon_empty_complain,UiUtils.getString(R.string.string_empty_complaints));

        mTitleView.setBack(this);
        mTitleView.setTitleText("我的投诉");
        mTitleView.setRightView(View.GONE);
        mTitleView.setAddOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIntent(ComplaintActivity.class);
            }
        });

        mList = new ArrayList<>();
        // Ten blank models fill the list before any response arrives, and the first successful
        // page-one response clears them.
        for(int i = 0;i<10;i++){
            mList.add(new ComplaintListModel());
        }
        mAdapter = new ComplaintAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                isLastPage = "0";
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent. The refresh indicator is closed after one
                // second via postDelayed, and a toast is shown.
                if ("1".equals(isLastPage)) {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 1000);
                    ToastTools.showShort(context, "无更多数据");
                } else {
                    // The page is advanced before the request is sent, and onFailure steps it back
                    // if the request fails.
                    currentPage += 1;
                    getData();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ComplaintListActivity.this, ComplaintDetailsActivity.class);
                // position is one higher than the mList index, so one is subtracted: row position
                // 1 reads mList index 0.
                intent.putExtra("id", mList.get(position-1).getId());
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.commit.complaint");
        registerReceiver(mReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void getData() {
        params.put("token", UserBean.token);
        // page_num carries currentPage, so a pull-up sends the already advanced number.
        params.put("page_num", currentPage);
        Log.d("投诉列表", "currentPage===" + currentPage);
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int code, String result) {
                pd.cancel();
                // Steps back a failed next-page request. For example, if page 3 fails, currentPage
                // returns to 2 and the next pull-up asks for 3 again; page 1 is never lowered.
                if (currentPage > 1)
                    currentPage -= 1;
                mListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int code, String result) {
                pd.cancel();
                // The list is cleared on any page-one success before the flag is checked, so a
                // refresh that the flag rejects leaves the list empty.
                if (currentPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mListView.onRefreshComplete();
                Log.d("投诉列表", result);
                String resultCode = JsonUtil.getJsontoString(result, "flag");
                String msg = JsonUtil.getJsontoString(result, "msg");
                if (JsonUtil.resultCode(ComplaintListActivity.this, resultCode, msg)) {
                    String page = JsonUtil.getJsontoString(result, "rsObj");
                    String vos = JsonUtil.getJsontoString(page, "vos");
                    List<ComplaintListModel> list = JsonUtil.getObjectList(ComplaintListModel.class, vos);
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // cnt in rsObj is the total number of complaints. For example, with cnt 25 and
                    // pages bringing 10, 10 and 5 items, the third page sets isLastPage.
                    if (mList.size() == JsonUtil.getJsontoInt(page, "cnt")) {
                        isLastPage = "1";
                    }
                }
            }
        });

    }
}
