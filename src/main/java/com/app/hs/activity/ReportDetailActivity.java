/*
 * Shows the report menu, where each row is a RelativeLayout whose clicks all reach the single
 * onClick. onClick tells the rows apart by view id. Six rows call gotoReport, which opens
 * QuryDialogActivity for a result and passes the report's display name. Two other rows open their
 * own activities directly. The only state is the row fields, which initViews assigns once after
 * the layout is inflated.
 */
package com.app.hs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.hs.activity.report.QuryDialogActivity;
import com.sytalix.ec.DZDZDActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.hsjczd.HSJCZDActivity;

/**
 *
 * 我的记账-> 交易报表 ->(交款明细, 发货明细, 发票明细,优惠明细,承兑奖赔明细,保证金测点)
 */
public class ReportDetailActivity extends CommonActivity implements
        View.OnClickListener {

    /**
     * Each row field is null until initViews runs, and afterwards it has this activity as its
     * click listener.
     */
    private RelativeLayout commit_fund_datail_btn;
    private RelativeLayout send_commodities_datail_btn;
    private RelativeLayout invoices_datail_btn;
    private RelativeLayout preferential_detail_btn;
    private RelativeLayout cdjp_detail_btn;
    private RelativeLayout pledge_money_testdots_btn;
    private RelativeLayout pledge_money_dealer_finish_ratio;
    private RelativeLayout rlayout_dzdzd;//地州对照点
    private RelativeLayout rlayout_hsjczd;//合烟检测点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_accounts_report_detail);
        // initViews must come after setContentView, because findViewById searches only the
        // inflated layout; if it ran earlier, every lookup would return null and the
        // setOnClickListener calls would throw.
        initViews();
    }

    private void initViews() {
        rlayout_dzdzd = (RelativeLayout) findViewById(R.id.rlayout_dzdzd);
        rlayout_hsjczd = (RelativeLayout) findViewById(R.id.rlayout_hsjczd);
        rlayout_dzdzd.setOnClickListener(this);
        rlayout_hsjczd.setOnClickListener(this);

        commit_fund_datail_btn = (RelativeLayout) findViewById(R.id.commit_fund_datail_btn);
        send_commodities_datail_btn = (RelativeLayout) findViewById(R.id.send_commodities_datail_btn);
        invoices_datail_btn = (RelativeLayout) findViewById(R.id.invoices_datail_btn);
        preferential_detail_btn = (RelativeLayout) findViewById(R.id.preferential_detail_btn);
        cdjp_detail_btn = (RelativeLayout) findViewById(R.id.cdjp_detail_btn);
        pledge_money_testdots_btn = (RelativeLayout) findViewById(R.id.pledge_money_testdots_btn);
        pledge_money_dealer_finish_ratio = (RelativeLayout) findViewById(R.id.pledge_money_dealer_finish_ratio);
        commit_fund_datail_btn.setOnClickListener(this);
        send_commodities_datail_btn.setOnClickListener(this);
        invoices_datail_btn.setOnClickListener(this);
        preferential_detail_btn.setOnClickListener(this);
        cdjp_detail_btn.setOnClickListener(this);
        pledge_money_testdots_btn.setOnClickListener(this);
        pledge_money_dealer_finish_ratio.setOnClickListener(this);
    }

    /**
     * Every report uses request code 0, so the request code alone cannot show which report sent a
     * result back. The name s is the only thing that tells the reports apart, and it travels under
     * the "reportname" extra.
     */
    private void gotoReport(String s) {

        Intent it = new Intent(ReportDetailActivity.this, QuryDialogActivity.class);
        it.putExtra("reportname", s);
        startActivityForResult(it, 0);


    }

    @Override
    public void onClick(View v) {


        // Ids are checked one after another, and a view with none of these ids falls through every
        // branch without any effect.
        int id = v.getId();

        if (id == R.id.commit_fund_datail_btn) {//交款明细
            gotoReport("交款明细");
        } else if (id == R.id.send_commodities_datail_btn) {//发货明细
            gotoReport("发货明细");
        } else if (id == R.id.invoices_datail_btn) {//发票明细
            gotoReport("发票明细");
        } else if (id == R.id.preferential_detail_btn) {//优惠明细
            gotoReport("优惠明细");
        } else if (id == R.id.cdjp_detail_btn) {//承兑奖赔明细
            gotoReport("承兑奖赔明细");
        } else if (id == R.id.pledge_money_testdots_btn) {//保证金测点
            // A click on the deposit-points row, for example, sends "保证金测点" as reportname to the
            // same dialog activity that the other five reports use.
            gotoReport("保证金测点");
        } else if (id == R.id.pledge_money_dealer_finish_ratio) {//经销商完成比例
            // 暂无对应报表
        } else if (id == R.id.rlayout_dzdzd) {//地州对照点
            // Unlike gotoReport, these two rows use startActivity without a request code and
            // attach no extras.
            startActivity(new Intent(this, DZDZDActivity.class));
        } else if (id == R.id.rlayout_hsjczd) {//合烟检测点
            startActivity(new Intent(this, HSJCZDActivity.class));
        }
    }


}
