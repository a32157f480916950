/*
 * Shows one acceptance award-and-compensation record as a read-only detail screen. The record
 * arrives serialized in the launching Intent under the key "itemModel". onCreate inflates the
 * layout and calls initData, which sets the title bar, wires the back action and reads the record.
 * It then hands the record to initView, which copies each getter's value into its matching
 * DetailsItem or TextView. Nothing is fetched or edited here.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.ExchangeAwardDetailModel;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.DetailsItem;

public class ExchangeAwardDetailActivity extends BaseActivity {

    /**
     * Bound in initView to the large difference-amount text at the top of the layout.
     */
    private TextView diffMoneyTv;
    protected ExchangeAwardDetailModel.BillsBean billsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_award_detail);

        // Has to run after setContentView, because every findViewById in initData and initView
        // searches the layout inflated there.
        initData();
    }

    private void initData() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title_view);
        // The second argument is passed as View.GONE, so the title bar is set up with that
        // visibility flag alongside the title text.
        intiTitle_one("承兑奖赔详情", View.GONE);
        com_title_one.setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen started it with the record.
                finish();
            }
        });

        //获取列表传过来的数据
        ExchangeAwardDetailModel.BillsBean o = (ExchangeAwardDetailModel.BillsBean) getIntent().getSerializableExtra("itemModel");

        //初始化view
        initView(o);
    }

    /**
     * The record must not be null: getSerializableExtra returns null when the Intent lacks
     * "itemModel", and the first getter call here would then throw a NullPointerException.
     */
    private void initView(ExchangeAwardDetailModel.BillsBean o) {
        //差额
        diffMoneyTv = (TextView) findViewById(R.id.id_tv_diff_money);

        // Getter values go straight to setText and setContent without formatting, so amounts and
        // dates appear exactly as the server sent them.
        diffMoneyTv.setText(o.getNdiffermny());

        //公司
        DetailsItem item_company = (DetailsItem) findViewById(R.id.id_item_company);
        item_company.setContent(o.getPk_corp());

        //客户名称
        DetailsItem item_customer = (DetailsItem) findViewById(R.id.id_item_customer);
        item_customer.setContent(o.getCustname());

        //统计月份
        DetailsItem item_month = (DetailsItem) findViewById(R.id.id_item_month);
        item_month.setContent(o.getBegindate());

        //合同编号
        DetailsItem item_contracts = (DetailsItem) findViewById(R.id.id_item_contracts);
        item_contracts.setContent(o.getNctnum());

        //合同保证金
        DetailsItem item_contracts_bail = (DetailsItem) findViewById(R.id.id_item_contracts_bail);
        item_contracts_bail.setContent(o.getNctbjzmny());

        //已缴保证金
        DetailsItem item_pay_bail = (DetailsItem) findViewById(R.id.id_item_pay_bail);
        item_pay_bail.setContent(o.getNpositbjzmny());

        //比例
        DetailsItem item_bail_percent = (DetailsItem) findViewById(R.id.id_item_bail_percent);
        // The layout has two rows labelled as a ratio; this one sits with the deposit rows and is
        // filled from getDbjzrate.
        item_bail_percent.setContent(o.getDbjzrate());

        //兑付金额
        DetailsItem item_pay_amount = (DetailsItem) findViewById(R.id.id_item_pay_amount);
        item_pay_amount.setContent(o.getNtotalgetmny());

        //已兑金额
        DetailsItem item_exchange_amount = (DetailsItem) findViewById(R.id.id_item_exchange_amount);
        item_exchange_amount.setContent(o.getNcdmny());

        //比例
        DetailsItem item_exchange_percent = (DetailsItem) findViewById(R.id.id_item_exchange_percent);
        // The second ratio row sits with the redeemed-amount rows and is filled from getDcdrate.
        item_exchange_percent.setContent(o.getDcdrate());

        //奖赔金额
        DetailsItem item_award_amount = (DetailsItem) findViewById(R.id.id_item_award_amount);
        item_award_amount.setContent(o.getNbounsmny());

        //追偿金额
        DetailsItem item_repay_amount = (DetailsItem) findViewById(R.id.id_item_repay_amount);
        item_repay_amount.setContent(o.getNclaimmny());

        //出单日期
        DetailsItem item_bill_date = (DetailsItem) findViewById(R.id.id_item_bill_date);
        item_bill_date.setContent(o.getDbilldate());

        //备注
        TextView markText = (TextView) findViewById(R.id.id_mark_text);
        markText.setText(o.getVmemo());
    }
}
