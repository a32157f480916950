/*
 * Shows the tracking history of one order. sendHttp posts the token and the osn taken from the
 * launching bundle through BaseActivity's setHttp, with this activity as the result callback.
 * onSuccess fills the status, number and expiry fields from rsObj, shows the first product's name,
 * price, count and image, and adds one row per action_list entry to the data list that
 * TraceAdapter displays.
 */
package com.sytalix.ec.b2c;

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
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;
import org.json.JSONArray;

public class OrderTraceB2CActivity extends BaseActivity implements
		View.OnClickListener, MyHttp.HttpResult {
	private ListView list;

	private TraceAdapter adapter;

	/**
	 * One map per tracking action, keyed action_order, action_info and action_time.
	 */
	private List<Map<String, String>> data;
	private ImageView im_one;
	private TextView title_txt, price, odrer_state, bh, yx_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_trace);
		findView();
		sendHttp();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) this.findViewById(R.id.title);
		intiTitle_one(R.string.app_order_trace, this, View.GONE,
				R.string.app_order_detial);

		list = (ListView) this.findViewById(R.id.list);
		im_one = (ImageView) findViewById(R.id.im_one);
		title_txt = (TextView) findViewById(R.id.title_txt);
		price = (TextView) findViewById(R.id.price);
		data = new ArrayList<Map<String, String>>();
		// Built over the still-empty list; rows are added after the response and
		// notifyDataSetChanged makes them appear.
		adapter = new TraceAdapter(this, data);
		list.setAdapter(adapter);
		odrer_state = (TextView) findViewById(R.id.odrer_state);// 订单状态：
		bh = (TextView) findViewById(R.id.bh);// 订单编号：
		yx_data = (TextView) findViewById(R.id.yx_data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		}
	}

	private void sendHttp() {
		params.put("token", UserBean.token);
		// osn comes from the bundle that started this activity and names the order to trace.
		params.put("osn", bundle.get("osn"));
		setHttp(pd, 0, G.address + G.B2C_ORDERACTIONS,
				params, this);
	}

	@Override
	public void onFailure(int statusCode, String error) {
		// A failure only dismisses the progress dialog, so the fields stay empty.
		pd.cancel();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		pd.cancel();
		Log.d("跟踪", content);
		String flag = JsonUtil.getJsontoString(content, "flag");
		String msg = JsonUtil.getJsontoString(content, "msg");
		// resultCode judges flag and msg; when it returns false nothing on screen is filled in.
		if (JsonUtil.resultCode(OrderTraceB2CActivity.this, flag, msg)) {
			// The raw orderstate from rsObj is turned into display text by MyTools.getOrderState.
			String orderstate = MyTools.getOrderState(JsonUtil
					.getJsontoJsontoString(content, "rsObj", "orderstate"));
			odrer_state.setText("订单状态：" + orderstate);
			bh.setText("订单编号：" + JsonUtil.getJsontoJsontoString(content,
					"rsObj", "osn"));
			yx_data.setText("有效期至："
					+ JsonUtil.getJsontoJsontoString(content, "rsObj",
							"expire_date"));

			List<ProductB2C> productB2CArrayList = JsonUtil.getObjectList(
					ProductB2C.class, JsonUtil.getJsontoJsontoString(content,
							"rsObj", "product_list"));
			// Only the first product of product_list is shown in the header.
			ProductB2C productB2C = productB2CArrayList.get(0);
			title_txt.setText(productB2C.getPname());
			price.setText("￥" + productB2C.getItemMarketprice() + "X"
					+ productB2C.getItemcount());
			JSONArray array = JsonUtil.getJsontoJsontoArray(content, "rsObj",
					"action_list");
			// x holds the array length so it is read once; each element becomes one row map.
			for (int i = 0, x = array.length(); i < x; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action_order", JsonUtil.getJsonArraytoString(array, i,
						"action_order"));
				map.put("action_info", JsonUtil.getJsonArraytoString(array, i,
						"action_info"));
				map.put("action_time", JsonUtil.getJsonArraytoString(array, i,
						"action_time"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();

			// The image URL joins the server address, showimg and the _300x300.jpg suffix, so
			// showimg "/p/a" gives address + "/p/a_300x300.jpg"; the placeholder shows until
			// loading finishes.
			Glide.with(context)
					.load(G.address + productB2C.getShowimg()
							+ "_300x300.jpg")
					.placeholder(R.drawable.n_default_img).into(im_one);

		}
	}

	/**
	 * 获取订单状态
	 */
	private String getOrderState(String orderState) {
		// The state string is parsed as an index into this array: "0" gives the first entry and
		// "5" the sixth.
		String[] str_os = { "待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货",
				"待确认收货", "已收货", "待评价", "已评价", "锁定", "已失效", "已取消", "待收款", "待付款" };
		// An empty state gives "" without parsing.
		return StringUtils.isEmpty(orderState) ? "" : str_os[Integer
				.parseInt(orderState)];
	}

}
