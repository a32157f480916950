/*
 * Shows a paged list of outgoing transfer bills and their total, loading ten rows at a time by row
 * offset. onCreate reads the bill model, the date range and the company from the launch extras and
 * asks for the first page. Scrolling to the last row, pull-to-refresh and the filter dialog each
 * call sendHttp again. sendHttp sets loading; onSuccess parses the reply and posts message 1;
 * doSomethings then advances page, appends the rows and clears loading, so page and data move
 * together. onFailure only clears loading.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

public class FinaceOutActivity extends BaseActivity implements HttpTool.HttpResult {
    WithdrawAdapter adapter;
    ListView listView;
    /**
     * Row offset sent as begin, not a page number: it starts at 0 and grows by 10 after each
     * successful reply, so the third request asks for begin=20.
     */
    int page=0;
    SwipeRefreshLayout swipeRefreshLayout;
    int lastItem;
    /**
     * Stops a second scroll-triggered request while one is in flight: sendHttp sets it, and
     * onFailure or the handling of message 1 clears it.
     */
    private volatile boolean loading;
    List<AccountListBean> data;
    TextView txt_income,money;
    String start_date,end_date;
    /**
     * status is the billType sent with every request and stays 203 here, because the filter dialog
     * only changes the dates.
     */
    String money_str,status="203",companyId;
    List<DialogStyleBean> dlg_data;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill);
        // billModel must be an integer string, or Integer.parseInt throws; 1 and 2 choose the
        // billModel form value in sendHttp, and any other number sends none.
        type = Integer.parseInt(result.getString("billModel"));
        findView();
        start_date=result.getString("start");
        end_date=result.getString("end");
        companyId=result.getString("companyId");
        // findView runs before the first request, so data and adapter exist when the reply is
        // appended.
        sendHttp(page,10,start_date,end_date,status);
    }
    private void findView(){
        titleView=(TitleView)findViewById(R.id.titleView);
        listView=(ListView) findViewById(R.id.listView);
        titleView.setTitle("转出");
        money=(TextView) findViewById(R.id.money);
        txt_income=(TextView) findViewById(R.id.txt_income);
        txt_income.setText("转出总额(元)");
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        //设置卷上面的圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        //设置卷的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        //初始化选择框内容
        initDlgData();
        data=new ArrayList<>();
        adapter=new WithdrawAdapter(this,data,4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // The row's id is turned into a string by concatenation and passed with its type
                // and a fixed type_bill of 0.
                bundle.putString("id",""+data.get(position).getId());
                bundle.putString("type",data.get(position).getType());
                bundle.putString("type_bill","0");
                setIntent(AccountDetialActivity.class,bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果滚动到最后一行
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling has stopped, nothing is loading and the last
                    // visible row is the adapter's last row; with 11 rows, first visible 5 and 6
                    // visible give lastItem 10, which equals 11 - 1.
                    sendHttp(page,10,start_date,end_date,status);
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
                page=0;
                // The list is emptied and redrawn before the request, so old rows don't stay on
                // screen and the first page comes back at offset 0.
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page,10,start_date,end_date,status);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(FinaceOutActivity.this, false, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String startDate, String endDate, int position) {
                        // The chosen position is not used, since the dialog holds one option; only
                        // the dates change, and the list restarts at offset 0.
                        start_date=startDate;
                        end_date=endDate;
                        data.clear();
                        adapter.notifyDataSetChanged();
                        page=0;
                        sendHttp(page,10,start_date,end_date,status);
                    }
                });
            }
        });
    }
    private void initDlgData(){
        dlg_data=new ArrayList<>();
        String strs[]={"还款成功"};
        boolean sels[]={true};
        for(int i=0;i<strs.length;i++){
            DialogStyleBean bean=new DialogStyleBean();
            bean.setSelect(sels[i]);
            bean.setTitle(strs[i]);
            dlg_data.add(bean);
        }
    }

    private void sendHttp(int begin,int rows,String startDate,String endDate,String status){
        loading = true;
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("begin",""+begin);
        builder.add("rows",""+rows);
        // companyId must not be null; the value -1 means no company filter, so the field is left
        // out.
        if (!companyId.equals("-1")) {
            builder.add("companyId", companyId);
        }
        if(!TextUtils.isEmpty(startDate)){
            builder.add("startDate",startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            builder.add("endDate",endDate);
        }
        builder.add("billType",status);
        // Model 1 sends billModel 1002 and model 2 sends 1001; other values leave the field out.
        if (type == 1){
            builder.add("billModel", "1002");
        } else if (type == 2){
            builder.add("billModel", "1001");
        }
        HttpTool.sendHttp(this,0,"加载中", G.address+ G.billDetail,builder, this);
    }
    @Override
    public void onSuccess(int type, String result) {
        money_str= GsonTool.getValue(result,"transferOut");
        JSONArray jsonArray=GsonTool.getArray(result,"billList");
        List<AccountListBean> rows=new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            AccountListBean bean=new AccountListBean();
            bean.setId(GsonTool.getValue(jsonArray,i,"id"));
            // sign and money are joined as strings, so a sign of + and money 50.00 give +50.00.
            bean.setRechargeMoney(GsonTool.getValue(jsonArray,i,"sign")+GsonTool.getValue(jsonArray,i,"money"));
            // The same type value fills both payWay and type.
            bean.setPayWay(GsonTool.getValue(jsonArray,i,"type"));
            bean.setRechargeTime(GsonTool.getValue(jsonArray,i,"operateTime"));
            bean.setType(GsonTool.getValue(jsonArray,i,"type"));
            bean.setTypeInfo(GsonTool.getValue(jsonArray,i,"typeInfo"));
            bean.setCompanyName(GsonTool.getValue(jsonArray,i,"companyName"));
            rows.add(bean);
        }
        // The offset, the list and the views are updated in doSomethings when message 1 arrives.
        handler.obtainMessage(1,rows).sendToTarget();
    }
    @Override
    public void onFailure() {
        loading = false;
    }
    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what==1){
            // page moves by the requested count of 10 even when the reply held fewer rows.
            page+=10;
            loading = false;
            data.addAll((List<AccountListBean>) msg.obj);
            money.setText(money_str);
            // Stops the pull-to-refresh spinner that onRefresh may have started.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
