/*
 * A screen that shows the bank-transfer layout for advance receipts. It sets the header title and
 * shows a back button that closes the activity when tapped.
 */
package com.app.hs.activity.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

/**
 * 银行转账——货款预收款
 */
public class BankTransferForReceiveActivity extends CommonActivity implements View.OnClickListener{

	private TextView textView;// 标题
	private Button leftButton;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_transfer_for_receive);
		// Both header widgets are found inside bank_transfer_headtitle, so this layout must
		// include that header with title_name and title_leftbutton.
		textView = (TextView) findViewById(R.id.bank_transfer_headtitle)
				.findViewById(R.id.title_name);
		textView.setText("购买预收款");
		leftButton = (Button) findViewById(R.id.bank_transfer_headtitle)
				.findViewById(R.id.title_leftbutton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == leftButton.getId()) {
			finish();
		}
	}

}
