/*
 * Shows the home screen: a grid whose header holds an auto-scrolling banner carousel, filled from
 * one of two server index calls chosen by app type each time the screen resumes. Both calls show a
 * wait dialog, post the user token, then swap in the returned banner and item lists and bind them
 * to the shared adapters; an error message sends the user to login or closes the screen. The user
 * role decides whether grid taps open the personal or the standard product detail, indexing into
 * the matching loaded list.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.b2c.ProduceDetialPersonalActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.B2CIndex;
import com.sytalix.ec.entity.B2bIndex;
import com.sytalix.ec.entity.Banner;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.entity.RecordB2C;
import com.sytalix.ec.entity.SendPic;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.gridview.GridViewWithHeaderAndFooter;
import com.sytalix.ec.view.viewflow.CircleFlowIndicator;
import com.sytalix.ec.view.viewflow.DynamicBannersViewFlowAdapter;
import com.sytalix.ec.view.viewflow.ViewFlow;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private CircleFlowIndicator indic;
	private ViewFlow viewFlow;
	private GridViewWithHeaderAndFooter gv;
	private HomeGdAdapter homeGdAdapter;
	private DynamicBannersViewFlowAdapter viewFlowAdapter;

	private ImageView im_back_top;
	private ImageView im_back_history;
	private LinearLayout llayout_home_pptj;

	/**
	 * Lists filled by the app type 2 index call; products is indexed by grid clicks for roles
	 * other than "1".
	 */
	private ArrayList<SendPic> pics = new ArrayList<SendPic>();
	private ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * Lists filled by the app type 1 index call; recordB2Cs is indexed by grid clicks for role
	 * "1".
	 */
	private ArrayList<Banner> banners = new ArrayList<Banner>();
	private ArrayList<RecordB2C> recordB2Cs = new ArrayList<RecordB2C>();




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Type 1 loads only when the debug flag is set and hides the history button; type 2 shows
		// it and loads its index; other types only show a toast.
		switch (getAppType()) {
		case 1:
			if (UserBean.deBug) {
				getB2cIndex();
				im_back_history.setVisibility(View.GONE);
			} else {
				ToastTools.showShort(context, "测试数据，正在开发中。。。");
			}
			break;
		case 2:
			im_back_history.setVisibility(View.VISIBLE);
			getB2bIndex();
			break;
		case 3:
			ToastTools.showShort(context, "正在开发中。。。");
			break;
		default:
			ToastTools.showShort(context, "无用户属性");
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The carousel timer is started after each successful load, so it is stopped here while
		// the screen is hidden.
		viewFlow.stopAutoFlowTimer();
	}

	private void findView() {
		homeGdAdapter = new HomeGdAdapter(context);
		viewFlowAdapter = new DynamicBannersViewFlowAdapter(context, ImageView.ScaleType.FIT_XY);
		gv = (GridViewWithHeaderAndFooter) findViewById(R.id.gv);
		im_back_top = (ImageView) findViewById(R.id.im_back_top);
		im_back_history = (ImageView) findViewById(R.id.im_back_history);

		// The header is inflated without a parent and added to the grid, so its views are looked
		// up on this header view rather than the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.gridview_item_head, null);
		viewFlow = (ViewFlow) view.findViewById(R.id.viewFlow);
		indic = (CircleFlowIndicator) view.findViewById(R.id.viewFlowIndic);

		llayout_home_pptj = (LinearLayout) view.findViewById(R.id.llayout_home_pptj);
		if (UserBean.role.equals("1")) {
			llayout_home_pptj.setVisibility(View.VISIBLE);
		}

		gv.addHeaderView(view);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The role decides which list the clicked position indexes, so it must match the
				// list given to the grid adapter.
				if (UserBean.role.equals("1")) {
					Bundle bl = new Bundle();
					bl.putString("pid", recordB2Cs.get(position).getPid());
					setIntent(ProduceDetialPersonalActivity.class, bl);
				} else {
					Bundle bl = new Bundle();
					bl.putString("pid", products.get(position).getPid());
					setIntent(ProduceDetialActivity.class, bl);
				}
			}
		});
		im_back_top.setOnClickListener(this);
		im_back_history.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (im_back_top.getId() == id) {
			// Scrolls the grid back to its first position.
			gv.setSelection(0);
		}
		if (im_back_history.getId() == id) {
			setIntent(BrowseListActivity.class, true, false);
		}
	}

	/**
	 * b2b首页
	 */
	private void getB2bIndex() {
		// Every callback path below cancels this dialog.
		waitDialog.show();
		String url = G.address + G.b2bIndex;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandlerObj<B2bIndex>(B2bIndex.class) {
			@Override
			public void onSuccess(B2bIndex object, String message, int code) {
				waitDialog.cancel();
				// Only the exact message "success" counts as a good response; the code is checked
				// only on the other branch.
				if (message.equals("success")) {
					// The old lists are cleared and then replaced by the lists from the response,
					// which may be null; null parts are simply not bound.
					if (pics != null) {
						pics.clear();
					}
					if (products != null) {
						products.clear();
					}
					pics = object.getBanner_list();
					products = object.getProduct_list();
					if (pics != null) {
						viewFlowAdapter.setPics(pics);
						viewFlow.setAdapter(viewFlowAdapter);
						// The side buffer is set to the number of pictures before auto-scrolling
						// starts.
						viewFlow.setmSideBuffer(pics.size());
						viewFlow.setFlowIndicator(indic);
						viewFlow.setTimeSpan(1000);
						viewFlow.setSelection(3000);
						viewFlow.startAutoFlowTimer();
					}
					if (products != null) {
						homeGdAdapter.setProducts(products);
						gv.setAdapter(homeGdAdapter);
					}
				} else {
					ToastTools.showShort(context, message);
					// Codes 400 and 100 send the user to login; any other failure message closes
					// the screen.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String error_code, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * b2c首页
	 */
	private void getB2cIndex() {
		waitDialog.show();
		String url = G.address + G.B2C_INDEX;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandlerObj<B2CIndex>(B2CIndex.class) {
			@Override
			public void onSuccess(B2CIndex object, String message, int code) {
				waitDialog.cancel();
				// Same flow as the b2b load, but binding banners and record items instead.
				if (message.equals("success")) {
					if (banners != null) {
						banners.clear();
					}
					if (recordB2Cs != null) {
						recordB2Cs.clear();
					}
					banners = object.getBanner_list();
					recordB2Cs = object.getRecord_list();
					if (banners != null) {
						viewFlowAdapter.setBanners(banners);
						viewFlow.setAdapter(viewFlowAdapter);
						viewFlow.setmSideBuffer(banners.size());
						viewFlow.setFlowIndicator(indic);
						viewFlow.setTimeSpan(1000);
						viewFlow.setSelection(3000);
						viewFlow.startAutoFlowTimer();
					}
					if (recordB2Cs != null) {
						homeGdAdapter.setRecordB2Cs(recordB2Cs);
						gv.setAdapter(homeGdAdapter);
					}
				} else {
					ToastTools.showShort(context, message);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String error_code, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

}
