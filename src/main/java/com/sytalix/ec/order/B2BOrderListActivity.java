/*
 * Shows B2B orders in four swipeable tabs, each a pull-to-refresh list that loads pages from the
 * server by order state. Every tab change, whether from a radio button or a swipe, goes through
 * setColor, which stores the tab in select and reloads its page 1. Pull-down reloads page 1, and
 * pull-up asks for the next page unless the server last reported the final page. getB2BOrderList
 * builds each request from orderType, the tab's state code and the search text, and its callback
 * hands results to setData, which fills one shared order list and the current tab's adapter. A
 * debug-only title menu switches between buying and selling orders.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.B2BOrderListAdapter;
import com.sytalix.ec.adapter.MyPagerAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderB2B;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;

/**
 * Serves as the click listener for tabs, search, back and back-to-top, and as the refresh listener
 * for all four lists, so every callback dispatches on the view id or on select.
 */
public class B2BOrderListActivity extends BaseActivity implements
        OnClickListener, OnRefreshListener2<ListView> {
    // textview
    private TextView titleText, right_txt, firstEmptyView, secondEmptyView, thirdEmptyView, fourthEmptyView;
    /**
     * The four tabs match ViewPager pages 0 to 3 and the order_state values "", "0", "6" and "7"
     * used in setColor; choosing an order type replaces the text of the second and fourth tabs.
     */
    private RadioButton firstRadio, secondRadio, thirdRadio, fourthRadio;
    private EditText search_ed;

    private RelativeLayout backButtonLayout;
    //清除输入框
    private ImageView clearSearchIcon;
    // listview
    private PullToRefreshListView firstListView, secondListView, thirdListView, fourthListView;
    private MyPagerAdapter pagerAdapter;
    private List<View> mListViews;
    private ViewPager vPager;
    /**
     * All four pages come from one layout, so their child views share ids; separate fields keep
     * each page's views apart.
     */
    private View firstPage, secondPage, thirdPage, fourthPage;
    // adapter
    private B2BOrderListAdapter firstAdapter, secondAdapter, thirdAdapter, fourthAdapter;

    // 订单类型 0 买入订单 1 卖出订单；当前Tab
    private int orderType = 0, select = 0;
    // 页数
    private int pageNumFirst, pageNumSecond, pageNumThird, pageNumFourth;
    // 是否是最后一页
    private String isLastPageFirst = "0", isLastPageSecond = "0", isLastPageThird = "0", isLastPageFourth = "0";
    /**
     * A page's back-to-top button is shown only once that tab has loaded page 3 or later, and it
     * is hidden whenever the list is empty.
     */
    private ImageView firstBackTop, secondBackTop, thirdBackTop, fourthBackTop;
    // 数据集合
    private ArrayList<OrderB2B> orderB2Bs;

    /**
     * When the screen was opened with left set, back works normally; otherwise the first press
     * arms isExit and shows a toast, and a second press before the flag is cleared ends the
     * process with System.exit.
     */
    @Override
    public void onBackPressed() {
        if (left) {
            super.onBackPressed();
            return;
        }
        if (!isExit) {
            isExit = true;
            ToastTools.showShort(context, "再次返回，退出应用");
            // Message 1 arrives three seconds later and clears isExit, so both presses must fall
            // within that window.
            handler.sendEmptyMessageDelayed(1, 1000 * 3);
        } else {
            System.exit(0);
        }
    }

    private boolean isExit = false;
    /**
     * Read from the launching bundle in onCreate; true shows the back button and gives back its
     * normal behaviour.
     */
    private boolean left = false;
    /**
     * Any message clears isExit; the only message sent is the delayed one from onBackPressed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            isExit = false;
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist_b2b);
        // bundle is inherited from BaseActivity; left must be read before findView, because
        // findTabView uses it to set the back button's visibility.
        if (bundle != null) {
            left = bundle.getBoolean("left");
        }
        findView();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so this is where the first load
        // happens; setColor reloads the current tab from page 1.
        super.onResume();
        pageNumFirst = 1;
        pageNumSecond = 1;
        pageNumThird = 1;
        pageNumFourth = 1;
        setColor(select);
    }


    private void findView() {
        // 标题
        findTabView();

        vPager = (ViewPager) findViewById(R.id.vPager);
        // The order in which pages are added fixes their index, which must match the tab index
        // kept in select and used by setColor.
        mListViews = new ArrayList<>();
        // 初始化ViewPager的各页
        firstPage = LayoutInflater.from(B2BOrderListActivity.this).inflate(R.layout.layout_orderlist_b2b_item, null);
        secondPage = LayoutInflater.from(B2BOrderListActivity.this).inflate(R.layout.layout_orderlist_b2b_item, null);
        thirdPage = LayoutInflater.from(B2BOrderListActivity.this).inflate(R.layout.layout_orderlist_b2b_item, null);
        fourthPage = LayoutInflater.from(B2BOrderListActivity.this).inflate(R.layout.layout_orderlist_b2b_item, null);
        // 添加到集合
        mListViews.add(firstPage);
        mListViews.add(secondPage);
        mListViews.add(thirdPage);
        mListViews.add(fourthPage);
        pagerAdapter = new MyPagerAdapter(mListViews);
        vPager.setAdapter(pagerAdapter);
        // content
        firstListView = (PullToRefreshListView) firstPage.findViewById(R.id.prlv_order);
        secondListView = (PullToRefreshListView) secondPage.findViewById(R.id.prlv_order);
        thirdListView = (PullToRefreshListView) thirdPage.findViewById(R.id.prlv_order);
        fourthListView = (PullToRefreshListView) fourthPage.findViewById(R.id.prlv_order);
        // null view
        firstEmptyView = (TextView) firstPage.findViewById(R.id.tv_null);
        secondEmptyView = (TextView) secondPage.findViewById(R.id.tv_null);
        thirdEmptyView = (TextView) thirdPage.findViewById(R.id.tv_null);
        fourthEmptyView = (TextView) fourthPage.findViewById(R.id.tv_null);
        // BackTop
        firstBackTop = (ImageView) firstPage.findViewById(R.id.im_back_top);
        secondBackTop = (ImageView) secondPage.findViewById(R.id.im_back_top);
        thirdBackTop = (ImageView) thirdPage.findViewById(R.id.im_back_top);
        fourthBackTop = (ImageView) fourthPage.findViewById(R.id.im_back_top);
        // 上拉下拉
        firstListView.setMode(Mode.BOTH);
        firstListView.setOnRefreshListener(this);
        secondListView.setMode(Mode.BOTH);
        secondListView.setOnRefreshListener(this);
        thirdListView.setMode(Mode.BOTH);
        thirdListView.setOnRefreshListener(this);
        fourthListView.setMode(Mode.BOTH);
        fourthListView.setOnRefreshListener(this);
        // adapter
        firstAdapter = new B2BOrderListAdapter(B2BOrderListActivity.this);
        secondAdapter = new B2BOrderListAdapter(B2BOrderListActivity.this);
        thirdAdapter = new B2BOrderListAdapter(B2BOrderListActivity.this);
        fourthAdapter = new B2BOrderListAdapter(B2BOrderListActivity.this);
        // setAdapter
        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);
        thirdListView.setAdapter(thirdAdapter);
        fourthListView.setAdapter(fourthAdapter);
        // OnClickListener
        firstBackTop.setOnClickListener(this);
        secondBackTop.setOnClickListener(this);
        thirdBackTop.setOnClickListener(this);
        fourthBackTop.setOnClickListener(this);
        // 监听翻页
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Both a swipe and vPager.setCurrentItem from onClick end here, so each tab change
                // reloads that tab from page 1.
                setColor(page);
            }
        });
    }

    private void findTabView() {
        titleText = (TextView) findViewById(R.id.tv);
        // The order-type menu is attached only when UserBean.deBug is set; otherwise orderType
        // stays 0 and only buying orders are listed.
        if (UserBean.deBug) {
            titleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTools.showOrderMore(context, "ordermore", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing buying orders resets every tab's page, passes the type to
                            // all adapters, restores the buying labels on tabs 1 and 3 and reloads
                            // the current tab.
                            pageNumFirst = 1;
                            pageNumSecond = 1;
                            pageNumThird = 1;
                            pageNumFourth = 1;
                            orderType = 0;
                            firstAdapter.setOrderType(orderType);
                            secondAdapter.setOrderType(orderType);
                            thirdAdapter.setOrderType(orderType);
                            fourthAdapter.setOrderType(orderType);
                            secondRadio.setText("待确定");
                            fourthRadio.setText("已发货");
                            titleText.setText("买入订单");
                            setColor(select);
                            dialogTools.dismiss("ordermore");
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selling orders relabel tabs 1 and 3; for those tabs getB2BOrderList
                            // sends state codes 15 and 11 instead of the ones setColor passes.
                            pageNumFirst = 1;
                            pageNumSecond = 1;
                            pageNumThird = 1;
                            pageNumFourth = 1;
                            orderType = 1;
                            firstAdapter.setOrderType(orderType);
                            secondAdapter.setOrderType(orderType);
                            thirdAdapter.setOrderType(orderType);
                            fourthAdapter.setOrderType(orderType);
                            secondRadio.setText("待收款");
                            fourthRadio.setText("已评价");
                            titleText.setText("卖出订单");
                            setColor(select);
                            dialogTools.dismiss("ordermore");
                        }
                    }, true);
                }
            });
        }
        right_txt = (TextView) findViewById(R.id.right_txt);
        search_ed = (EditText) findViewById(R.id.search_ed);
        clearSearchIcon = (ImageView) findViewById(R.id.iv_search_space);
        // 返回
        backButtonLayout = (RelativeLayout) findViewById(R.id.im_ry);
        // tab
        firstRadio = (RadioButton) findViewById(R.id.rb_btn_);
        secondRadio = (RadioButton) findViewById(R.id.rb_btn_0);
        thirdRadio = (RadioButton) findViewById(R.id.rb_btn_6);
        fourthRadio = (RadioButton) findViewById(R.id.rb_btn_7);
        // Without the left flag the back button is INVISIBLE, not GONE, so it still takes its
        // space in the header.
        if (left) {
            backButtonLayout.setVisibility(View.VISIBLE);
        } else {
            backButtonLayout.setVisibility(View.INVISIBLE);
        }
        // OnClickListener
        firstRadio.setOnClickListener(this);
        secondRadio.setOnClickListener(this);
        thirdRadio.setOnClickListener(this);
        fourthRadio.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        right_txt.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box does not reload; the empty keyword is only sent with the next
                // load.
                search_ed.setText("");
            }
        });
        search_ed.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the send action or on an Enter key event; unlike the search button,
                // this path does not reject an empty keyword and reloads the current tab anyway.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    switch (select) {
                        case 0:
                            pageNumFirst = 1;
                            getB2BOrderList("", pageNumFirst);
                            break;
                        case 1:
                            pageNumSecond = 1;
                            getB2BOrderList("0", pageNumSecond);
                            break;
                        case 2:
                            pageNumThird = 1;
                            getB2BOrderList("6", pageNumThird);
                            break;
                        case 3:
                            pageNumFourth = 1;
                            getB2BOrderList("7", pageNumFourth);
                            break;
                    }
                }
                // Returning false lets the editor continue its default handling of the action.
                return false;
            }
        });
    }

    /**
     * The single tab-switch routine: it checks the tab's radio button, stores the index in select,
     * resets that tab to page 1 and loads it; a num outside 0 to 3 changes nothing.
     */
    private void setColor(int num) {
        switch (num) {
            case 0:
                // 标题位置
                firstRadio.setChecked(true);
                select = 0;
                pageNumFirst = 1;
                // Tab 0 sends an empty order_state; for selling orders only tabs 1 and 3 have
                // their code replaced in getB2BOrderList.
                getB2BOrderList("", pageNumFirst);
                break;
            case 1:
                // 标题位置
                secondRadio.setChecked(true);
                select = 1;
                pageNumSecond = 1;
                getB2BOrderList("0", pageNumSecond);
                break;
            case 2:
                // 标题位置
                thirdRadio.setChecked(true);
                select = 2;
                pageNumThird = 1;
                getB2BOrderList("6", pageNumThird);
                break;
            case 3:
                // 标题位置
                fourthRadio.setChecked(true);
                select = 3;
                pageNumFourth = 1;
                getB2BOrderList("7", pageNumFourth);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; only the search and back-to-top
        // branches return early.
        int vId = v.getId();
        if (vId == R.id.rb_btn_) {
            // 标题位置
            firstRadio.setChecked(true);
            // The radio branches only move the pager; loading happens in onPageSelected, which
            // calls setColor when the page changes.
            vPager.setCurrentItem(0);
        }
        if (vId == R.id.rb_btn_0) {
            secondRadio.setChecked(true);
            vPager.setCurrentItem(1);
        }
        if (vId == R.id.rb_btn_6) {
            thirdRadio.setChecked(true);
            vPager.setCurrentItem(2);
        }
        if (vId == R.id.rb_btn_7) {
            fourthRadio.setChecked(true);
            vPager.setCurrentItem(3);
        }
        if (vId == backButtonLayout.getId()) {
            finish();
        }
        if (vId == right_txt.getId()) {
            // A blank or whitespace-only keyword is refused with a toast; otherwise the current
            // tab reloads from page 1, and getB2BOrderList reads the keyword from search_ed.
            if (StringUtils.isEmpty(search_ed.getText().toString().trim())) {
                ToastTools.showShort(context, "请输入关键字");
                return;
            }
            switch (select) {
                case 0:
                    pageNumFirst = 1;
                    getB2BOrderList("", pageNumFirst);
                    break;
                case 1:
                    pageNumSecond = 1;
                    getB2BOrderList("0", pageNumSecond);
                    break;
                case 2:
                    pageNumThird = 1;
                    getB2BOrderList("6", pageNumThird);
                    break;
                case 3:
                    pageNumFourth = 1;
                    getB2BOrderList("7", pageNumFourth);
                    break;
            }
            return;
        }
        // 所有页的回到顶部按钮共用同一个id
        if (vId == secondBackTop.getId()) {
            switch (select) {
                case 0:
                    firstListView.getListView().setSelection(0);
                    break;
                case 1:
                    secondListView.getListView().setSelection(0);
                    break;
                case 2:
                    thirdListView.getListView().setSelection(0);
                    break;
                case 3:
                    fourthListView.getListView().setSelection(0);
                    break;
            }
            return;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the visible tab is reset to page 1, and setData then clears the shared list before
        // adding the new rows.
        switch (select) {
            case 0:
                pageNumFirst = 1;
                getB2BOrderList("", pageNumFirst);
                break;
            case 1:
                pageNumSecond = 1;
                getB2BOrderList("0", pageNumSecond);
                break;
            case 2:
                pageNumThird = 1;
                getB2BOrderList("6", pageNumThird);
                break;
            case 3:
                pageNumFourth = 1;
                getB2BOrderList("7", pageNumFourth);
                break;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A tab whose last response set is_last_page to "1" does not move ahead: its pull
        // indicator ends a second later and a toast is shown. Otherwise the page number goes up
        // before the request, and a failed response lowers it again.
        switch (select) {
            case 0:
                if (isLastPageFirst.equals("1")) {
                    firstListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstListView.onRefreshComplete();
                        }
                    }, 1000);
                    ToastTools.showShort(context, "无更多数据");

                    return;
                }
                pageNumFirst++;
                getB2BOrderList("", pageNumFirst);
                break;
            case 1:
                if (isLastPageSecond.equals("1")) {
                    secondListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            secondListView.onRefreshComplete();
                        }
                    }, 1000);
                    ToastTools.showShort(context, "无更多数据");

                    return;
                }
                pageNumSecond++;
                getB2BOrderList("0", pageNumSecond);
                break;
            case 2:
                if (isLastPageThird.equals("1")) {
                    thirdListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thirdListView.onRefreshComplete();
                        }
                    }, 1000);
                    ToastTools.showShort(context, "无更多数据");
                    return;
                }
                pageNumThird++;
                getB2BOrderList("6", pageNumThird);
                break;
            case 3:
                if (isLastPageFourth.equals("1")) {
                    fourthListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fourthListView.onRefreshComplete();
                        }
                    }, 1000);
                    ToastTools.showShort(context, "无更多数据");

                    return;
                }
                pageNumFourth++;
                getB2BOrderList("7", pageNumFourth);
                break;
        }
    }

    /**
     * Turns a tab index into its list; any value other than 0, 1 or 2 gives the fourth list.
     */
    private PullToRefreshListView listViewOf(int tab) {
        switch (tab) {
            case 0:
                return firstListView;
            case 1:
                return secondListView;
            case 2:
                return thirdListView;
            default:
                return fourthListView;
        }
    }

    /**
     * Posts one page request; tab and page are captured now so the callback can tell whether the
     * user has since switched tabs and which page counter to roll back.
     */
    private void getB2BOrderList(String orderState, int pageNum) {
        final int tab = select;
        final int page = pageNum;
        // The search text is read on every load, so a keyword left in the box also filters tab
        // switches and pull refreshes.
        String keyword = search_ed.getText().toString().trim();
        // The wait dialog is cancelled in both callbacks, so every request ends with it closed.
        waitDialog.show();
        // 是否是卖出订单
        String url;
        // orderType picks the endpoint: 0 uses the buying-order list and any other value the
        // selling-order list.
        if (orderType == 0) {
            url = G.address + G.b2bOrderList;
        } else {
            url = G.address + G.B2B_SALEORDERLIST;
            // For selling orders the given state is replaced on tabs 1 and 3; for example,
            // setColor(1) passes "0" but the request sends "15", while tabs 0 and 2 keep "" and
            // "6".
            if (select == 1) {
                orderState = "15";
            }
            if (select == 3) {
                orderState = "11";
            }
        }
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("order_state", orderState);
        params.put("keyword", keyword);
        params.put("page_num", pageNum);
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String rs, String msg, int code) {
                waitDialog.cancel();
                // Only a msg of exactly "success" is treated as data; any other msg is handled as
                // an error even though the call reached onSuccess.
                if (msg.equals("success")) {
                    // A response for a tab that is no longer selected only ends its pull indicator.
                    if (tab != select) {
                        listViewOf(tab).onRefreshComplete();
                        return;
                    }
                    // is_last_page is stored in a shared field that setData copies into the
                    // current tab's flag, and order_list is parsed into OrderB2B objects.
                    is_last_page = JsonUtil.getJsontoString(rs, "is_last_page");
                    String order_list = JsonUtil.getJsontoString(rs, "order_list");
                    ArrayList<OrderB2B> order_lists = JsonUtil.getObjectList(OrderB2B.class, order_list);
                    setData(order_lists);
                } else {
                    // Codes 400 and 100 pass LoginActivity to setIntent, and the pull indicator
                    // and page counter are left unchanged in that case.
                    if (code == 400 || code == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        ToastTools.showShort(context, msg);
                        listViewOf(tab).onRefreshComplete();
                        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for
                        // the same page again; for example, a failed page 3 leaves the counter at
                        // 2. Page-1 loads have nothing to undo.
                        if (page > 1) {
                            switch (tab) {
                                case 0:
                                    pageNumFirst--;
                                    break;
                                case 1:
                                    pageNumSecond--;
                                    break;
                                case 2:
                                    pageNumThird--;
                                    break;
                                case 3:
                                    pageNumFourth--;
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, String msg) {
                // Any transport failure shows the message, closes the wait dialog and finishes the
                // screen, whichever tab was loading.
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
                finish();
            }
        });

    }

    /**
     * Latest is_last_page string from a successful response, kept only until setData files it
     * under the current tab; the per-tab flags start at "0", so the first pull-up on a tab is
     * never refused.
     */
    private String is_last_page = "1";

    /**
     * Applies a page of results to the tab in select: page 1 replaces what is in the shared
     * orderB2Bs list, later pages append to it, and the list goes to that tab's adapter. Because
     * all tabs share one list, a tab switch always reloads page 1, which clears rows left from
     * another tab.
     */
    private void setData(ArrayList<OrderB2B> order_lists) {
        if (orderB2Bs == null) {
            orderB2Bs = new ArrayList<>();
        }
        // If parsing gives null, nothing here runs, so the views and the pull indicator stay as
        // they were.
        if (order_lists != null){
            // Only responses for the tab that is still selected arrive here, so the result is
            // filed under the tab that sent the request.
            switch (select) {
                case 0:
                    isLastPageFirst = is_last_page;
                    // A page counter of 1 means a fresh load, so earlier rows, possibly from
                    // another tab, are dropped first.
                    if (pageNumFirst == 1) {
                        orderB2Bs.clear();
                    }
                    firstListView.onRefreshComplete();
                    orderB2Bs.addAll(order_lists);
                    firstAdapter.setOrderB2Bs(orderB2Bs);
                    firstAdapter.notifyDataSetChanged();
                    // An empty result shows the empty text, hides back-to-top and returns.
                    if (orderB2Bs.size() == 0) {
                        firstEmptyView.setVisibility(View.VISIBLE);
                        firstBackTop.setVisibility(View.GONE);
                        firstListView.setVisibility(View.GONE);
                        return;
                    } else {
                        firstListView.setVisibility(View.VISIBLE);
                        firstEmptyView.setVisibility(View.GONE);
                    }
                    // Back-to-top appears from page 3 on; for example, page 1 followed by two
                    // pull-ups sets pageNumFirst to 3 and shows it.
                    if (pageNumFirst >= 3) {
                        firstBackTop.setVisibility(View.VISIBLE);
                    } else {
                        firstBackTop.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Same steps as tab 0, using the second list, its adapter, its empty view and
                    // its last-page flag.
                    isLastPageSecond = is_last_page;
                    if (pageNumSecond == 1) {
                        orderB2Bs.clear();
                    }
                    secondListView.onRefreshComplete();
                    orderB2Bs.addAll(order_lists);
                    secondAdapter.setOrderB2Bs(orderB2Bs);
                    secondAdapter.notifyDataSetChanged();
                    if (orderB2Bs.size() == 0) {
                        secondEmptyView.setVisibility(View.VISIBLE);
                        secondBackTop.setVisibility(View.GONE);
                        secondListView.setVisibility(View.GONE);
                        return;
                    } else {
                        secondListView.setVisibility(View.VISIBLE);
                        secondEmptyView.setVisibility(View.GONE);
                    }
                    if (pageNumSecond >= 3) {
                        secondBackTop.setVisibility(View.VISIBLE);
                    } else {
                        secondBackTop.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Same steps for the third tab; its counter pageNumThird decides clearing and
                    // the back-to-top threshold.
                    isLastPageThird = is_last_page;
                    if (pageNumThird == 1) {
                        orderB2Bs.clear();
                    }
                    thirdListView.onRefreshComplete();
                    orderB2Bs.addAll(order_lists);
                    thirdAdapter.setOrderB2Bs(orderB2Bs);
                    thirdAdapter.notifyDataSetChanged();
                    if (orderB2Bs.size() == 0) {
                        thirdEmptyView.setVisibility(View.VISIBLE);
                        thirdBackTop.setVisibility(View.GONE);
                        thirdListView.setVisibility(View.GONE);
                        return;
                    } else {
                        thirdListView.setVisibility(View.VISIBLE);
                        thirdEmptyView.setVisibility(View.GONE);
                    }

                    if (pageNumThird >= 3) {
                        thirdBackTop.setVisibility(View.VISIBLE);
                    } else {
                        thirdBackTop.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // Same steps for the fourth tab, which is also the tab listViewOf falls back
                    // to for out-of-range indexes.
                    isLastPageFourth = is_last_page;
                    if (pageNumFourth == 1) {
                        orderB2Bs.clear();
                    }
                    fourthListView.onRefreshComplete();
                    orderB2Bs.addAll(order_lists);
                    fourthAdapter.setOrderB2Bs(orderB2Bs);
                    fourthAdapter.notifyDataSetChanged();
                    // An empty fourth tab returns before the page check, so its back-to-top button
                    // stays hidden whatever the page number.
                    if (orderB2Bs.size() == 0) {
                        fourthEmptyView.setVisibility(View.VISIBLE);
                        fourthBackTop.setVisibility(View.GONE);
                        fourthListView.setVisibility(View.GONE);
                        return;
                    } else {
                        fourthListView.setVisibility(View.VISIBLE);
                        fourthEmptyView.setVisibility(View.GONE);
                    }

                    if (pageNumFourth >= 3) {
                        fourthBackTop.setVisibility(View.VISIBLE);
                    } else {
                        fourthBackTop.setVisibility(View.GONE);
                    }
                    break;
            }
        }

    }

}
