/*
 * Shows a paged, filterable list of shipment records for the customer that the server returns. On
 * start it loads the customer's code, name and company list. Only after that succeeds does it
 * request page one of the list. Pull-to-refresh goes back to page one, and load-more asks for the
 * next page until the server flags the last page. A filter panel collects a company, start and end
 * dates and a type choice into fields, which are sent only when the confirm button triggers a new
 * page-one request. Tapping a row opens a details screen with that row's model and the customer
 * name.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DiliverGoodsListItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.DiliverGoodsItemModel;
import com.sytalix.ec.dialog.ChoseCompanyDialog;
import com.sytalix.ec.impl.ICallBack;
import com.sytalix.ec.layout.TitleLayoutOne;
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
 * 发货明细
 */
public class DiliverGoodsDetailActivity extends BaseActivity implements View.OnClickListener {


    private TitleLayoutOne payment_list_title;
    private TextView all_payment_text;
    private TextView all_payment_tip;
    private TextView start_time_text, end_time_text, company_text;
    private Button cancel_btn;
    private Button sure_btn;
    private ConstraintLayout end_time_cll;
    private ConstraintLayout start_time_cll;
    private ConstraintLayout cll_type_all;
    private ConstraintLayout cll_type_jiaoche;
    private ConstraintLayout cll_type_ziti;
    private LinearLayout payment_total_info_container;

    private RelativeLayout filter_layout;

    private PullableListView list_view;
    private PullToRefreshLayout pull_list_layout;
    private DiliverGoodsListItemAdapter billListItemAdapter;
    private EmptyPageView mEmptyPage;

    /**
     * 列表url
     */
    private String listUrl = G.address + "/app/international/bill/consignmentDetail.do";

    /**
     * The adapter gets this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged updates the view. Row clicks also index into it by position.
     */
    private List<DiliverGoodsItemModel> billListItemList = new ArrayList<DiliverGoodsItemModel>();
    /**
     * Filled in parallel with corpIdList from the same corps array, so index i names the company
     * whose id is at index i in corpIdList. The company dialog depends on this alignment.
     */
    private ArrayList<String> corpNameList = new ArrayList<String>();
    private ArrayList<String> corpIdList = new ArrayList<String>();
    /**
     * One-based page number. It is raised before a load-more request and lowered again if that
     * request errors.
     */
    private int page = 1;
    /**
     * Holds the server's flag as text. Only the exact value "1" stops load-more.
     */
    private String isLastPage = "0";
    /**
     * Filled by getCustCorps. custcode is sent with every list request, which is why the first
     * list request is chained after that call.
     */
    private String custcode = "";
    private String custName = "";
    /**
     * The filter values start as empty strings and are sent that way until the user picks them.
     */
    private String pk_corp = "";
    private String begin_date = "";
    private String end_date = "";
    /**
     * Set to true by any date or company pick and never set back to false in this class. It
     * decides whether the total summary row is shown.
     */
    private boolean isSelected = false;
    private ConstraintLayout company_cll;
    ImageView ivAllType;
    ImageView ivJiaoChe;
    ImageView ivZiTi;
    private TextView tvTypeAll;
    private TextView tvTypeJiaoChe;
    private TextView tvTypeZiTi;
    /**
     * Type tab choice: 0, 1 or 2, sent as the "type" parameter. A change only takes effect on the
     * next request.
     */
    int select = 0;
    private String corpUrl = G.address + "/app/international/bill/getCustCorps.do";
    /**
     * Created at the end of initViews and shared by both network calls.
     */
    public Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // Must run before getCustCorps, because the waitDialog that getCustCorps shows is created
        // inside initViews.
        initViews();
        // The first list request is started from this call's success handler, not from onCreate.
        getCustCorps();
    }


    private void initViews() {
        payment_list_title = (TitleLayoutOne) findViewById(R.id.payment_list_title);
        all_payment_text = (TextView) findViewById(R.id.all_payment_text);
        all_payment_tip = (TextView) findViewById(R.id.all_payment_tip);
        start_time_text = (TextView) findViewById(R.id.start_time_text);
        end_time_text = (TextView) findViewById(R.id.end_time_text);
        company_text = (TextView) findViewById(R.id.company_text);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);


        start_time_cll = (ConstraintLayout) findViewById(R.id.start_time_cll);
        end_time_cll = (ConstraintLayout) findViewById(R.id.end_time_cll);
        cll_type_all = (ConstraintLayout) findViewById(R.id.cll_type_all);
        cll_type_jiaoche = (ConstraintLayout) findViewById(R.id.cll_type_jiaoche);
        cll_type_ziti = (ConstraintLayout) findViewById(R.id.cll_type_ziti);
        company_cll = (ConstraintLayout) findViewById(R.id.company_cll);


        ivAllType = findViewById(R.id.iv_type_all);
        ivJiaoChe = findViewById(R.id.iv_type_jiaoche);
        ivZiTi = findViewById(R.id.iv_type_ziti);
        tvTypeAll = findViewById(R.id.tv_type_all);
        tvTypeJiaoChe = findViewById(R.id.tv_type_jiaoche);
        tvTypeZiTi = findViewById(R.id.tv_type_ziti);

        tvTypeAll.setOnClickListener(this);
        tvTypeJiaoChe.setOnClickListener(this);
        tvTypeZiTi.setOnClickListener(this);

        payment_total_info_container = (LinearLayout) findViewById(R.id.payment_total_info_container);
        pull_list_layout = (PullToRefreshLayout) findViewById(R.id.pull_list_layout);
        list_view = (PullableListView) findViewById(R.id.list_view);
        filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
        // This placeholder replaces the list whenever a response leaves no rows.
        mEmptyPage.setImage(R.drawable.no_order_icon);
        mEmptyPage.setHintTV(getString(R.string.no_data_tip));

        payment_list_title.setLeftView(R.drawable.back);
        payment_list_title.setLeftView(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payment_list_title.setLeftView(View.VISIBLE);
        payment_list_title.setTitleText(R.string.diliver_goods_detail_title);
        all_payment_tip.setText(getString(R.string.diliver_goods_detail__tip));
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        start_time_text.setOnClickListener(this);
        end_time_text.setOnClickListener(this);
        start_time_cll.setOnClickListener(this);
        end_time_cll.setOnClickListener(this);
        company_cll.setOnClickListener(this);
        // The filter icon only reveals the panel. The panel is hidden again by cancel or confirm.
        payment_list_title.setRightImView(R.drawable.n_filter, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filter_layout.setVisibility(View.VISIBLE);
            }
        });
        billListItemAdapter = new DiliverGoodsListItemAdapter(this, billListItemList,1);
        list_view.setAdapter(billListItemAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiliverGoodsDetailActivity.this, DeliverGoodsDetailsInfoActivity.class);
                // The clicked position is used directly as an index into billListItemList.
                DiliverGoodsItemModel model = billListItemList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemModel", model);
                bundle.putString("custName", custName);
                intent.putExtras(bundle);
                DiliverGoodsDetailActivity.this.startActivity(intent);
            }
        });

        PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts at page one. The success handler clears the old rows when page
                // is 1, so the new rows replace them.
                page = 1;
                getData(pk_corp, begin_date, end_date);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Once the server has flagged the last page, the spinner is stopped with code 0
                // and a toast is shown, and page is left unchanged.
                if ("1".equals(isLastPage)) {
                    pull_list_layout.loadmoreFinish(0);
                    ToastTools.showShort(DiliverGoodsDetailActivity.this, getString(R.string.no_more_data_tip));
                    return;
                } else {
                    // Advanced before the request, so getData sends the new page number.
                    page += 1;
                }
                getData(pk_corp, begin_date, end_date);
            }
        };
        pull_list_layout.setOnRefreshListener(onRefreshListener);
        waitDialog = dialogTools.getWaitView(getString(R.string.loading));
    }

    /**
     * Posts page, custcode, the filters and select as form strings, then merges the parsed rows
     * into the shared list. The parameters shadow fields of the same names, and every caller
     * passes those fields.
     */
    private void getData(String pk_corp, String begin_date, String end_date) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_num", page + "");
        params.put("custcode", custcode);
        params.put("pk_corp", pk_corp);
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("type", String.valueOf(select));

        // getCustCorps leaves the dialog open when it chains here, so the dialog is shown only if
        // it is not already visible.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        HttpRequest.postString(this, listUrl, params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                // If the screen is closing, the response is dropped entirely, including the dialog
                // dismissal below.
                if (isFinishing()) {
                    return;
                }
                waitDialog.dismiss();
                // Clearing happens only for page one, so refresh and confirm replace the rows
                // while load-more appends. For example, 10 rows plus a page-2 response of 10 gives
                // 20 rows.
                if (page == 1 && billListItemList.size() > 0) {
                    billListItemList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    isLastPage = (jsonObject.optString("isLastPage"));
                    // The total appears only after at least one date or company has been picked.
                    if (isSelected) {
                        payment_total_info_container.setVisibility(View.VISIBLE);
                        all_payment_text.setText((jsonObject.optString("total")));
                    } else {
                        payment_total_info_container.setVisibility(View.GONE);
                    }
                    // fastjson parses the "bills" array text into row models.
                    List<DiliverGoodsItemModel> models = JSON.parseArray(jsonObject.optString("bills"),
                            DiliverGoodsItemModel.class);

                    billListItemList.addAll(models);
                    // Success paths finish loading with code 0 and failure paths use 1.
                    pull_list_layout.loadmoreFinish(0);
                    billListItemAdapter.notifyDataSetChanged();
                    if (billListItemList.size() > 0) {
                        pull_list_layout.setVisibility(View.VISIBLE);
                        mEmptyPage.setVisibility(View.GONE);
                    } else {
                        pull_list_layout.setVisibility(View.GONE);
                        mEmptyPage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pull_list_layout.loadmoreFinish(1);
                    billListItemAdapter.notifyDataSetChanged();
                    ToastTools.showShort(DiliverGoodsDetailActivity.this, "加载失败");
                }

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                pd.dismiss();
                pull_list_layout.loadmoreFinish(1);
                // A failed load-more gives its page back, so the next attempt asks for it again.
                if (page > 1) {
                    page -= 1;
                }
                waitDialog.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
            // cancel and filter_layout only hide the panel, leaving the stored filter choices in
            // place.
            case R.id.filter_layout:
                filter_layout.setVisibility(View.GONE);
                break;
            // Confirm hides the panel and reloads from page one with whatever filters and type are
            // currently stored.
            case R.id.sure_btn:
                filter_layout.setVisibility(View.GONE);
                page = 1;
                getData(pk_corp, begin_date, end_date);
                break;
            case R.id.start_time_text:
            case R.id.start_time_cll:
                // Picking a date only stores and displays it. No request is made until confirm.
                MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {

                    @Override
                    public void sucess(String year, String month, String day) {
                        // The picker's year, month and day strings are joined with hyphens exactly
                        // as given, with no padding added here.
                        begin_date = year + "-" + month + "-" + day;
                        start_time_text.setText(begin_date);
                        isSelected = true;
                    }
                });


                break;
            case R.id.end_time_text:
            case R.id.end_time_cll:
                MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {

                    @Override
                    public void sucess(String year, String month, String day) {
                        end_date = year + "-" + month + "-" + day;
                        end_time_text.setText(end_date);
                        isSelected = true;
                    }
                });
                break;
            case R.id.company_cll:
                // The company dialog opens only if getCustCorps has filled the list. Otherwise a
                // no-data toast is shown.
                if (corpNameList.size() > 0) {
                    ChoseCompanyDialog dialog = new ChoseCompanyDialog(DiliverGoodsDetailActivity.this, R.style.TranslucentNoFrameDialogStyle, corpNameList, new ICallBack() {
                        @Override
                        public void onCallBack(int position) {
                            // The same position indexes both parallel lists, so the id and the
                            // displayed name match.
                            pk_corp = corpIdList.get(position);
                            company_text.setText(corpNameList.get(position));
                            isSelected = true;
                        }
                    });
                    Utils.setAnimation(dialog, 1, true);
                    dialog.show();
                } else {
                    ToastTools.showToast(this, UiUtils.getString(R.string.no_data_tip));
                }
                break;
            // Each type tab sets select and highlights itself with the highlighted background, red
            // text and a visible check image, and greys out the other two tabs. No request is made
            // until confirm.
            case R.id.tv_type_all:
                select = 0;
                cll_type_all.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cll_type_jiaoche.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cll_type_ziti.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));

                tvTypeAll.setTextColor(getResources().getColor(R.color.chonghuo_red_color));
                tvTypeJiaoChe.setTextColor(getResources().getColor(R.color.app_text_color));
                tvTypeZiTi.setTextColor(getResources().getColor(R.color.app_text_color));

                ivAllType.setVisibility(View.VISIBLE);
                ivJiaoChe.setVisibility(View.GONE);
                ivZiTi.setVisibility(View.GONE);
                break;
            case R.id.tv_type_jiaoche:
                select = 1;
                cll_type_jiaoche.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cll_type_all.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cll_type_ziti.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));

                tvTypeAll.setTextColor(getResources().getColor(R.color.app_text_color));
                tvTypeJiaoChe.setTextColor(getResources().getColor(R.color.chonghuo_red_color));
                tvTypeZiTi.setTextColor(getResources().getColor(R.color.app_text_color));

                ivAllType.setVisibility(View.GONE);
                ivJiaoChe.setVisibility(View.VISIBLE);
                ivZiTi.setVisibility(View.GONE);

                break;
            case R.id.tv_type_ziti:
                select = 2;
                cll_type_ziti.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
                cll_type_jiaoche.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
                cll_type_all.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));

                tvTypeAll.setTextColor(getResources().getColor(R.color.app_text_color));
                tvTypeJiaoChe.setTextColor(getResources().getColor(R.color.app_text_color));
                tvTypeZiTi.setTextColor(getResources().getColor(R.color.chonghuo_red_color));

                ivAllType.setVisibility(View.GONE);
                ivJiaoChe.setVisibility(View.GONE);
                ivZiTi.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * First request of the screen. It stores the customer code and name, fills the parallel
     * company lists, then loads page one with empty filters while the wait dialog stays open.
     */
    private void getCustCorps() {
        waitDialog.show();
        HashMap<String, String> pram = new HashMap<String, String>();
        HttpRequest.postString(this, corpUrl, pram, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    custcode = jsonObject.optString("custcode");
                    custName = jsonObject.optString("custname");
                    // If "corps" is absent, optJSONArray returns null and the loop throws. The
                    // catch then closes the dialog and the list is never requested.
                    JSONArray corpArray = jsonObject.optJSONArray("corps");
                    // Entries are appended without clearing first. onCreate is the only caller.
                    for (int i = 0; i < corpArray.length(); i++) {
                        JSONObject corpsObject = (JSONObject) corpArray.get(i);
                        corpNameList.add(corpsObject.optString("corp_name"));
                        corpIdList.add(corpsObject.optString("pk_corp"));
                    }
                    getData(pk_corp, begin_date, end_date);
                } catch (Exception e) {

                    e.printStackTrace();
                    waitDialog.dismiss();
                }

            }


            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // On error both dialogs are closed and no list request follows.
                pd.dismiss();
                waitDialog.dismiss();
            }
        });


    }
}
