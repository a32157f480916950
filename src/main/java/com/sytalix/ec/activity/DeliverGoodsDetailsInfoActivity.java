/*
 * Shows the details of one delivery record that the launching screen passes in. onCreate inflates
 * the layout, then initView binds the views and sets up the title, and only after that getData
 * copies the record's fields into those views; getData writes into the bound views, so the two
 * calls must run in that order. The record comes as a serialized DiliverGoodsItemModel under the
 * "itemModel" extra, and the customer name comes from a separate "custName" string extra.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.DiliverGoodsItemModel;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.DetailsItem;

/**
 * 发货明细 详情
 */
public class DeliverGoodsDetailsInfoActivity extends BaseActivity {
	private TitleLayoutOne mTitleView;
	private TextView mMarkTV;
	private TextView mMoneyTV;
	private DetailsItem mCompanyItem;
	private DetailsItem mCustomerItem;
	private DetailsItem mTypeItem;
	private DetailsItem mIdItem;
	private DetailsItem mTimeItem;
	private DetailsItem mCarNumberItem;
	private DetailsItem mNumberItem;
	private DetailsItem mId2Item;
	private DetailsItem mDateItem;
    /**
     * Icon whose visibility depends on the record's getIfFreight flag.
     */
    ImageView iv_Type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_goods_details);
		initView();
		getData();
	}

	private void initView() {
		mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
		mMarkTV = (TextView) findViewById(R.id.mark_text);
		mMoneyTV = (TextView) findViewById(R.id.money_text);
		mCompanyItem = (DetailsItem) findViewById(R.id.company_item);
		mCustomerItem = (DetailsItem) findViewById(R.id.customer_item);
		mTypeItem = (DetailsItem) findViewById(R.id.type_item);
		mIdItem = (DetailsItem) findViewById(R.id.id_item);
		mTimeItem = (DetailsItem) findViewById(R.id.time_item);
		mCarNumberItem = (DetailsItem) findViewById(R.id.car_number_item);
		mId2Item = (DetailsItem) findViewById(R.id.id2_item);
		mNumberItem = (DetailsItem) findViewById(R.id.number_item);
		mDateItem = (DetailsItem) findViewById(R.id.date_item);
		iv_Type=(ImageView)findViewById(R.id.iv_type);

		// The title gets this activity for back handling, and its right-hand view is hidden.
		mTitleView.setTitleText(R.string.deliver_goods_title);
		mTitleView.setBack(this);
		mTitleView.setRightView(View.GONE);
	}

	private void getData() {
		// The cast assumes that "itemModel" holds a DiliverGoodsItemModel, and every line below
		// dereferences it without a null check.
		DiliverGoodsItemModel itemModel = (DiliverGoodsItemModel) (getIntent()
				.getSerializableExtra("itemModel"));
		mCompanyItem.setContent(itemModel.getCorp_name());
		// The customer name is not read from the model but from its own intent extra.
		mCustomerItem.setContent(getIntent().getStringExtra("custName"));
		mMoneyTV.setText(itemModel.getNoutnum());
		mTypeItem.setContent(itemModel.getInvname());
		mIdItem.setContent(itemModel.getVsourcebillcode());
		mTimeItem.setContent(itemModel.getTjdate());
		mCarNumberItem.setContent(itemModel.getCvehicle());
		// Rows are matched to fields by the code, not by their names: mId2Item shows getVnote and
		// mNumberItem shows getCbatchcode.
		mId2Item.setContent(itemModel.getVnote());
		mNumberItem.setContent(itemModel.getCbatchcode());
		mDateItem.setContent(itemModel.getTmaketime());
		mMarkTV.setText(itemModel.getVdef4());

      // TextUtils.equals gives false when the flag is null, so only the exact string "Y" shows the
      // icon, and null, "N" or "y" hide it.
      if(TextUtils.equals("Y",itemModel.getIfFreight())){
		  iv_Type.setVisibility(View.VISIBLE);
	  }else {
		  iv_Type.setVisibility(View.GONE);
	  }
	}
}
