/*
 * Shows a paged grid of B2C products, loaded either by a category attribute value from the launch
 * bundle or by a typed keyword. The isSearch flag decides which of the two requests runs for
 * refreshes and paging. Both requests share pagenumber and the recordB2Cs list, which setData
 * resets on page 1 and appends to on later pages. The region comes from shared preferences, falls
 * back to the logged-in user, and can be replaced by picking an address in AddressSelectActivity.
 * Tapping a cell opens the detail screen for that record's pid.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.RecordB2C;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshGridView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.axis.utils.StringUtils;

/**
 * 产品列表
 */
public class ProduceListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
	private HomeGdAdapter adapter;
	private RelativeLayout rlayout_xg;
	private TextView right_txt, tv_xgdd, tv_psdd;
	private ImageView im_back_top, iv_space;
	private EditText search_ed;
	private PullToRefreshGridView gv;
	// 查询参数
	private String keyword = "", attrValueId="", isLastPage, regionid, count;
	/**
	 * 1-based page number, advanced before a load-more and stepped back when a request returns an
	 * error result.
	 */
	private int pagenumber = 1;
	/**
	 * True after a keyword search, so refreshes and paging call getB2CProductList; the clear
	 * button sets it back to false.
	 */
	private boolean isSearch = false;
	/**
	 * Backing list for the grid; grid positions index straight into it.
	 */
	private ArrayList<RecordB2C> recordB2Cs = new ArrayList<RecordB2C>();
	private String regionInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_list);
		// Without a bundle attrValueId stays empty, and getB2CProductListByAttr then empties the
		// grid without sending a request.
		if (bundle!=null) {
			attrValueId = bundle.getString("attrValueId");
		}
		regionid = SharedPreferenceUtil.getInfoFromShared("regionid");
		regionInfo = SharedPreferenceUtil.getInfoFromShared("regioninfo");
		// A stored region wins; the logged-in user's region is used only when none is stored.
		if (StringUtils.isEmpty(regionid) && UserManager.getInstance().isLogin()) {
			regionid = UserManager.getInstance().getUserInfo().getRegionid();
			regionInfo = UserManager.getInstance().getUserInfo().getRegioninfo();
		} 
		findview();
		// The first load is always by attribute, not by keyword.
		getB2CProductListByAttr();
	}

	/**
	 * 初始化控件及监听
	 */
	private void findview() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("产品列表", this, View.VISIBLE, R.string.app_screen);
		rlayout_xg = (RelativeLayout) findViewById(R.id.rlayout_xg);
		right_txt = (TextView) findViewById(R.id.right_txt);
		search_ed = (EditText) findViewById(R.id.search_ed);
		tv_xgdd = (TextView) findViewById(R.id.tv_xgdd);
		tv_psdd = (TextView) findViewById(R.id.tv_psdd);
		im_back_top = (ImageView) findViewById(R.id.im_back_top);
		iv_space = (ImageView) findViewById(R.id.iv_space);
		tv_psdd.setOnClickListener(this);
		right_txt.setOnClickListener(this);
		tv_psdd.setOnClickListener(this);
		im_back_top.setOnClickListener(this);
		iv_space.setOnClickListener(this);
		adapter = new HomeGdAdapter(context);
		gv = (PullToRefreshGridView) findViewById(R.id.gv);
		gv.setOnRefreshListener(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Indexing recordB2Cs by grid position holds because setData hands this same list
				// to the adapter.
				bundle.putString("pid", recordB2Cs.get(position).getPid());
				setIntent(ProduceDetialPersonalActivity.class, bundle);
			}
		});
		// /搜索按钮
		search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard send action or on an Enter key event; returning false lets
				// the editor keep its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Unlike the right_txt button, an empty keyword is sent here as is.
					keyword = v.getText().toString().trim();
					pagenumber = 1;
					isSearch = true;
					getB2CProductList();
				}
				return false;
			}
		});
		tv_psdd.setText("配送至："+regionInfo);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == (com_title_one.getLeftId())) {
			finish();
		}else if(id==com_title_one.getRightImId()){
			ToastTools.showShort(context, "开发中。。。");
		}
		// This chain is separate from the title checks above, so it is tested on every click.
		if (id == (right_txt.getId())) {
			keyword = search_ed.getText().toString().trim();
			if (StringUtils.isEmpty(keyword)) {
				ToastTools.showShort(context, "请输入关键字");
				return;
			}
			isSearch = true;
			pagenumber = 1;
			getB2CProductList();
		} else if (id == R.id.tv_psdd) {
			Intent intent = new Intent(context, AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("areaInfo", regionInfo);
			intent.putExtras(bundle);
			// Request code 115; onActivityResult compares the result code against the same value.
			startActivityForResult(intent, 115);
		} else if (id == R.id.im_back_top) {
			gv.getGridView().setSelection(0);
		} else if (id == R.id.iv_space) {//清除
			keyword="";
			search_ed.setText("");
			pagenumber = 1;
			isSearch = false;
			// Clearing returns to attribute mode and reloads page 1.
			getB2CProductListByAttr();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new regionid only affects keyword searches, because getB2CProductListByAttr does not
		// send a region.
		if (resultCode == 115) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				regionInfo = bundle.getString("areaInfo");
				regionid = bundle.getString("provinceId");
				tv_psdd.setText("配送至："+regionInfo);
			}

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The keyword is cleared only outside search mode, so a refreshed search keeps its
		// keyword.
		if (!isSearch) {
			keyword = "";
		}
		pagenumber = 1;
		if (isSearch) {
			getB2CProductList();
		} else {
			getB2CProductListByAttr();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// isLastPage is set by the previous setData; before any response it is null, so paging
		// proceeds.
		if ("1".equals(isLastPage)) {
			gv.onRefreshComplete();
			ToastTools.showShort(context, "无更多数据");
		} else {
			// Example: on page 2 a pull-up requests page 3; if that returns an error result, the
			// handler sets the page back to 2.
			this.pagenumber++;
			if (isSearch) {
				getB2CProductList();
			} else {
				getB2CProductListByAttr();
			}
		}

	}

	/**
	 * 按关键字搜索产品
	 */
	private void getB2CProductList() {
		waitDialog.show();
		String url = G.address + G.B2C_PRODUCTLIST;
		HSRequestParams params = new HSRequestParams(1);
		// With no region set, a logged-in user's region is sent only when it is non-empty. A
		// guest's stored region is sent even if it is empty.
		if (StringUtils.isEmpty(regionid)) {
			if(UserManager.getInstance().isLogin()){
				regionid = UserManager.getInstance().getUserInfo().getRegionid();
				if (!StringUtils.isEmpty(regionid)) {
					params.put("regionid", regionid);
				}
			}else {
				regionid = SharedPreferenceUtil.getInfoFromShared("regionid");
				params.put("regionid", regionid);
			}
		} else {
			params.put("regionid", regionid);
		}
		params.put("token", UserBean.token);
		params.put("keyword", keyword);
		params.put("pagenumber", pagenumber);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String result, int errorCode) {
				waitDialog.cancel();
				gv.onRefreshComplete();
				// Any result other than "success" undoes the page advance. Codes 400 or 100 also
				// send the user to login and close this screen.
				if (result.equals("success")) {
					setData(response);
				} else {
					if (pagenumber > 1) {
						pagenumber--;
					}
					ToastTools.showShort(context, result);
					if (errorCode == 400 || errorCode == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String error_msg, String error) {
				ToastTools.showShort(context, error);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * 
	 * @Description设置页面数据
	 * @param response
	 */
	private void setData(String response) {
		// Page 1 replaces the list and later pages append, so after page 2 the grid shows the
		// records of pages 1 and 2 together.
		if (pagenumber == 1) {
			recordB2Cs.clear();
		}
		// isLastPage and count are read from the top level of the response; count fills the header
		// text.
		isLastPage = JsonUtil.getJsontoString(response, "isLastPage");
		count = JsonUtil.getJsontoString(response, "count");
		tv_xgdd.setText("找到相关产品" + count + "个");

		// This local list shadows the field. A null parse adds nothing, but the adapter is still
		// refreshed.
		ArrayList<?> recordB2Cs = JsonUtil.getObjectList(RecordB2C.class, JsonUtil.getJsontoString(response, "record_list"));
		if (recordB2Cs != null) {
			this.recordB2Cs.addAll((Collection<? extends RecordB2C>) recordB2Cs);
		}
		adapter.setRecordB2Cs(this.recordB2Cs);
		adapter.notifyDataSetChanged();
	}
	/**
	 * @description: 根据请求条件获取产品
	 */
	private void getB2CProductListByAttr() {
		// With no attribute value no request is made. A load-more is undone by decrementing the
		// page, and a page-1 load empties the grid.
		if (StringUtils.isEmpty(attrValueId)) {
			gv.onRefreshComplete();
			if (pagenumber > 1) {
				pagenumber--;
			} else {
				recordB2Cs.clear();
				adapter.notifyDataSetChanged();
			}
			return;
		}
		waitDialog.show();
		String url = G.address + G.B2C_PRODUCTLISTBYATTR;
		HSRequestParams params = new HSRequestParams(1);
		// Unlike the keyword search, this request sends no regionid.
		params.put("token", UserBean.token);
		params.put("attrValueId", attrValueId);
		params.put("pagenumber", pagenumber);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String result, int errorCode) {
				waitDialog.cancel();
				gv.onRefreshComplete();
				if (result.equals("success")) {
					setData(response);
				} else {
					if (pagenumber > 1) {
						pagenumber--;
					}
					ToastTools.showShort(context, result);
					if (errorCode == 400 || errorCode == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}

			}

			@Override
			public void onFailure(String error_msg, String error) {
				ToastTools.showShort(context, error);
				waitDialog.cancel();
				finish();

			}
		});
	}
}
