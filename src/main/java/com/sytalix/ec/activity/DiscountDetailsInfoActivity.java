/*
 * Displays one discount record passed in the launching Intent: the serialized model under
 * "itemModel" and the customer name under "custName". initView must run before getData, because
 * getData writes into the views that initView looks up.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.DiscountItemModel;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.DetailsItem;

/**
 * 折扣详细信息页面
 *
 */
public class DiscountDetailsInfoActivity extends BaseActivity {
	private TitleLayoutOne mTitleView;
	private TextView mMoneyTV;
	private TextView mMoneyTagTV;
	private DetailsItem mBackMoneyItem,
					mExplainItem,
					mCustomerItem,
					mTypeItem,
					mIdItem,
					mTimeItem,
					mCompanyItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_details);
		initView();
		getData();
	}
	
	
	private void initView() {
		mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
		mMoneyTV = (TextView) findViewById(R.id.money_text);
		mMoneyTagTV = (TextView) findViewById(R.id.money_tag);
		mBackMoneyItem = (DetailsItem) findViewById(R.id.back_money_item);
		mExplainItem = (DetailsItem) findViewById(R.id.explain_item);
		mCustomerItem = (DetailsItem) findViewById(R.id.customer_item);
		mTypeItem = (DetailsItem) findViewById(R.id.type_item);
		mIdItem = (DetailsItem) findViewById(R.id.id_item);
		mTimeItem = (DetailsItem) findViewById(R.id.time_item);
		mCompanyItem = (DetailsItem) findViewById(R.id.company_item);
		
		mTitleView.setTitleText(R.string.discount_info_title);
		mTitleView.setBack(this);
		mTitleView.setRightView(View.GONE);
		// Builds the money label followed by the monetary unit in parentheses; a label "A" and
		// unit "B" give "A(B)".
		mMoneyTagTV.setText(String.format("%s(%s)", getString(R.string.discount_info_money_tag), Utils.monetaryUnit()));
	}
	
	private void getData(){
		Intent intent = getIntent();
		// The caller must supply "itemModel", because getSerializableExtra returns null when the
		// extra is absent.
		DiscountItemModel model = (DiscountItemModel) intent.getSerializableExtra("itemModel");
		mCustomerItem.setContent(intent.getStringExtra("custName"));
		mMoneyTV.setText(model.getNsubmny());
		mBackMoneyItem.setContent(model.getNtotalsubmny());
		mTypeItem.setContent(model.getDocname());
		mIdItem.setContent(model.getCbillcode());
		mTimeItem.setContent(model.getTjdate());
		mExplainItem.setContent(model.getBz());
		// Concatenating with "" turns the value into text, so a null value displays as "null".
		mCompanyItem.setContent(""+model.getUnitshortname());
	}
	
}
