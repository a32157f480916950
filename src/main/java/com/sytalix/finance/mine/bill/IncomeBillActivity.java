/*
 * Shows a paged list of income repayment records with a total, an actual figure and an expected
 * figure, loading ten rows at a time by row offset. onCreate reads the date range from the launch
 * extras and requests the first page with no type filter. The filter dialog sets the dates and a
 * local status code, and sendHttp turns that code into loanType and status form fields. As in the
 * other lists, onSuccess parses the reply and posts message 1, and doSomethings advances page,
 * appends the rows and clears loading. Scroll-to-end and pull-to-refresh reuse the current dates
 * and status.
 */
package com.sytalix.finance.mine.bill;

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

public class IncomeBillActivity extends BaseActivity implements  HttpTool.HttpResult{
    WithdrawAdapter adapter;
    ListView listView;
    /**
     * Row offset sent as begin: it starts at 0 and grows by 10 after each successful reply.
     */
    int page=0;
    SwipeRefreshLayout swipeRefreshLayout;
    int lastItem;
    /**
     * Set by sendHttp and cleared by onFailure or message 1, so scrolling can't start a second
     * request while one is pending.
     */
    private volatile boolean loading;
    List<AccountListBean> data;
    LinearLayout add_ly;
    TextView txt_income,money,sj_txt,yq_txt;
    String start_date,end_date;
    /**
     * status is a local filter code that starts as null, meaning all records; sendHttp maps 0, 1
     * and 2 to form fields instead of sending it as is.
     */
    String money_str,sj_str,yq_str,status;
    List<DialogStyleBean> dlg_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill_one);
        findView();
        start_date=result.getString("start");
        end_date=result.getString("end");
        // findView runs first, so the adapter and its list exist before the first reply arrives.
        sendHttp(page,10,start_date,end_date,status);
    }
    private void findView(){
        titleView=(TitleView)findViewById(R.id.titleView);
        listView=(ListView) findViewById(R.id.listView);
        add_ly=(LinearLayout) findViewById(R.id.add_ly);
        titleView.setTitle(R.string.activity_income);
        money=(TextView) findViewById(R.id.money);
        sj_txt=(TextView)findViewById(R.id.sj_txt);
        yq_txt=(TextView)findViewById(R.id.yq_txt);
        txt_income=(TextView) findViewById(R.id.txt_income);
        txt_income.setText("总收益(元)");
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        //设置卷上面的圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        //设置卷的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        //初始化选择框内容
        initDlgData();
        data=new ArrayList<>();
        adapter=new WithdrawAdapter(this,data,2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("id",""+data.get(position).getId());
                bundle.putString("type",data.get(position).getType());
                // type_bill is the fixed value 3 for this list, passed with the row's id and
                // status.
                bundle.putString("type_bill","3");
                setIntent(AccountDetialActivity.class,bundle);
            }
        });

        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(IncomeBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String startDate, String endDate, int position) {
                        start_date=startDate;
                        end_date=endDate;
                        // Position 0 clears the filter and shows add_ly, which holds the actual
                        // and expected figures, then resets and requests by itself and returns
                        // early; the other positions hide add_ly and share the reset below.
                        if (position == 0){
                            txt_income.setText("总收益(元)");
                            page = 0;
                            data.clear();
                            adapter.notifyDataSetChanged();
                            status = null;
                            add_ly.setVisibility(View.VISIBLE);
                            sendHttp(page,10,start_date,end_date,status);
                            return;
                        }else if (position==1){
                            txt_income.setText("活期收益(元)");
                            add_ly.setVisibility(View.GONE);
                            status = "0";
                        }else if (position==2){
                            txt_income.setText("定期待收(元)");
                            add_ly.setVisibility(View.GONE);
                            status = "1";
                        }else {
                            txt_income.setText("定期已收(元)");
                            add_ly.setVisibility(View.GONE);
                            status = "2";
                        }
                        // Clearing before resetting page and sending keeps the new filter's first
                        // page from mixing with rows from the old filter.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        page = 0;
                        sendHttp(page,10,start_date,end_date,status);
                    }
                });
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果滚动到最后一行
                if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Uses lastItem from onScroll: first visible 5 with 6 visible gives 10, which
                    // matches an 11-row adapter and loads the next ten.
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
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page,10,start_date,end_date,status);
            }
        });
    }
    private void initDlgData(){
        dlg_data=new ArrayList<>();
        String strs[]={"全部","活期收益","定期待收","定期已收"};
        boolean sels[]={true,false,false,false};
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
        // endDate is sent only together with a non-empty startDate.
        if(!TextUtils.isEmpty(startDate)){
            builder.add("startDate",startDate);
            builder.add("endDate",endDate);
        }
        // Code 0 sends loanType 1; code 1 sends loanType 0 with status 0; code 2 sends loanType 0
        // with status 1; null or empty sends neither field.
        if(!TextUtils.isEmpty(status)){
            if("0".equals(status)){
                builder.add("loanType","1");
            }
            if("1".equals(status)){
                builder.add("loanType","0");
                builder.add("status","0");
            }
            if("2".equals(status)){
                builder.add("loanType","0");
                builder.add("status","1");
            }
        }
        HttpTool.sendHttp(this,0,"加载中", G.address+G.queryRepays,builder, this);
    }
    @Override
    public void onSuccess(int type, String result) {
        // incidental is read as a string and then read again for its total, complete and repaying
        // fields.
        money_str= GsonTool.getValue(GsonTool.getValue(result,"incidental"),"total");
        sj_str = GsonTool.getValue(GsonTool.getValue(result,"incidental"),"complete");
        yq_str = GsonTool.getValue(GsonTool.getValue(result,"incidental"),"repaying");
        JSONArray jsonArray=GsonTool.getArray(result,"rows");
        List<AccountListBean> rows=new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            AccountListBean bean=new AccountListBean();
            bean.setId(GsonTool.getValue(jsonArray,i,"id"));
            // sign and interest are joined as strings, so + and 3.20 give +3.20.
            bean.setRechargeMoney(GsonTool.getValue(jsonArray,i,"sign")+GsonTool.getValue(jsonArray,i,"interest"));
            String loanType = GsonTool.getValue(jsonArray,i,"type");
            // payWay holds type and scfLoan joined by a hyphen, such as type 1 and scfLoan 7
            // giving 1-7.
            bean.setPayWay(loanType+"-"+GsonTool.getValue(jsonArray,i,"scfLoan"));
            bean.setRechargeTime(GsonTool.getValue(jsonArray,i,"repayTime"));
            bean.setRemark(GsonTool.getValue(jsonArray,i,"remark"));
            bean.setOrderNo(GsonTool.getValue(jsonArray,i,"serialNum"));
            // The row's status field fills type, which the item click passes on as the record
            // type.
            bean.setType(GsonTool.getValue(jsonArray,i,"status"));
            rows.add(bean);
        }
        // The offset and the list change in doSomethings, on the UI thread, with the notify.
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
            // page moves by 10 even when fewer rows came back.
            page+=10;
            loading = false;
            data.addAll((List<AccountListBean>) msg.obj);
            money.setText(money_str);
            // add_ly shows these two figures only while position 0 is selected, but they are still
            // written on every reply.
            sj_txt.setText("实际收益："+sj_str+"元");
            yq_txt.setText("预期收益："+yq_str+"元");
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
