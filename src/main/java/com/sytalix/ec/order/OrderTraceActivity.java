/*
 * Shows tracking for one order. onCreate binds the views, then requests the order actions for the
 * launch bundle's osn through setHttp, with this activity as the callback. onSuccess fills the
 * header texts from rsObj and appends one row per action_list entry to data, which backs
 * TraceAdapter. It then loads the product picture with Glide. Only the left title button is
 * handled, and it closes the screen.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.TraceAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class OrderTraceActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult{
	/**
	 * Header views filled from the rsObj fields of a successful response.
	 */
	private TextView title_txt,odrer_state,price,bh,yx_data;
	private ListView list;
	/**
	 * Shared with TraceAdapter: rows are appended here and then announced with
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> data;
	private TraceAdapter adapter;
	private ImageView im_one;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_trace);
		findView();
		sendHttp();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_order_trace, OrderTraceActivity.this,View.GONE,R.string.app_order_detial);
        list = (ListView) findViewById(R.id.list);
        im_one = (ImageView) findViewById(R.id.im_one);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price = (TextView) findViewById(R.id.price);
        data = new ArrayList<Map<String,String>>();
        adapter = new TraceAdapter(this, data);
        list.setAdapter(adapter);
        odrer_state = (TextView) findViewById(R.id.odrer_state);
        bh = (TextView) findViewById(R.id.bh);
        yx_data = (TextView) findViewById(R.id.yx_data);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == com_title_one.getLeftId()){
			finish();
		}
	}
	
	/**
	 * 订单跟踪
	 */
	private void sendHttp() {
		// params, pd and bundle are inherited. The request uses code 0 and sends the token and
		// osn.
		params.put("token", UserBean.token);
		params.put("osn", bundle.get("osn"));
		setHttp(pd, 0, G.address + G.b2bOrderActions, params, this);
	}
	@Override
	public void onFailure(int what, String error) {
		pd.cancel();
	}
	@Override
	public void onSuccess(int what, String result) {
		pd.cancel();
		Log.d("跟踪", result);
		String flag = JsonUtil.getJsontoString(result, "flag");
		String msg = JsonUtil.getJsontoString(result, "msg");
		// The views are filled only when JsonUtil.resultCode accepts flag and msg.
		if(JsonUtil.resultCode(this, flag, msg)){
			odrer_state.setText("订单状态："+MyTools.getOrderState(JsonUtil.getJsontoJsontoString(result, "rsObj", "order_state")));
			bh.setText("订单编号："+JsonUtil.getJsontoJsontoString(result, "rsObj", "osn"));
			yx_data.setText("有效期至："+JsonUtil.getJsontoJsontoString(result, "rsObj", "expire_date"));
			title_txt.setText(JsonUtil.getJsontoJsontoString(result, "rsObj", "name"));
			// Shown as price, "X", then quantity; price 12.5 and buynum 2 display as "¥12.5X2".
			price.setText("¥"+JsonUtil.getJsontoJsontoString(result, "rsObj", "price")+"X"+JsonUtil.getJsontoJsontoString(result, "rsObj", "buynum"));
			JSONArray jsArray = JsonUtil.getJsontoJsontoArray(result, "rsObj", "action_list");
			int len = jsArray.length();
			// Each action becomes a map of action_order, action_info and action_time, appended to
			// data without clearing it first.
			for (int i = 0; i < len; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action_order", JsonUtil.getJsonArraytoString(jsArray, i, "action_order"));
				map.put("action_info", JsonUtil.getJsonArraytoString(jsArray, i, "action_info"));
				map.put("action_time", JsonUtil.getJsonArraytoString(jsArray, i, "action_time"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();
			// The picture URL is the server address plus pic_url, with a default image shown while
			// it loads.
			Glide.with(context).load(G.address + JsonUtil.getJsontoJsontoString(result, "rsObj", "pic_url")).placeholder(R.drawable.n_default_img).into(im_one);
		}
	}
}
