/*
 * Shows the details of one payment record chosen on the payment list screen. onCreate binds the
 * views and sets up the title bar first, then fills them from the launching intent: a serialized
 * BillListItemModel under "itemModel" and the customer name under "custName".
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.BillListItemModel;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.DetailsItem;

public class PaymentDetailsInfoActivity extends BaseActivity {
	private TitleLayoutOne mTitleView;//标题栏
	private TextView mMarkTV;//备注
	private TextView mMoneyTagTV;//金额标题
	private TextView mMoneyTV;//金额
	private DetailsItem mCompanyItem;//我的公司
	private DetailsItem mCustomerItem;//我的经销商
	private DetailsItem mTypeItem;//支付类型
	private DetailsItem mIdItem;//支付ID
	private DetailsItem mTimeItem;//支付时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_details);
		initView();
		getData();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// Every field below must resolve to a view in activity_payment_details, because getData
		// writes to all of them right after this method.
		mTitleView = findViewById(R.id.title_view);
		mMarkTV = findViewById(R.id.mark_text);
		mMoneyTagTV = findViewById(R.id.money_tag);
		mMoneyTV = findViewById(R.id.money_text);
		mCompanyItem = findViewById(R.id.company_item);
		mCustomerItem = findViewById(R.id.customer_item);
		mTypeItem = findViewById(R.id.type_item);
		mIdItem = findViewById(R.id.id_item);
		mTimeItem = findViewById(R.id.time_item);

		mTitleView.setTitleText(R.string.payment_details_title);
		mTitleView.setBack(this);
		mTitleView.setRightView(View.GONE);

		// The amount label becomes the label resource followed by the currency unit in
		// parentheses, as "<label>(元)".
		mMoneyTagTV.setText(String.format("%s(%s)", getString(R.string.payment_details_money_tag), "元"));
	}

	/**
	 * 读取数据
	 */
	private void getData() {
		// Relies on the caller putting a BillListItemModel under "itemModel". Each getter's result
		// goes straight into its view without conversion.
		BillListItemModel billListItemModel = (BillListItemModel) getIntent().getSerializableExtra("itemModel");
		mCompanyItem.setContent(billListItemModel.getCorp_name());
		// The customer name is not read from the model. It comes as a separate extra that
		// PaymentListActivity adds next to the model.
		mCustomerItem.setContent(getIntent().getStringExtra("custName"));
		mMoneyTV.setText(billListItemModel.getMny());
		mTypeItem.setContent(billListItemModel.getBalname());
		mIdItem.setContent(billListItemModel.getDjcode());
		mTimeItem.setContent(billListItemModel.getTjdate());
		mMarkTV.setText(billListItemModel.getBz());
	}
}
