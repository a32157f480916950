/*
 * Shows a paged product list that the user can switch between a grid and a list layout, both
 * backed by the same products list. Each page comes from sendHttp. onSuccess clears products when
 * page is 1, appends the new page, and either rebinds or notifies the adapter of the visible view,
 * while onFailure steps page back. Pull-down reloads page 1, and pull-up asks for the next page
 * unless the server marked the last one. Data loads only when UserBean.role is "2"; otherwise a
 * toast is shown and nothing is requested. Pressing back twice within three seconds exits the app.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.adapter.HomeListViewAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.b2c.ProduceListActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshGridView;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;

public class SaleListActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshGridView gv;
    private PullToRefreshListView mListView;
    private ImageView mRightImg;
    private RelativeLayout mSearchLay;

    /**
     * Shared by both adapters, so a change here reaches the grid and the list once each is
     * notified.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private HomeGdAdapter mGridAdapter;
    private HomeListViewAdapter mListAdapter;
    /**
     * Page requested most recently, counted from 1. onSuccess treats 1 as a fresh load that
     * replaces the list instead of appending to it.
     */
    private int page = 1;
    private boolean oneFlag = true;
    /**
     * True while the list layout is chosen. It picks which view gets onRefreshComplete and which
     * adapter receives new data.
     */
    private boolean isList = false;
    /**
     * The server's "1" means there are no more pages. Any other value lets pull-up request the
     * next page.
     */
    private String is_last_page = "0";
    private EmptyPageView empty_page;
    /**
     * Stays true for three seconds after the first back press; see onBackPressed and handler.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_list);
        WaterIconUtils.getInstance().show(SaleListActivity.this, Utils.getWaterMarkText(SaleListActivity.this));
        findView();
        if (UserBean.role.equals("2")) {
            sendHttp(page);
        } else {
            ToastTools.showShort(context, "正在开发中。。。");
        }
    }

    private void findView() {
        mRightImg = (ImageView) findViewById(R.id.right_image);
        mSearchLay = (RelativeLayout) findViewById(R.id.search_ry);
        gv = (PullToRefreshGridView) findViewById(R.id.gv);
        empty_page = (EmptyPageView) findViewById(R.id.empty_page);
        gv.setOnRefreshListener(this);
        mGridAdapter = new HomeGdAdapter(this, products);
        gv.setAdapter(mGridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Grid positions map straight to products indices.
                bundle.putString("pid", products.get(position).getPid());
                setIntent(ProduceDetialActivity.class, bundle);
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnRefreshListener(this);
        mListAdapter = new HomeListViewAdapter(this, products);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                Log.i("销售列表list:\n", "" + position);
                // List positions are one ahead of products indices, so one is subtracted here. The
                // grid handler above takes its position as is.
                bundle.putString("pid", products.get(position - 1).getPid());
                setIntent(ProduceDetialActivity.class, bundle);
            }
        });
        mSearchLay.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mRightImg.getId()) {
            // Switching layout restarts at page 1, so onSuccess clears products and sets a fresh
            // adapter on the newly chosen view.
            page = 1;
            isList = !isList;
            if (isList) {
                mRightImg.setBackgroundResource(R.drawable.list_icon02);
                // The list view is not made visible here; onSuccess shows it once page 1 arrives
                // with items.
                gv.setVisibility(View.GONE);
            } else {
                mRightImg.setBackgroundResource(R.drawable.list_icon01);
                gv.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            sendHttp(page);
        } else if (v.getId() == mSearchLay.getId()) {
            // Role "1" opens the product list only when UserBean.deBug is set. Every other role
            // opens HomeSelectActivity.
            if (UserBean.role.equals("1")) {//b2c采购
                if (UserBean.deBug) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attrValueId", "");
                    Intent intent = new Intent(this, ProduceListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);// 产品列表
                }
            } else {
                startActivity(new Intent(this, HomeSelectActivity.class));
            }
        }
    }

    /**
     * 查询产品信息接口
     */
    private void sendHttp(int p) {
        // Requests page p with an empty keyword; the reply goes to onSuccess or onFailure.
        params.put("token", UserBean.token);
        params.put("page_num", p);
        params.put("keyword", "");
        setHttp(pd, 0, G.address + G.b2bsaleProductList, params, this);
    }

    /**
     * Clears isExit when the delayed message from onBackPressed arrives, which ends the exit
     * window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };
    @Override
    public void onBackPressed() {
        if(!isExit) {
            isExit=true;
            ToastTools.showShort(context, "再次返回，退出应用");
            // Example: a press at 0 ms sets isExit and shows the toast. A second press before 3000
            // ms exits. After 3000 ms the handler has reset the flag, so the next press shows the
            // toast again.
            handler.sendEmptyMessageDelayed(1, 3000);
        }else {
            new SystemUtils(context).exit();
        }
    }

    @Override
    public void onFailure(int status, String info) {
        pd.cancel();
        // Undoes the page++ from onPullUpToRefresh and never goes below 1, so a failed first page
        // stays at 1.
        if (page > 1) {
            page--;
        }
        if (isList) {
            mListView.onRefreshComplete();
        } else {
            gv.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(int status, String info) {
        pd.cancel();
        oneFlag = true;
        // On a fresh load the old items are dropped and both adapters are told before the new page
        // is appended.
        if (page == 1) {
            products.clear();
            mGridAdapter.notifyDataSetChanged();
            mListAdapter.notifyDataSetChanged();
        }
        if (isList) {
            mListView.onRefreshComplete();
        } else {
            gv.onRefreshComplete();
        }
        Log.d("销售列表", info);
        // JsonUtil.resultCode judges flag and msg. Only when it passes are is_last_page and
        // product_list read.
        if (JsonUtil.resultCode(SaleListActivity.this, JsonUtil.getJsontoString(info, "flag"), JsonUtil.getJsontoString(info, "msg"))) {
            is_last_page = JsonUtil.getJsontoJsontoString(info, "rsObj", "is_last_page");
            ArrayList<Product> mProducts = JsonUtil.getObjectList(Product.class, JsonUtil.getJsontoJsontoString(info, "rsObj", "product_list"));
            products.addAll(mProducts);
            // This can be empty only after page 1, since later pages append to the items already
            // held.
            if (products == null || products.size() == 0) {
                empty_page.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            } else {
                empty_page.setVisibility(View.GONE);
                if (isList) {
                    mListView.setVisibility(View.VISIBLE);
                    // On page 1 a new adapter is created and set. On later pages the existing
                    // adapter is notified of the appended rows.
                    if (page == 1) {
                        mListAdapter = new HomeListViewAdapter(this, products);
                        mListView.setAdapter(mListAdapter);
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                } else {
                    gv.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        mGridAdapter = new HomeGdAdapter(this, products);
                        gv.setAdapter(mGridAdapter);
                    } else {
                        mGridAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        page = 1;
        sendHttp(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if ("1".equals(is_last_page)) {
            if (isList) {
                // The list view finishes its refresh after a one-second delay, while the grid
                // finishes at once.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 1000);
            } else {
                gv.onRefreshComplete();
            }
            ToastTools.showShort(context, "无更多数据");
        } else {
            // page is advanced before the request. onFailure rolls it back, so the next pull-up
            // asks for the same page again.
            page++;
            sendHttp(page);
        }
    }
}
