/*
 * Shows a paged, pull-to-refresh list of bill entries in one of three modes chosen by the type
 * extra, which sets the title, the filter items and the billModel sent. Each request asks for 10
 * rows from the offset in page. doSomethings either takes the whole parsed response (when the list
 * is empty) or appends its rows, then advances page by 10 and shows the in and out totals. A
 * scroll that stops on the last row loads the next page while no request is pending, and a refresh
 * or a new company choice clears the list and restarts at offset 0. Picking a category in the
 * filter dialog opens a separate bill screen with the date range and company instead.
 */
package com.sytalix.finance.mine.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WalletRemainAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.WalletRemainBean;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.tools.BussinessManager;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

//我的-账单
public class AccountListActivity extends BaseActivity implements HttpTool.HttpResult {

    /**
     * Renders data1's bill list. doSomethings hands it the current list with setList because data1
     * can be replaced by a new object.
     */
    WalletRemainAdapter adapter;
    ListView listView;
    List<DialogStyleBean> dlg_data;
    /**
     * sr shows data1's inMoney and zc its outMoney after each response.
     */
    TextView sr, zc;
    /**
     * Row offset sent as begin. It is 0 on the first request and after onReflesh and rises by 10
     * per response, so the third request asks for rows from 20.
     */
    int page = 0;
    /**
     * Holds the totals and all loaded rows. The first response replaces it whole; later ones only
     * append their bill list.
     */
    WalletRemainBean data1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the last visible row, kept by onScroll and compared with adapter.getCount() - 1 to
     * detect the end of the list.
     */
    int lastItem;
    /**
     * True from sendHttp until the success message is handled or onFailure runs; while set,
     * scrolling starts no further page load.
     */
    private volatile boolean loading;
    private LinearLayout lay_company; // 选择公司
    TextView tv_company; // 公司名称

    private List<CompanySelectBean> companySelectBeanList = new ArrayList<>(); // 公司列表
    /**
     * -1 means no company chosen. After a pick from the dialog, index 0 is the inserted
     * all-companies entry with id -1, which is also treated as no filter.
     */
    private int currentSelect = -1; // 选中位置
    private int companyId = -1; // 选中公司的ID
    /**
     * Date range last chosen in the filter dialog, sent by pull-to-refresh and by scroll-triggered
     * loads of the next page.
     */
    private String start1 = "", end1 = "";
    /**
     * Must be 0, 1 or 2: it indexes typeString, so any other value throws in initUI.
     */
    private int type = 0;
    private String[] typeString = new String[]{"账单", "钱包余额明细", "收益明细",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_account_list);
        findView();
        initData();
        initUI();
    }

    private void initData() {
        Intent intent = getIntent();
        currentSelect = intent.getIntExtra("currentSelect", -1);
        List<CompanySelectBean> beanList = (List<CompanySelectBean>) intent.getSerializableExtra("companySelectBeanList");
        if (beanList != null) {
            this.companySelectBeanList = beanList;
        }
        type = intent.getIntExtra("type", 0);
        // The first page goes out before initUI with null dates, so no date fields are sent. It
        // relies on type and the company list set just above.
        sendHttp(page, null, null);
    }

    private void initUI() {
        initDlgData();
        titleView.setTitle(typeString[type]);
        // currentSelect must index companySelectBeanList. If the list extra was absent the list is
        // empty, and only -1 works.
        tv_company.setText(currentSelect == -1 ? "全部公司" : companySelectBeanList.get(currentSelect).getCompanyName());
        if (currentSelect != -1) {
            companySelectBeanList.get(currentSelect).getCompanyId();
        }
    }

    private void findView() {
        lay_company = (LinearLayout) findViewById(R.id.lay_company);
        tv_company = (TextView) findViewById(R.id.tv_company);
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        sr = (TextView) findViewById(R.id.sr);
        zc = (TextView) findViewById(R.id.zc);
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(AccountListActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {

                    @Override
                    public void sucess(String start, String end, int select) {
                        // Stored so that onReflesh and scroll loads reuse the range the user
                        // picked.
                        start1 = start;
                        end1 = end;
                        // Each mode maps the picked index to a screen differently, following the
                        // item order initDlgData builds for that type.
                        switch (type) {
                            case 0:
                                getAccountListSwitch(start, end, select);
                                break;
                            case 1:
                                getWalletRemianSwitch(start, end, select);
                                break;
                            case 2:
                                getProfitSwitch(start, end, select);
                                break;
                        }

                    }
                });
            }
        });
        data1 = new WalletRemainBean();
        // Starts with an empty list so the adapter has data, and the size check in doSomethings
        // works before any response.
        data1.setBillList(new ArrayList<WalletRemainBean.BillListBean>());
        adapter = new WalletRemainAdapter(this, data1.getBillList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("id", "" + data1.getBillList().get(position).getId());
                // AccountDetialActivity sends this id and type_bill in its own request.
                b.putString("type_bill", "0");
                setIntent(AccountDetialActivity.class, b);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible row 5 with 6 rows visible gives lastItem 10.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when the list stops with its last row visible and no request is pending.
                // With 20 rows loaded, lastItem 19 equals 20 - 1, and the request asks for begin
                // 20.
                if (!loading && (lastItem == adapter.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE)) {
                    sendHttp(page, start1, end1);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onReflesh();
            }
        });
        lay_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // http获取公司列表
                BussinessManager.getCompanyList(AccountListActivity.this, new CompanyRequestCallback() {
                    @Override
                    public void companyList(List<CompanySelectBean> comList) {
                        // Without a list the picker is not shown and the current choice stays.
                        if (comList == null) { // 无公司
                            return;
                        }
                        companySelectBeanList.clear();
                        // The list is rebuilt with an all-companies entry first, so dialog indexes
                        // count from it. Index 0 means no filter and index 1 is the first company
                        // from the server.
                        companySelectBeanList.add(new CompanySelectBean(-1, "-1.0", "全部公司", "-1.0"));
                        companySelectBeanList.addAll(comList);
                        DialogTool.CompanySingalSelecstDialog(AccountListActivity.this, -1, companySelectBeanList, new ItemSelectCallBack() {
                            @Override
                            public void selectIndex(int index) {
                                // The label and the request follow currentSelect. onReflesh
                                // restarts at offset 0 so rows of the previous company are
                                // dropped.
                                currentSelect = index;
                                companyId = companySelectBeanList.get(index).getCompanyId();
                                initUI();
                                onReflesh();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Mode 1: -1 reloads this list with the picked range, and 0 to 3 open the screen for the
     * matching dialog item. Each bundle carries the range, getCompanyId() and billModel as the
     * mode number, "1", not the 1002 code that sendHttp sends.
     */
    private void getWalletRemianSwitch(String start, String end, int select) {
        switch (select) {
            case -1:
                onReflesh();
                break;
            case 0:
                Bundle b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(RechargeBillOneActivity.class, b);
                break;
            case 1:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(WithdrawBillOneActivity.class, b);
                break;
            case 2:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(FinaceOutActivity.class, b);
                break;
            case 3:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(FianceBillOneActivity.class, b);
                break;
        }

    }

    /**
     * Mode 2: -1 reloads, 0 opens IncomeBillOneActivity and 1 opens FinaceOutActivity, in the
     * order of the two items from initDlgData. billModel here is "2".
     */
    private void getProfitSwitch(String start, String end, int select) {
        switch (select) {
            case -1:
                onReflesh();
                break;
            case 0:
                Bundle b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(IncomeBillOneActivity.class, b);
                break;
            case 1:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(FinaceOutActivity.class, b);
                break;
        }
    }

    /**
     * Returns the selected company's id as text, or "-1" when none is selected. Picking the
     * all-companies entry also yields "-1", since its id is -1. The id is copied into companyId as
     * a side effect.
     */
    private String getCompanyId() {
        if (currentSelect != -1) {
            companyId = companySelectBeanList.get(currentSelect).getCompanyId();
            return "" + companyId;
        }
        return "-1";
    }

    /**
     * Mode 0 has five dialog items, so indexes 0 to 4 each open a screen; -1 reloads this list
     * with the picked range.
     */
    private void getAccountListSwitch(String start, String end, int select) {
        switch (select) {
            case -1:
                onReflesh();
                break;
            case 0:
                Bundle b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(RechargeBillOneActivity.class, b);
                break;
            case 1:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(WithdrawBillOneActivity.class, b);
                break;
            case 2:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(IncomeBillOneActivity.class, b);
                break;
            case 3:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(FianceBillOneActivity.class, b);
                break;
            case 4:
                b = new Bundle();
                b.putString("start", start);
                b.putString("end", end);
                b.putString("companyId", getCompanyId());
                b.putString("billModel", String.valueOf(type));
                setIntent(FinaceOutActivity.class, b);
                break;
        }

    }

    /**
     * Clearing the shared list and notifying empties the view at once. The empty list also makes
     * doSomethings replace data1 with the next response, so the totals are refreshed too.
     */
    private void onReflesh() {
        page = 0;
        data1.getBillList().clear();
        adapter.notifyDataSetChanged();
        sendHttp(page, start1, end1);
    }

    private void initDlgData() {
        dlg_data = new ArrayList<>();
        String[] values = new String[]{};
        switch (type) {
            case 0:
                values = new String[]{"充值", "提现", "收益", "预收", "转出"};
                break;
            case 1:
                values = new String[]{"充值", "提现", "转出", "预收"};
                break;
            case 2:
                values = new String[]{"收益", "转出"};
                break;
        }
        // flag must be at least as long as values, and the longest set here has five items. An
        // unmatched type leaves values empty and the dialog without items.
        boolean[] flag = new boolean[]{false, false, false, false, false, false, false};
        for (int i = 0, len = values.length; i < len; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(flag[i]);
            bean.setTitle(values[i]);
            dlg_data.add(bean);
        }
    }

    private void sendHttp(int begin, String startDate, String endDate) {
        // Set before the request goes out so a scroll during it cannot start a second load.
        loading = true;
        FormBody.Builder builder = new FormBody.Builder();
        // companyId is sent only for a real company. Both no selection and the all-companies entry
        // (id -1) leave it out.
        if (currentSelect != -1 && companySelectBeanList.get(currentSelect).getCompanyId() != -1)
            builder.add("companyId", "" + companySelectBeanList.get(currentSelect).getCompanyId());
        // Mode 0 sends no billModel; modes 1 and 2 send 1002 and 1001.
        switch(type){
            case 1:
                builder.add("billModel", "1002");
                break;
            case 2:
                builder.add("billModel", "1001");
                break;
        }
        builder.add("token", app.getToken());
        builder.add("begin", begin + "");
        builder.add("rows", "10");
        // Null or empty dates, as on the first request, are left out.
        if (!TextUtils.isEmpty(startDate))
            builder.add("startDate", startDate);
        if (!TextUtils.isEmpty(endDate))
            builder.add("endDate", endDate);
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.billDetail, builder, this);
    }

    ////////////////////////////HTTP////////////////////////////////////////////////

    @Override
    public void onSuccess(int flag, String json) {
        Message m = new Message();
        m.what = 1;
        m.obj = json;
        // Only the raw JSON is passed on; parsing and every state change happen in doSomethings
        // through the handler.
        handler.sendMessage(m);

    }

    @Override
    public void onFailure() {
        // page was not advanced, so the next idle scroll on the last row retries the same offset.
        loading = false;
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // page grows by 10 per response whatever number of rows came back.
            page += 10;
            loading = false;
            String json = msg.obj.toString();
            // An empty list means a first page or a refresh, so the parsed bean replaces data1
            // along with its totals. Later pages keep the first page's totals and append only
            // their rows.
            if (data1.getBillList().size() == 0)
                data1 = JSON.parseObject(json, WalletRemainBean.class);
            else {
                WalletRemainBean tempBean = JSON.parseObject(json, WalletRemainBean.class);
                data1.getBillList().addAll(tempBean.getBillList());
            }
            sr.setText(data1.getInMoney() + "");
            zc.setText(data1.getOutMoney() + "");
            // Needed because data1 may now be a different object from the one the adapter was
            // built with.
            adapter.setList(data1.getBillList());
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

}
