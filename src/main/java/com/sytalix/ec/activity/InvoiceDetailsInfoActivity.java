/*
 * Shows the fields of one invoice record that the list screen passes in the intent. The record
 * comes as the serializable extra "itemModel" and the customer name as the string "custName".
 * onCreate first draws a watermark, then binds the views, then copies each model getter into its
 * detail row. Nothing here makes a network call.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.InvoiceDetailItemModel;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.DetailsItem;

/**
 * 发票详情
 */
public class InvoiceDetailsInfoActivity extends BaseActivity {

    private TitleLayoutOne mTitleView;
    private TextView mMoneyTagTV;
    private TextView mMoneyTV;
    private DetailsItem mCompanyItem;
    private DetailsItem mTypeItem;
    private DetailsItem mIdItem;
    private DetailsItem mTimeItem;
    private DetailsItem mInvoiceCustomerItem;
    private DetailsItem mNumberItem;
    private DetailsItem mPriceItem;
    private DetailsItem mMoneyItem;
    private DetailsItem mRechangMoneyItem;
    private DetailsItem mHighMoneyItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details_info);
        // The watermark text comes from Utils and is drawn before any content is filled in.
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        initView();
        getData();
    }

    private void initView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mMoneyTagTV = (TextView) findViewById(R.id.money_tag);
        mMoneyTV = (TextView) findViewById(R.id.money_text);
        mCompanyItem = (DetailsItem) findViewById(R.id.company_item);
        mTypeItem = (DetailsItem) findViewById(R.id.type_item);
        mIdItem = (DetailsItem) findViewById(R.id.id_item);
        mTimeItem = (DetailsItem) findViewById(R.id.time_item);
        mInvoiceCustomerItem = (DetailsItem) findViewById(R.id.invoice_customer_item);
        mNumberItem = (DetailsItem) findViewById(R.id.number_item);
        mPriceItem = (DetailsItem) findViewById(R.id.price_item);
        mMoneyItem = (DetailsItem) findViewById(R.id.money_item);
        mRechangMoneyItem = (DetailsItem) findViewById(R.id.recharge_money_item);
        mHighMoneyItem = (DetailsItem) findViewById(R.id.high_money_item);

        mTitleView.setTitleText(R.string.invoice_info_title);
        mTitleView.setBack(this);
        mTitleView.setRightView(View.GONE);
        // The label reads as the localized tag followed by the currency unit in parentheses.
        mMoneyTagTV.setText(String.format("%s(%s)",getString(R.string.invoice_info_money_tag),Utils.monetaryUnit()));
    }

    /**
     * Requires the "itemModel" extra: if it is missing, the cast gives null and the first getter
     * call throws. The customer name comes from its own extra, not from the model.
     */
    private void getData() {
        InvoiceDetailItemModel invoiceDetailItemModel = (InvoiceDetailItemModel) getIntent().getSerializableExtra("itemModel");
        mMoneyTV.setText(invoiceDetailItemModel.getNtotalsummny());
        mCompanyItem.setContent(invoiceDetailItemModel.getCorp_name());
        mInvoiceCustomerItem.setContent(getIntent().getStringExtra("custName"));
        mTypeItem.setContent(invoiceDetailItemModel.getInvname());
        mIdItem.setContent(invoiceDetailItemModel.getVreceiptcode());
        mNumberItem.setContent(invoiceDetailItemModel.getNnumber());
        mPriceItem.setContent(invoiceDetailItemModel.getPrice());
        // The same ntotalsummny value fills both the headline amount and this row.
        mMoneyItem.setContent(invoiceDetailItemModel.getNtotalsummny());
        mRechangMoneyItem.setContent(invoiceDetailItemModel.getNstrikemny());
        mHighMoneyItem.setContent(invoiceDetailItemModel.getGdmny());
        mTimeItem.setContent(invoiceDetailItemModel.getTjdate());
    }
}
