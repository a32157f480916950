/*
 * Fetches the user's bank cards from the server and returns the one the user taps to the calling
 * screen. onCreate builds the list and sends a single token-only request with request code 0.
 * onSuccess parses each card, including its nested limit array, into BankCardBean rows, then posts
 * handler message 0 so doSomethings refreshes the adapter. A tap returns the card's id, image URL,
 * name, content and first limit pair with result code 0, then finishes.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithDrawBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class WithDrawBankActivity extends BaseActivity implements
		HttpTool.HttpResult {
	ListView listView;
	WithDrawBankCardAdapter adapter;
	/**
	 * Filled only by onSuccess, which appends without clearing first; this is the list the adapter
	 * shows.
	 */
	List<BankCardBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bank);
		findView();
		sendTokenHttp();
	}

	private void findView() {
		titleView = ((TitleView) findViewById(R.id.titleView));
		titleView.setTitle(R.string.activity_select_bank);
		listView = ((ListView) findViewById(R.id.listView));
		data = new ArrayList<BankCardBean>();
		adapter = new WithDrawBankCardAdapter(WithDrawBankActivity.this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The check flag moves to the tapped row before that row's fields are copied into
				// the result.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setCheck(false);
				}
				data.get(position).setCheck(true);
				Intent intent = new Intent();
				intent.putExtra("id", data.get(position).getId());
				intent.putExtra("im_url", data.get(position).getImgUrl());
				intent.putExtra("name", data.get(position).getBankName());
				intent.putExtra("content", data.get(position).getBankContent());
				// Only the first limit entry is returned; with no limits both extras are empty
				// strings, so the caller gets both keys in either case.
				if (data.get(position).getBankLimit() != null
						&& data.get(position).getBankLimit().size() > 0) {
					intent.putExtra("limit", data.get(position).getBankLimit()
							.get(0).getDayLimit());
					intent.putExtra("limit_pen", data.get(position)
							.getBankLimit().get(0).getPenLimit());
				} else {
					intent.putExtra("limit", "");
					intent.putExtra("limit_pen", "");
				}
				// Result code 0 and finish() hand the extras back to the activity that started
				// this one.
				setResult(0, intent);
				finish();
			}
		});
	}

	private void sendTokenHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address
				+ G.queryBankreCharge, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// A reply that is not a JSON array becomes an empty array, so no cards are added, but
		// message 0 is still posted.
		JSONArray array = null;
		try {
			array = new JSONArray(result);
		} catch (JSONException e2) {
			e2.printStackTrace();
			array = new JSONArray();
		}

		for (int i = 0; i < array.length(); i++) {
			BankCardBean bean = new BankCardBean();
			bean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
			bean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
			bean.setBankId(GsonTool.getValue(array, i, "bankId"));
			bean.setBankName(GsonTool.getValue(array, i, "bankName"));
			bean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
			bean.setId(GsonTool.getValue(array, i, "id"));
			bean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
			bean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
			bean.setUserId(GsonTool.getValue(array, i, "userId"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			bean.setPayClass(GsonTool.getValue(array, i, "payClass"));
			bean.setImgName(GsonTool.getValue(array, i, "imgName"));

			JSONArray array1 = null;

			try {
				// bankLimit is read as a string and parsed again as its own array; a malformed
				// value gives an empty limit list instead of stopping the parse of the remaining
				// cards.
				array1 = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				array1 = new JSONArray();
			}

			List<BankLimit> limits = new ArrayList<BankLimit>();
			for (int k = 0; k < array1.length(); k++) {
				BankLimit bankLimit = new BankLimit();
				bankLimit.setDayLimit(GsonTool.getValue(array1, k, "dayLimit"));
				bankLimit.setPenLimit(GsonTool.getValue(array1, k, "penLimit"));
				limits.add(bankLimit);
			}

			bean.setBankLimit(limits);
			data.add(bean);
		}

		// A single refresh is posted after all cards are added, so the list redraws once per
		// reply.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			adapter.notifyDataSetChanged();
		}
	}
}
