/*
 * Sets up the payment-detail screen: onCreate inflates activity_pay_money_detail, and initViews
 * binds its title bar, total labels, date and company texts, buttons and summary container into
 * fields. Paging, company and date-range values are held in fields with starting values; no
 * request is sent and no listener is attached in this class.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.BillListItemModel;
import com.sytalix.ec.layout.TitleLayoutOne;

import java.util.ArrayList;
import java.util.List;

public class PayMoneyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once, when the activity object is created, from G.address as it is at that moment;
     * later changes to G.address are not seen by this field.
     */
    private String paymentListUrl = G.address + "/app/international/bill/PaymentsDetail.do";

    private TitleLayoutOne payment_list_title;
    private TextView all_payment_tip;
    private TextView all_payment_text;
    private TextView start_time_text;
    private TextView end_time_text;
    private TextView company_text;
    private Button cancel_btn;
    private Button sure_btn;
    private LinearLayout payment_total_info_container;

    private List<BillListItemModel> billListItemList = new ArrayList<BillListItemModel>();

    /**
     * Paging starts at page 1, and the company and date filters start empty with no company
     * selected.
     */
    private int page = 1;
    private String isLastPage = "0"; //默认isLastPage为0
    private RelativeLayout filter_layout;
    private ArrayList<String> corpNameList = new ArrayList<>();
    private ArrayList<String> corpIdList = new ArrayList<>();
    private String custcode = "";
    private String custName = "";
    private String pk_corp = "";
    private String begin_date = "";
    private String end_date = "";
    private boolean isSelected = false;//是否选择了公司
    private boolean isFirstShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money_detail);
        initViews();
    }

    /**
     * Each cast must match the view's type in the layout, or a ClassCastException is thrown while
     * the screen starts; no click listener is attached here.
     */
    private void initViews() {
        payment_list_title = (TitleLayoutOne) findViewById(R.id.payment_list_title);
        all_payment_tip = (TextView) findViewById(R.id.all_payment_tip);
        all_payment_text = (TextView) findViewById(R.id.all_payment_text);
        start_time_text = (TextView) findViewById(R.id.start_time_text);
        end_time_text = (TextView) findViewById(R.id.end_time_text);
        company_text = (TextView) findViewById(R.id.company_text);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        payment_total_info_container = (LinearLayout) findViewById(R.id.payment_total_info_container);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getCustCorps() {
        String address = G.address;
    }

}
