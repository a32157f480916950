/*
 * Shows a paged list of discount records for the current customer, with an optional filter by
 * organization and date range. On creation it builds the views, then requests the customer's
 * organizations; the first page of the list loads only after that succeeds, because the list
 * request sends the customer code received there. Pull-to-refresh reloads page 1, load-more
 * advances the page until the server reports the last page, and confirming the filter panel also
 * reloads page 1. The fields page, isLastPage and the filter strings carry state between these
 * requests, and tapping a row opens a detail screen for that record.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.zenraren.pullToRefreshAndLoad.View.PullToRefreshLayout;
import com.zenraren.pullToRefreshAndLoad.pullableview.PullableListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DiscountListItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.DiscountItemModel;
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
 * Serves as the single click listener for the filter panel, its two buttons and its date and
 * company fields; see onClick.
 */
public class DiscountsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayoutOne payment_list_title;
    private TextView all_payment_text;
    private TextView all_payment_tip;
    private TextView all_count_text;
    private TextView all_count_tip;
    private TextView start_time_text,end_time_text,company_text;
    private Button cancel_btn,sure_btn;
    private LinearLayout payment_total_info_container;
    private PullToRefreshLayout pull_list_layout;
    private PullableListView list_view;
    private RelativeLayout filter_layout;
    private DiscountListItemAdapter billListItemAdapter;
    private EmptyPageView mEmptyPage;
    /**
     * List endpoint, posted with page_num, custcode, pk_corp, begin_date and end_date.
     */
    private String listUrl = G.address + "/app/international/bill/benefitDetail.do";

    /**
     * Created at the end of initViews, so getCustCorps can only run after initViews.
     */
    public Dialog waitDialog;

    /**
     * Accumulates rows across pages: a page-1 response clears it first, and every later page is
     * appended.
     */
    private List<DiscountItemModel> itemList = new ArrayList<>();


    /**
     * One-based page number: load-more raises it before the request and onError lowers it again if
     * it is above 1.
     */
    private int page = 1;
    /**
     * Only the string "1" blocks load-more; any other value, including the empty string optString
     * returns for a missing key, allows another page.
     */
    private String isLastPage = "0";

    /**
     * corpNameList and corpIdList are parallel: they are filled together in getCustCorps, so one
     * index refers to the same organization in both.
     */
    private ArrayList<String> corpNameList = new ArrayList<>();
    private ArrayList<String> corpIdList = new ArrayList<>();
    /**
     * Filled from the organizations response and sent with every list request.
     */
    private String custcode = "";
    private String custName = "";
    private String pk_corp = "";
    /**
     * Dates are built as year-month-day from the picker's strings, joined with hyphens and not
     * padded here.
     */
    private String begin_date = "";
    private String end_date = "";

    /**
     * Set by any filter pick and not cleared afterwards, so from then on every successful list
     * response shows the totals bar.
     */
    private boolean isSelected = false;

    /**
     * Returns custcode, custname and a "corps" array of objects with corp_name and pk_corp.
     */
    private String corpUrl = G.address + "/app/international/bill/getCustCorps.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);

        // Must come first: it creates waitDialog and the list views that the getCustCorps
        // callbacks use.
        initViews();

        // Starts the chain that ends in the first getData call.
        getCustCorps();
    }

    private void initViews(){
        payment_list_title = findViewById(R.id.payment_list_title);
        all_payment_text = findViewById(R.id.all_payment_text);
        all_payment_tip = findViewById(R.id.all_payment_tip);
        all_count_text = findViewById(R.id.all_count_text);
        all_count_tip = findViewById(R.id.all_count_tip);
        start_time_text = findViewById(R.id.start_time_text);
        end_time_text = findViewById(R.id.end_time_text);
        company_text = findViewById(R.id.company_text);
        cancel_btn = findViewById(R.id.cancel_btn);
        sure_btn = findViewById(R.id.sure_btn);
        payment_total_info_container = findViewById(R.id.payment_total_info_container);
        pull_list_layout = findViewById(R.id.pull_list_layout);
        list_view = findViewById(R.id.list_view);
        filter_layout = findViewById(R.id.filter_layout);
        mEmptyPage = findViewById(R.id.empty_page);
        mEmptyPage.setImage(R.drawable.no_order_icon);
        mEmptyPage.setHintTV(getString(R.string.no_data_tip));


        payment_list_title.setLeftView(R.drawable.back);
        payment_list_title.setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payment_list_title.setTitleText(R.string.discount_detail_title);
        // The back icon closes this screen.
        payment_list_title.setLeftView(View.VISIBLE);

        // Both total labels add the monetary unit in parentheses, e.g. label "(unit)".
        all_payment_tip.setText(getString(R.string.discount_detail_money_tip)+"("+Utils.monetaryUnit()+")");
        all_count_tip.setText(getString(R.string.discount_given_money_tip)+"("+Utils.monetaryUnit()+")");

        company_text.setOnClickListener(this);
        filter_layout.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        start_time_text.setOnClickListener(this);
        end_time_text.setOnClickListener(this);

        // The filter icon only shows the panel; onClick hides it again.
        payment_list_title.setRightImView(R.drawable.n_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_layout.setVisibility(View.VISIBLE);
            }
        });


        billListItemAdapter = new DiscountListItemAdapter(this,itemList,3);
        list_view.setAdapter(billListItemAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped record and the customer name from getCustCorps are passed to the
                // detail screen.
                Intent intent = new Intent(DiscountsDetailsActivity.this, DiscountDetailsInfoActivity.class);
                DiscountItemModel itemModel = itemList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemModel", itemModel);
                bundle.putString("custName",custName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Refresh resets to page 1, so the success callback clears the old rows before
                // adding the new ones.
                page = 1;
                getData(pk_corp,begin_date,end_date);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // After the last page no request is sent; the load-more spinner is closed right
                // away as a success.
                if ("1".equals(isLastPage)) {
                    ToastTools.showShort(DiscountsDetailsActivity.this,getString(R.string.no_more_data_tip));
                    pull_list_layout.loadmoreFinish(0);
                } else {
                    // Raised before the request; if it fails, onError lowers it so the same page
                    // is asked for next time.
                    page++;
                    getData(pk_corp,begin_date,end_date);
                }

            }
        };
        pull_list_layout.setOnRefreshListener(refreshListener);

        // Built here once and reused by every request on this screen.
        waitDialog = dialogTools.getWaitView(getString(R.string.loading));
    }



    /**
     * 获取优惠明细列表数据
     * @param pk_corp
     * @param begin_date
     * @param end_date
     */
    private void getData(final String pk_corp,String begin_date,String end_date) {
        Map<String,String> paramMap = new HashMap<>();
        // Every parameter is a string, so the page number is converted by concatenation.
        paramMap.put("page_num",""+page);
        paramMap.put("custcode",custcode);
        paramMap.put("pk_corp",pk_corp);
        paramMap.put("begin_date",begin_date);
        paramMap.put("end_date",end_date);

        // Avoids a second show when getCustCorps has already opened the dialog and then calls this
        // method.
        if (!waitDialog.isShowing()){
            waitDialog.show();
        }
        HttpRequest.postString(DiscountsDetailsActivity.this, listUrl, paramMap,
                new RequestCallback() {
                    @Override
                    public void success(String response) {
                        super.success(response);
                        waitDialog.dismiss();
                        // Rows are cleared only when the response arrives, so the old rows stay
                        // visible while a page-1 request is pending.
                        if (page == 1 && itemList.size() > 0) {
                            itemList.clear();
                        }
                        try {
                            JSONObject result = new JSONObject(response);

                            isLastPage = result.optString("isLastPage");

                            // Totals come from "total" and "ntotal" and are shown only once a
                            // filter value has been picked.
                            if (isSelected){
                                payment_total_info_container.setVisibility(View.VISIBLE);
                                all_payment_text.setText(result.optString("total"));
                                all_count_text.setText(result.optString("ntotal"));
                            }else{
                                payment_total_info_container.setVisibility(View.GONE);
                            }


                            // The "bills" field is read as a string and parsed into models by
                            // fastjson.
                            List<DiscountItemModel> list = JSON.parseArray(result.optString("bills"),DiscountItemModel.class);

                            itemList.addAll(list);
                            // 0 is passed to finish load-more and refresh after a successful
                            // response and 1 after an error.
                            pull_list_layout.loadmoreFinish(0);
                            billListItemAdapter.notifyDataSetChanged();

                            // With no rows, the empty page replaces the list.
                            if (itemList.size() <= 0) {
                                pull_list_layout.setVisibility(View.GONE);
                                mEmptyPage.setVisibility(View.VISIBLE);
                            } else {
                                pull_list_layout.setVisibility(View.VISIBLE);
                                mEmptyPage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A bad response keeps the rows already loaded; the empty page appears
                            // only if none exist, and the toast is shown either way.
                            Log.e("exception:", e.getMessage() + "");
                            pull_list_layout.loadmoreFinish(1);
                            billListItemAdapter.notifyDataSetChanged();
                            if (itemList.size() <= 0) {
                                pull_list_layout.setVisibility(View.GONE);
                                mEmptyPage.setVisibility(View.VISIBLE);
                            }
                            ToastTools.showShort(DiscountsDetailsActivity.this, getString(R.string.no_data_tip));
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        waitDialog.dismiss();
                        pd.dismiss();
                        // Example: a failed load of page 3 sets page back to 2, so the next
                        // load-more asks for page 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        pull_list_layout.loadmoreFinish(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                // Cancel only hides the panel: values already picked stay in the fields and are
                // sent with the next refresh or load-more.
                filter_layout.setVisibility(View.GONE);
                break;
            // Tapping the panel's own background also closes it.
            case R.id.filter_layout:
                filter_layout.setVisibility(View.GONE);
                break;
            case R.id.sure_btn:

                filter_layout.setVisibility(View.GONE);
                // Picks update the fields at once; this button hides the panel and reloads from
                // page 1 with them.
                page = 1;
                getData(pk_corp,begin_date,end_date);
                break;
            case R.id.start_time_text:
                MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {
                    @Override
                    public void sucess(String year, String month, String day) {
                        // Storing the date also turns on the totals bar for later responses.
                        begin_date = year + "-" + month+ "-" + day;
                        start_time_text.setText(begin_date);
                        isSelected = true;
                    }
                });
                break;
            case R.id.end_time_text:
                MyDialog.DateSelectDialog(this, 0, "", "", "", "", "", "", new MyDialog.DateComplete() {
                    @Override
                    public void sucess(String year, String month, String day) {
                        end_date = year + "-" + month+ "-" + day;
                        end_time_text.setText(end_date);
                        isSelected = true;
                    }
                });
                break;
            case R.id.company_text:
                // The picker opens only when getCustCorps has loaded organizations; otherwise a
                // toast is shown.
                if (corpNameList.size()>0){
                    ChoseCompanyDialog choseCompanyDialog = new ChoseCompanyDialog(this, R.style.TranslucentNoFrameDialogStyle,
                            corpNameList, new ICallBack() {
                        @Override
                        public void onCallBack(int position) {
                            // The picked position indexes both parallel lists, so the shown name
                            // and the sent id match.
                            pk_corp = corpIdList.get(position);
                            company_text.setText(corpNameList.get(position));
                            isSelected = true;
                        }
                    });
                    // The animation is set before show so it applies when the dialog opens.
                    Utils.setAnimation(choseCompanyDialog,1,true);
                    choseCompanyDialog.show();
                }else {
                    ToastTools.showToast(this, UiUtils.getString(R.string.no_data_tip));
                }

                break;
        }
    }


    /**
     * 获取客户的组织信息
     */
    private void getCustCorps() {

        // On success the dialog stays open: getData does not show it again, and its own callback
        // closes it.
        waitDialog.show();
        // The request sends no parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpRequest.postString(DiscountsDetailsActivity.this, corpUrl, map,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        try {
                            JSONObject json = new JSONObject(result);
                            // custcode must be stored before getData below reads it.
                            custcode = json.optString("custcode");
                            custName = json.optString("custname");
                            // If "corps" is absent the array is null, the loop throws, the catch
                            // closes the dialog and shows the empty page, and the list is never
                            // requested.
                            JSONArray jsonArray = json.optJSONArray("corps");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be a JSON object; any other type throws, and
                                // the catch below shows the empty page.
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                corpNameList.add(object.optString("corp_name"));
                                corpIdList.add(object.optString("pk_corp"));
                            }
                            // The first list load uses the still-empty filter values.
                            getData(pk_corp,begin_date,end_date);
                        } catch (Exception e) {
                            e.printStackTrace();
                            waitDialog.dismiss();
                            pull_list_layout.setVisibility(View.GONE);
                            mEmptyPage.setVisibility(View.VISIBLE);
                            ToastTools.showShort(DiscountsDetailsActivity.this, getString(R.string.no_data_tip));
                        }
                    }

                    @Override
                    public void onError(String errorMassage) {
                        super.onError(errorMassage);
                        // On failure no list request is made and the organization lists stay
                        // empty, so the company picker only shows a toast.
                        waitDialog.dismiss();
                        pd.dismiss();
                    }
                });
    }
}
