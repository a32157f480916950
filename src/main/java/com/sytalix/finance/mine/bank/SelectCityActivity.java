/*
 * Offers a fixed list of province-level region names with the first one preselected, and returns
 * the chosen name to the caller. Tapping a row moves the single selection there; the title's
 * complete button sends back the name at index with result code 1 and finishes.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankCityAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.SelectBankCityBean;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity{
	
	SelectBankCityAdapter adapter;
	ListView listView;
	List<SelectBankCityBean> data;
	/**
	 * Starts at 0, matching the preselected first row, so pressing complete without tapping
	 * returns the first name, 河北省.
	 */
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_city);
		findView();
	}
	
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_select_city);
		
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<SelectBankCityBean>();
		// initData fills data before the adapter is made, so the adapter starts with every row.
		initData();
		adapter = new SelectBankCityAdapter(this, data);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				for(int i=0;i<data.size();i++){
					data.get(i).setSelect(false);
				}
				index = position;
				data.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});
		
		titleView.setRight(R.string.app_complete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", data.get(index).getName());
				setResult(1, intent);

				finish();
			}
		});
	}
	
	 private void initData(){
		 String[] strs = {"河北省","山东省","辽宁省","黑龙江省","吉林省","甘肃省","青海省",
				"河南省","江苏省","湖北省","湖南省","江西省","浙江省","广东省","云南省",
				"福建省","台湾省","海南省","山西省","四川省","陕西省","贵州省","安徽省",
				"重庆市","北京市","上海市","天津市","广西壮族自治区","内蒙古自治区","西藏自治区",
				 "新疆维吾尔自治区","宁夏回族自治区","澳门特别行政区","香港特别行政区" };
		 // Parallel to strs: both arrays hold 34 entries and entry i of each builds row i; only
		 // the first is true.
		 boolean[] booleans = {true,false,false,false,false,false,false,false,false,false,
				 false,false,false,false,false,false,false,false,false,false,false,false,false,false,
				 false,false,false,false,false,false,false,false,false,false};
		 // The bound 34 is fixed, so adding or removing a name means changing both arrays and this
		 // bound together.
		 for(int i=0; i<34; i++){
			 SelectBankCityBean bean = new SelectBankCityBean();
			 bean.setSelect(booleans[i]);
			 bean.setName(strs[i]);
			 data.add(bean);
		 }
	 }

}
