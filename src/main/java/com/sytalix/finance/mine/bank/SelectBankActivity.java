/*
 * Lets the user pick a bank from a server list and returns the choice to the caller. onCreate
 * builds the list and sends one request for the banks. The response is parsed and posted as a
 * message whose what 1 branch in doSomethings appends the banks to the adapter's list. Tapping a
 * row marks it as the only checked one and finishes with the bank name and code.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBankBean;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class SelectBankActivity extends BaseActivity implements HttpTool.HttpResult{
	
	SelectBankCardAdapter adapter;
	ListView listView;
	List<SelectBankBean> data;
	/**
	 * Position of the tapped row; it is set just before it is read in the same click.
	 */
	int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_bank);
		findView();
		sendHttp();
	}
	
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_select_bank);
		
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<SelectBankBean>();
		adapter = new SelectBankCardAdapter(this, data);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				// Clearing every row's check first keeps at most one row checked.
				for(int i=0;i<data.size();i++){
					data.get(i).setCkeck(false);
				}
				index = position;
				data.get(position).setCkeck(true);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("name", data.get(index).getBankName());
				intent.putExtra("bankId", data.get(index).getBankCode());
				// The name and bank code go back as extras "name" and "bankId" with result code 0,
				// the same value as Activity.RESULT_CANCELED.
				setResult(0, intent);
				finish();
				
			}
		});
	}
	
	private void sendHttp(){
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		
		HttpTool.sendHttp(this, 0, G.address+G.queryBankList, builder, this);
	}

	@Override
	public void onSuccess(int flag, String response) {
		// The request flag is ignored, since this screen sends only one request. Parsing runs in
		// the callback, and the handler adds the banks and refreshes the adapter on the UI thread.
		Gson gson = new Gson();
		List<SelectBankBean> beans = gson.fromJson(response, new TypeToken<List<SelectBankBean>>() {
		}.getType());
		if (beans != null) {
			Message message = new Message();
			message.what = 1;
			message.obj = beans;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Appends to data rather than replacing it; the list is filled only by the single
			// request sent from onCreate.
			data.addAll((List<SelectBankBean>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}

}
