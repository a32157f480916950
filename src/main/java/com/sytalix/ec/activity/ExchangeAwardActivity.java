/*
 * Shows a filterable, paged list of acceptance-award bills. At startup, initView builds the views
 * and the adapter's list, and initData creates the wait dialog. getCustCorps then fetches the
 * customer code and company choices and chains the first page request. The filter panel sets
 * begin_date, end_date and pk_corp, and confirming reloads from page one. Pull-down reloads page
 * one. Load-more advances page until isLastPage is 1, and a failed page rolls page back. Tapping a
 * bill passes it serialized to ExchangeAwardDetailActivity.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ExchangeAwardItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ExchangeAwardDetailModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.ChoseCompanyDialog;
import com.sytalix.ec.impl.ICallBack;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 类的描述：国际业务承兑奖明细
 * <p>
 */
public class ExchangeAwardActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Current page number, shared by the pull listeners, the confirm button and the rollback in
     * onError.
     */
    protected int page = 1;

    private String custcode = "";
    private String custName = "";

    /**
     * These two lists are kept parallel: index i in corpNameList names the company whose id is at
     * index i in corpIdList. The selection dialog reads both lists with one position.
     */
    private ArrayList<String> corpNameList = new ArrayList<>();
    private ArrayList<String> corpIdList = new ArrayList<>();
    /**
     * The filter values start empty and are sent as they are in every list request until the user
     * picks a value.
     */
    private String pk_corp = "";
    private String begin_date = "";
    private String end_date = "";

    private PullToRefreshLayout pull_list_layout;
    protected ExchangeAwardItemAdapter exchangeAwardItemAdapter;
    protected List<ExchangeAwardDetailModel.BillsBean> exchangeAwardDetailModelList;


    protected Dialog waitDialog;
    private EmptyPageView mEmptyPage;
    protected RelativeLayout filter_layout;

    private TextView start_time_text,end_time_text,company_text;
    /**
     * Copied from each response; 1 stops load-more from sending further requests.
     */
    private int isLastPage = 0;
    /**
     * Endpoint that returns custcode, custname and the corps array used by the company filter.
     */
    private String corpUrl = G.address+ "/app/international/bill/getCustCorps.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_award);
        initView();
        // initData must run before getCustCorps, because getCustCorps shows waitDialog, which
        // initData creates.
        initData();
        getCustCorps();

    }

    private void initData() {
        waitDialog = new DialogTools(this).getWaitView(getString(R.string.loading));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list reference when the activity is destroyed.
        exchangeAwardDetailModelList = null;
    }

    private void initView() {
        start_time_text = (TextView) findViewById(R.id.start_time_text);
        end_time_text = (TextView) findViewById(R.id.end_time_text);
        company_text = (TextView) findViewById(R.id.company_text);
        start_time_text.setOnClickListener(this);
        end_time_text.setOnClickListener(this);
        company_text.setOnClickListener(this);
        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        Button sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);


        filter_layout = (RelativeLayout)findViewById(R.id.filter_layout);
        filter_layout.setOnClickListener(this);
        com_title_one = (TitleLayoutOne) findViewById(R.id.payment_list_title);
        intiTitle_one(UiUtils.getString(R.string.string_exchange_award), View.GONE);

        com_title_one.setLeftView(this);
        // The filter icon only opens the overlay. Nothing is requested until sure_btn is tapped.
        com_title_one.setRightImView(R.drawable.n_filter, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                filter_layout.setVisibility(View.VISIBLE);

            }
        });


        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
        mEmptyPage.setImage(R.drawable.no_order_icon);
        mEmptyPage.setHintTV(getString(R.string.no_data_tip));

        pull_list_layout = (PullToRefreshLayout) findViewById(R.id.pull_list_layout);
        PullToRefreshLayout.OnRefreshListener listener = new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getData(UserBean.token,begin_date, end_date, pk_corp,custcode,page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // On the last page, load-more ends with code 0 and a toast, and no request is
                // sent.
                if(isLastPage == 1){
                    ToastTools.showShort(ExchangeAwardActivity.this, getString(R.string.no_more_data_tip));
                    pull_list_layout.loadmoreFinish(0);
                }else {
                    page++;
                    getData(UserBean.token,begin_date, end_date, pk_corp,custcode,page);
                }
            }

        };


        pull_list_layout.setOnRefreshListener(listener);
        PullableListView list_view = (PullableListView) findViewById(R.id.list_view);
        // The adapter receives this same list instance. Later loads clear it and addAll into it in
        // place, so notifyDataSetChanged is enough to refresh the view.
        exchangeAwardDetailModelList = new ArrayList<>();
        exchangeAwardItemAdapter = new ExchangeAwardItemAdapter(this, exchangeAwardDetailModelList);
        list_view.setAdapter(exchangeAwardItemAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ExchangeAwardActivity.this, ExchangeAwardDetailActivity.class);
                // position is used directly as the list index.
                ExchangeAwardDetailModel.BillsBean bill = exchangeAwardDetailModelList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemModel",bill);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    private void getCustCorps(){
        waitDialog.show();
        // The corps request is sent with an empty parameter map.
        HashMap<String,String> corpsParasMap = new HashMap<>();
        HttpRequest.postString(this, corpUrl, corpsParasMap, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                try {
                    JSONObject object = new JSONObject(response);
                    custcode = object.optString("custcode");
                    custName = object.optString("custname");
                    JSONArray corpsJsonArray = object.optJSONArray("corps");

                    // If corps is absent, optJSONArray returns null and the length call throws.
                    // Control then reaches the catch, which dismisses the dialog and never
                    // requests the list.
                    for (int i = 0; i < corpsJsonArray.length(); i++) {
                        JSONObject corpItem = (JSONObject) corpsJsonArray.get(i);
                        corpNameList.add(corpItem.optString("corp_name"));
                        corpIdList.add(corpItem.optString("pk_corp"));
                    }

                    // The first list load is chained here so that custcode is already filled from
                    // this response.
                    getData(UserBean.token,begin_date, end_date, pk_corp,custcode,page);

                } catch (Exception e) {
                    e.printStackTrace();
                    waitDialog.dismiss();
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                waitDialog.dismiss();
                pd.dismiss();
            }
        });
    }


    /**
     * In the request, token and pk_corp come from UserBean.token and this.pk_corp. begin_date,
     * end_date, custcode and page come from the arguments.
     */
    private void getData(String token, String begin_date, String end_date, String pk_corp, String custcode, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.token);
        map.put("page_num", String.valueOf(page));
        map.put("begin_date", begin_date);
        map.put("end_date", end_date);
        map.put("custcode", custcode);
        map.put("pk_corp", this.pk_corp);

        // Avoids showing the dialog again when getCustCorps has already shown it.
        if(!waitDialog.isShowing()){
            waitDialog.show();
        }

        HttpRequest.postString(this, G.address + G.exchangeAwardList, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                Log.i("承兑奖明细:", response);

                waitDialog.dismiss();
                // The clear happens before parsing. If a page-one response then fails to parse,
                // the catch still refreshes the adapter and shows an empty list.
                if(page == 1){
                    if(exchangeAwardDetailModelList != null){
                        exchangeAwardDetailModelList.clear();
                    }
                }

                try {
                    // Building a JSONObject checks that the response is a JSON object. Any other
                    // text throws into the catch, which finishes load-more with code 1 and shows
                    // the "加载失败" toast.
                    new JSONObject(response);
                    ExchangeAwardDetailModel exchangeAwardListModel = JSON.parseObject(response, ExchangeAwardDetailModel.class);
                    isLastPage  = exchangeAwardListModel.getIsLastPage();
                    List<ExchangeAwardDetailModel.BillsBean> bills = exchangeAwardListModel.getBills();
                    if(bills != null && bills.size()>0){
                        exchangeAwardDetailModelList.addAll(bills);
                    }

                    // Successful loads finish load-more with 0, and both failure paths use 1.
                    pull_list_layout.loadmoreFinish(0);
                    exchangeAwardItemAdapter.notifyDataSetChanged();

                    // Shows the empty page instead of the list whenever no bills are held after a
                    // load, including page one returning nothing.
                    if(exchangeAwardDetailModelList.size() <= 0){
                        pull_list_layout.setVisibility(View.GONE);
                        mEmptyPage.setVisibility(View.VISIBLE);
                    }else {
                        pull_list_layout.setVisibility(View.VISIBLE);
                        mEmptyPage.setVisibility(View.GONE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    exchangeAwardItemAdapter.notifyDataSetChanged();
                    pull_list_layout.loadmoreFinish(1);
                    ToastTools.showShort(ExchangeAwardActivity.this, "加载失败");
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                waitDialog.dismiss();
                pd.dismiss();
                pull_list_layout.loadmoreFinish(1);
                // Every page except the first is rolled back on error. For example, a failed
                // load-more from page 2 to page 3 restores page to 2, so the next load-more asks
                // for 3 again.
                if(page > 1){
                    ExchangeAwardActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_text:
                // The company dialog opens only after getCustCorps has filled the lists. Otherwise
                // a no-data toast is shown.
                if(corpNameList.size()>0){
                    ChoseCompanyDialog dialog = new ChoseCompanyDialog(this, R.style.TranslucentNoFrameDialogStyle, corpNameList,
                            new ICallBack() {
                                @Override
                                public void onCallBack(int position) {
                                    // The chosen position selects the matching id from the
                                    // parallel list. The new value is only sent when sure_btn
                                    // triggers a reload.
                                    pk_corp = corpIdList.get(position);
                                    company_text.setText(corpNameList.get(position));
                                }
                            });
                    Utils.setAnimation(dialog, 1, true);
                    dialog.show();
                }else {
                    ToastTools.showToast(this,UiUtils.getString(R.string.no_data_tip));
                }

                break;
            case R.id.start_time_text:
                MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "",
                        new MyDialog.DateComplete() {
                            @Override
                            public void sucess(String year, String month, String day) {
                                // The date is joined as year-month-day from the parts exactly as
                                // the dialog returns them, with no padding added here.
                                begin_date = year + "-" + month + "-" + day;
                                start_time_text.setText(begin_date);
                            }
                        });
                break;
            case R.id.end_time_text:
                MyDialog.DateSelectDialog(this, 0, "", "","", "", "", "",
                        new MyDialog.DateComplete() {
                            @Override
                            public void sucess(String year, String month, String day) {
                                // Same format as begin_date. The order of the two dates is not
                                // checked before sending.
                                end_date = year + "-" + month + "-" + day;
                                end_time_text.setText(end_date);
                            }
                        });
                break;
            case R.id.filter_layout:
                // Tapping the overlay background closes it, just as cancel does, and keeps any
                // values already picked.
                filter_layout.setVisibility(View.GONE);
                break;
            case R.id.cancel_btn:
                filter_layout.setVisibility(View.GONE);
                break;
            case R.id.sure_btn:

                filter_layout.setVisibility(View.GONE);
                // Returning to page 1 makes getData clear the list and refill it with the current
                // filter values.
                page = 1;
                getData(UserBean.token,begin_date, end_date, pk_corp,custcode,page);

                break;
            case R.id.title_ry_left:
                finish();
                break;
        }
    }
}
