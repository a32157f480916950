/*
 * Confirms binding of one bank card described by the launching bundle. It lists the bank name and
 * card number. The button collects the trade password and posts it with the card id to G.address +
 * G.bindBankCard. Success shows a message and closes the page.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BankCardTool;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 绑定一张尚未绑定的银行卡，输入交易密码确认
 */
public class BankCardBindActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("绑定银行卡");
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		String[] names = {"开户银行", "银行卡号"};
		// The card number is shown in the form returned by BankCardTool.cutBankCardNumber, not as
		// the raw num extra.
		String[] values = {result.getString("name"), BankCardTool.cutBankCardNumber(result.getString("num"))};
		for (int i = 0; i < names.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			map.put("content", values[i]);
			data.add(map);
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new EmApplyResultAdapter(this, data));
		Button bn = (Button) findViewById(R.id.bn);
		bn.setText("确认绑定");
		bn.setVisibility(View.VISIBLE);
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap opens a new password dialog. The request is sent only from the dialog's sucess
		// callback, with the entered password.
		DialogTool.PasswordDialog(this, true, "绑定银行卡", new DialogTool.DPComplete() {
			@Override
			public void sucess(String pw) {
				FormBody.Builder builder = new FormBody.Builder();
				builder.add("token", app.getToken());
				// The card is identified by the id extra from the launching bundle.
				builder.add("bankCardId", result.getString("id"));
				builder.add("payPwd", pw);
				HttpTool.sendHttp(BankCardBindActivity.this, 0, "绑定中", G.address + G.bindBankCard, builder, BankCardBindActivity.this);
			}
		});
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is ignored; any successful response is treated as a completed binding.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "银行卡绑定成功");
			finish();
		}
	}
}
