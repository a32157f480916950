/*
 * Shows two grids of product attribute values, filled from a single category request. Tapping a
 * value opens ProduceListActivity with that value's attrValueId. The request runs only when
 * UserBean.deBug is true; otherwise the grids get no adapters. Back must be pressed twice within
 * three seconds to exit the app, tracked by isExit and a delayed handler message.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.AttrValue;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.gridview.ScrollGridView;

import java.util.ArrayList;

public class ProductCategoryActivity extends BaseActivity {
	private ScrollGridView sgv_product_pzfl,sgv_product_qdfl;
	private ArrayAdapter<String> adapter_qdfl,adapter_pzfl;
	private ArrayList<String> strs_qdfl=new ArrayList<String>();
	private ArrayList<String> strs_pzfl=new ArrayList<String>();
	private boolean isExit=false;
	/**
	 * The delayed message clears isExit, which closes the three-second window for the second back
	 * press.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			isExit=false;
		}
	};
	/**
	 * Both lists are replaced by the response. Item clicks index them by grid position, so their
	 * order must match strs_pzfl and strs_qdfl.
	 */
	private ArrayList<AttrValue> category_list=new ArrayList<AttrValue>();
	private ArrayList<AttrValue> stregth_list = new ArrayList<AttrValue>();
	/**
	 * The first press only arms isExit and schedules its reset three seconds later; a second press
	 * before then calls SystemUtils.exit.
	 */
	@Override
	public void onBackPressed() {
		if (!isExit) {
			isExit=true;
			ToastTools.showShort(context, "再次返回，退出应用");
			handler.sendEmptyMessageDelayed(1, 3*1000);
		}else {
			new SystemUtils(context).exit();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_category);
		findView();
		if (!UserBean.deBug) {
			return;
		}
		getProductcategorylist();
	}
	private void findView() {
		// Both adapters bind plain strings into tv_text_item of text_item_layout.
		adapter_qdfl=new ArrayAdapter<String>(context, R.layout.text_item_layout, R.id.tv_text_item);
		adapter_pzfl=new ArrayAdapter<String>(context, R.layout.text_item_layout, R.id.tv_text_item);
		sgv_product_qdfl = (ScrollGridView) findViewById(R.id.sgv_product_qdfl);
		sgv_product_pzfl = (ScrollGridView) findViewById(R.id.sgv_product_pzfl);
		sgv_product_qdfl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				// stregth_list backs the qdfl grid, and category_list backs the pzfl grid below.
				bundle.putString("attrValueId", stregth_list.get(position).getAttrValueId());
				setIntent(ProduceListActivity.class, bundle);
				
			}
		});
		sgv_product_pzfl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("attrValueId", category_list.get(position).getAttrValueId());
				setIntent(ProduceListActivity.class, bundle);
				
			}
		});
	}
	/**
	 * Names are copied in list order, so grid position N maps to element N of the matching source
	 * list. The adapters are attached only after they are filled.
	 */
	private void setData() {
		for (AttrValue str : category_list) {
			strs_pzfl.add(str.getAttrValue());
		}
		for (AttrValue str : stregth_list) {
			strs_qdfl.add(str.getAttrValue());
		}
		
		adapter_qdfl.addAll(strs_qdfl);
		adapter_pzfl.addAll(strs_pzfl);
		sgv_product_qdfl.setAdapter(adapter_qdfl);
		sgv_product_pzfl.setAdapter(adapter_pzfl);
	}
	/**
	 * 
	 * @Description:获取b2c商品分类
	 */
	private void getProductcategorylist() {
		waitDialog.show();
		HSRequestParams params = new HSRequestParams(1);
		String url = G.address + G.B2C_PRODUCTCATEGORYLIST;
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String result, int errorCode) {
				waitDialog.dismiss();
				if (result.equals("success")) {
					String category=JsonUtil.getJsontoString(response, "category_list");
					String stregth=JsonUtil.getJsontoString(response, "stregth_list");
					// The category_list key fills the pzfl grid and the stregth_list key fills the
					// qdfl grid.
					category_list=JsonUtil.getObjectList(AttrValue.class,category);
					stregth_list=JsonUtil.getObjectList(AttrValue.class,stregth);
					setData();
				} else {
					// Codes 400 or 100 open login without closing this screen; any other error
					// shows the result text.
					if (errorCode == 400||errorCode == 100) {
						setIntent(LoginActivity.class);
					}else {
						ToastTools.showShort(context, result);
					}
				}
				
			}
			@Override
			public void onFailure(String error_msg, String error) {
				ToastTools.showShort(context, error);
				waitDialog.dismiss();
			}
		});
	}
}
