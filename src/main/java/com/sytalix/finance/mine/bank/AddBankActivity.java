/*
 * Adds a bank card. Bank and province are chosen in picker screens started for a result. The card
 * number and reserved phone are typed in. The button validates, then posts all values with the
 * token to G.address + G.addBankCard. On success it shows a message and closes.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 添加银行卡：选开户银行、开户省份，填卡号和预留手机号
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	TextView txt_bank, txt_city;
	EditText ed_card, ed_phone;
	/**
	 * Filled only by onActivityResult; bankId and bankName are set together from the bank picker,
	 * and city from the province picker.
	 */
	String bankId, bankName, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_add_bank);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("添加银行卡");
		txt_bank = (TextView) findViewById(R.id.txt_bank);
		txt_city = (TextView) findViewById(R.id.txt_city);
		ed_card = (EditText) findViewById(R.id.ed_card);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		PhoneTools.setEd(ed_phone);
		txt_bank.setOnClickListener(this);
		txt_city.setOnClickListener(this);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_bank) {
			// Request code 1 marks a bank choice; onActivityResult relies on it.
			startActivityForResult(new Intent(this, SelectBankActivity.class), 1);
		} else if (v.getId() == R.id.txt_city) {
			startActivityForResult(new Intent(this, SelectCityActivity.class), 2);
		} else if (bankId == null) {
			BaseTool.toMSG(this, "请选择开户银行");
		} else if (TextUtils.isEmpty(ed_card.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入银行卡号");
		} else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入银行预留手机号");
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			builder.add("bankCode", bankId);
			builder.add("bankName", bankName);
			// Card number and phone pass through BaseTool.filterStr before sending.
			builder.add("bankNo", BaseTool.filterStr(ed_card.getText().toString().trim()));
			builder.add("province", city == null ? "" : city);
			builder.add("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
			HttpTool.sendHttp(this, 0, "提交中", G.address + G.addBankCard, builder, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a picker closes without returning an Intent, data is null and the earlier choice is
		// kept.
		if (data == null) {
			return;
		}
		if (requestCode == 1) {
			bankName = data.getStringExtra("name");
			bankId = data.getStringExtra("bankId");
			txt_bank.setText(bankName);
		} else {
			city = data.getStringExtra("name");
			txt_city.setText(city);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is ignored; any successful response closes the page.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "银行卡添加成功");
			finish();
		}
	}
}
