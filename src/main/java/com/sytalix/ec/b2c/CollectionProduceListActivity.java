/*
 * Shows the user's favorite products in a pull-to-refresh grid, fetched page by page, and lets
 * each item be added to the cart or removed from favorites through the adapter's callback. All
 * three requests send the session token and handle the response the same way: success updates the
 * screen, status 400 or 100 starts token renewal through ToContinue with a type number, and other
 * statuses show the message. repeatPost maps those type numbers back to the request to resend,
 * using the id saved before the first attempt. The list is shared with the adapter, so it is
 * changed in place and never replaced.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.CollectionProductAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.appclient.ToContinue;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshGridView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 收藏商品
 * 
 */
public class CollectionProduceListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, CollectionProductAdapter.CPCallBack, ToContinue.RepeatPost{

	private PullToRefreshGridView gv;
	private EmptyPageView mEmptyPage;
	private CollectionProductAdapter adapter;
	/**
	 * Server flag; "1" means the last loaded page was the final one.
	 */
	private String isLastPage;
	/**
	 * 1-based page to request next; reset to 1 on pull-down and after a removal.
	 */
	private int pagenumber = 1;//页码
	/**
	 * This is the same list instance the adapter displays, so changes only need
	 * notifyDataSetChanged.
	 */
	private ArrayList<ProductB2C> productB2Cs = new ArrayList<ProductB2C>();
	private boolean needgwc = true;//按钮不一样
	/**
	 * Kept so repeatPost can resend the cart or removal request after token renewal.
	 */
	private String pidstr;
	private String favoriteidstr;
	private String regionid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_produce_list);
		// The region falls back first to shared preferences, then to the logged-in user's profile.
		if (StringUtils.isEmpty(regionid)) {
			regionid = SharedPreferenceUtil.getInfoFromShared("regionid");
			if (StringUtils.isEmpty(regionid)) {
				regionid = UserManager.getInstance().getUserInfo().getRegionid();
			}
		}
		if (bundle != null) {
			needgwc = bundle.getBoolean("needgwc");
		}
		findview();
		getB2CMyFavoriteList();
	}
	private String regionInfo = "";
	/**
	 * 查找控件
	 */
	private void findview() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
		intiTitle_one("收藏列表",  this, View.GONE, R.string.app_screen);
		adapter = new CollectionProductAdapter(context);
		adapter.setProductB2Cs(productB2Cs);
		gv = (PullToRefreshGridView) findViewById(R.id.gv);
		gv.setOnRefreshListener(this);
		gv.setAdapter(adapter);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle b = new Bundle();
				b.putString("pid", productB2Cs.get(position).getPid());
				// App type 2 opens one detail screen; any other type opens the personal one.
				if (getAppType() == 2) {
					setIntent(ProduceDetialActivity.class, b);
				}else{
					setIntent(ProduceDetialPersonalActivity.class, b);
				}
			}
		});
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()){
			finish();
		}else if (id ==  R.id.tv_psdd){
			Intent intent = new Intent(context,AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("areaInfo", regionInfo);
			intent.putExtras(bundle);
			startActivityForResult(intent,115);
		}else if (id == R.id.im_back_top){
			gv.getGridView().setSelection(0);
		}

	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pagenumber = 1;
		getB2CMyFavoriteList();
	}
	/**
	 * 往上滑动刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// On the last page the refresh spinner is stopped and no request is sent.
		if ("1".equals(isLastPage)) {
			gv.onRefreshComplete();
			ToastTools.showShort(context, "无更多数据");
		}else{
			pagenumber ++;
			getB2CMyFavoriteList();
		}
	}
	
	/**
	 * 适配器的按钮
	 */
	@Override
	public void cpCallBack(int type, String... params) {
		if (type == 1) {//添加进购物车
			pidstr = params[0];
			addB2CAddToCart(params[0]);
		}else if (type == 2) {//取消收藏
			favoriteidstr = params[0];
			removeFavorite(params[0]);
		}
	}
	/**
	 * 收藏列表的接口
	 */
	private void getB2CMyFavoriteList() {
		waitDialog.show();
		String url = G.address + G.B2C_MYFAVORITELIST;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		params.put("pagenumber", pagenumber);
		params.put("regionid", regionid);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String result, String message,
					int status_code) {
				waitDialog.cancel();
				Log.e("我的收藏",result);
				gv.onRefreshComplete();
				if (message.equals("success")) {
					setData(result);
				}else{
					// 400 or 100 start token renewal with type 1, which repeatPost maps back to
					// this list request.
					if (status_code == 400 || status_code == 100) {
						new ToContinue(context, 1).getToken();
					}else{
						// Undo the page increment from pull-up, so the next attempt asks for the
						// same page again.
						if (pagenumber > 1) {
							pagenumber--;
						}
						ToastTools.showShort(context, message);
					}
				}
			}
			
			@Override
			public void onFailure(String result, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}
	/**
	 * 关于数据的加载
	 * @param result 返回结果
	 */
	private void setData(String result) {
		// Page 1 replaces the list and later pages append to it. Example: pages 1 and 2 with 10
		// items each leave 20 items.
		if (pagenumber == 1) {
			productB2Cs.clear();
			adapter.notifyDataSetChanged();
		}
		isLastPage = JsonUtil.getJsontoString(result, "isLastPage");
		ArrayList<ProductB2C> favorites = JsonUtil.getObjectList(ProductB2C.class, JsonUtil.getJsontoString(result, "favorites_list"));
		// A response with no items shows the empty view on any page and leaves already loaded
		// items in place.
		if (favorites != null && favorites.size() > 0) {
			mEmptyPage.setVisibility(View.GONE);
			productB2Cs.addAll(favorites);
			adapter.notifyDataSetChanged();
		}else{
			mEmptyPage.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 添加商品到购物车
	 * @param pid 商品编码id
	 */
	private void addB2CAddToCart(String pid) {
		waitDialog.show();
		String url = G.address + G.B2C_ADDTOCART;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		params.put("pid", pid);
		params.put("regionid", regionid);
		params.put("buyCount", "1");
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String result, String message,
					int status_code) {
				waitDialog.cancel();
				if (message.equals("success")) {
					ToastTools.showShort(getApplicationContext(), "添加成功");
				}else{
					if (status_code == 400 || status_code == 100) {
						// Type 2 makes repeatPost resend the cart request with the saved pidstr.
						new ToContinue(context, 2).getToken();
					}else{
						ToastTools.showShort(context, message);
						finish();
					}
				}
			}
			
			@Override
			public void onFailure(String result, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}
	/**
	 * 删除收藏
	 * @param fid 收藏的id值
	 */
	private void removeFavorite(String fid) {
		waitDialog.show();
		String url = G.address + G.REMOVE_FAVORITE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		params.put("favoriteid", fid);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String result, String message,
					int status_code) {
				waitDialog.cancel();
				if (message.equals("success")) {
					ToastTools.showShort(getApplicationContext(), "取消收藏成功");
					// Reload from page 1 so the removed item drops out of the grid.
					pagenumber = 1;
					getB2CMyFavoriteList();
				}else{
					if (status_code == 400 || status_code == 100) {
						new ToContinue(context, 3).getToken();
					}else{
						ToastTools.showShort(context, message);
						finish();
					}
				}
			}
			
			@Override
			public void onFailure(String result, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}
	
	@Override
	public void repeatPost(int type) {
		// Types 1 to 3 match the numbers given to ToContinue in the list, cart and removal
		// handlers.
		switch (type) {
		case 1:
			getB2CMyFavoriteList();
			break;
		case 2:
			addB2CAddToCart(pidstr);
			break;
		case 3:
			removeFavorite(favoriteidstr);
			break;
		default:
			break;
		}
	}
	
}
