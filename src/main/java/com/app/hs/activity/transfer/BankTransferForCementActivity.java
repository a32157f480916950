/*
 * A screen that shows the bank-transfer layout for cement purchase payments. It sets the header
 * title and shows a back button that closes the activity.
 */
package com.app.hs.activity.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

/**
 * 银行转账——购买水泥款
 */
public class BankTransferForCementActivity extends CommonActivity implements
		View.OnClickListener {

	private TextView textView;// 标题
	private Button leftButton;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_transfer_for_cement);
		// The title and back button are looked up inside the header view bank_transfer_headtitle,
		// so that view must contain title_name and title_leftbutton.
		textView = (TextView) findViewById(R.id.bank_transfer_headtitle)
				.findViewById(R.id.title_name);
		textView.setText("购买水泥款");
		leftButton = (Button) findViewById(R.id.bank_transfer_headtitle)
				.findViewById(R.id.title_leftbutton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, and its click closes the screen
		// with finish().
		if (view.getId() == leftButton.getId()) {
			finish();
		}
	}


}
