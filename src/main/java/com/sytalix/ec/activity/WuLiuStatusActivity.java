/*
 * Shows the logistics status of one order. onCreate binds the views, then getData posts the user
 * token and the order number "osn" from the launching intent to the status endpoint. A successful
 * reply is parsed into mStatusModel, which fills the product header, picks the track button's
 * label and feeds the same action list to two adapters. onClick reads mStatusModel later to open
 * the track screen, so that button does nothing until a reply has been parsed. The activity also
 * registers as an AMap location listener and marks start, current and end points when a fix
 * arrives.
 */
package com.sytalix.ec.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.utils.PathSmoothTool;
import app.share.com.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.bumptech.glide.Glide;
import com.zenraren.gps.GPSActivity;
import com.zenraren.uilibrary.listview.HorizontalListView;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.WuLiuHosListStatusAdapter;
import com.sytalix.ec.adapter.WuLiuStatusAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.bean.WuLiuStatusModel;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the track button and logistics layout, and as its own AMap
 * location listener.
 */
public class WuLiuStatusActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener {

	private final String TAG = "WuLiuStatusActivity";

	/**
	 * Has the same value as the literal 100 that onRequestPermissionsResult checks.
	 */
	private static final int OPEN_SET_REQUEST_CODE = 100;
	/**
	 * Base address of the status request; the token and osn travel in the shared params map, not
	 * in this string.
	 */
	private final String URL = G.address + "/app/getWLState.do?";

	private TitleLayoutOne mTitleView;
	private ImageView mGoodsImg;
	private TextView mNameTV, mPriceTV;
	private LinearLayout mWuLiuLay, mWuLiuBtnLay;
	private View mRightLine1, mRightLine2, mRightLine3, mRightLine4;
	private View mLeftLine2, mLeftLine3, mLeftLine4, mLeftLine5;
	private ImageView mStatusImg1, mStatusImg2, mStatusImg3, mStatusImg4, mStatusImg5;
	private TextView mStatusTV1, mStatusTV2, mStatusTV3, mStatusTV4, mStatusTV5;
	private TextView mTimeTV1, mTimeTV2, mTimeTV3, mTimeTV4, mTimeTV5;
	private Button mWuLiuBtn;
	private ListView mListView;
	private HorizontalListView wuliuhoslist;

	/**
	 * Stays null until a reply with a non-empty rsObj is parsed, and onClick checks this before
	 * using it.
	 */
	private WuLiuStatusModel mStatusModel;
	private RelativeLayout rl4;

	private TextView tvTime1;
	private TextView tvTime2;
	private TextView tvTime3;
	private TextView tvTime4;
	private TextView tvTime5;

	private Polyline mOriginPolyline;
	private Polyline mkalmanPolyline;
	private PathSmoothTool mpathSmoothTool;
	/**
	 * Starts empty; onLocationChanged takes its first entry as the start point and its last entry
	 * as the current point.
	 */
	private List<LatLng> mOriginList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wu_liu_status);
		initView();
		getData();
	}

	private void initView() {
		mTitleView = findViewById(R.id.title_view);
		mGoodsImg = findViewById(R.id.goods_image);
		mNameTV = findViewById(R.id.name_text);
		mPriceTV = findViewById(R.id.price_text);
		mWuLiuLay = findViewById(R.id.wu_liu_layout);
		mWuLiuBtnLay = findViewById(R.id.wu_liu_btn_layout);

		mRightLine1 = findViewById(R.id.right_line_1);
		mRightLine2 = findViewById(R.id.right_line_2);
		mRightLine3 = findViewById(R.id.right_line_3);
		mRightLine4 = findViewById(R.id.right_line_4);

		mLeftLine2 = findViewById(R.id.left_line_2);
		mLeftLine3 = findViewById(R.id.left_line_3);
		mLeftLine4 = findViewById(R.id.left_line_4);
		mLeftLine5 = findViewById(R.id.left_line_5);
		mStatusImg1 = findViewById(R.id.status_image_1);
		mStatusImg2 = findViewById(R.id.status_image_2);
		mStatusImg3 = findViewById(R.id.status_image_3);
		mStatusImg4 = findViewById(R.id.status_image_4);
		mStatusImg5 = findViewById(R.id.status_image_5);
		tvTime1 = findViewById(R.id.tv_time1);
		tvTime2 = findViewById(R.id.tv_time2);
		tvTime3 = findViewById(R.id.tv_time3);
		tvTime4 = findViewById(R.id.tv_time4);
		tvTime5 = findViewById(R.id.tv_time5);

		mStatusTV1 = findViewById(R.id.status_text_1);
		mTimeTV1 = findViewById(R.id.time_text_1);
		mStatusTV2 = findViewById(R.id.status_text_2);
		mTimeTV2 = findViewById(R.id.time_text_2);
		mStatusTV3 = findViewById(R.id.status_text_3);
		mTimeTV3 = findViewById(R.id.time_text_3);
		mStatusTV4 = findViewById(R.id.status_text_4);
		mTimeTV4 = findViewById(R.id.time_text_4);
		mStatusTV5 = findViewById(R.id.status_text_5);
		mTimeTV5 = findViewById(R.id.time_text_5);

		mWuLiuBtn = findViewById(R.id.wu_liu_btn);
		mListView = findViewById(R.id.list_view);
		rl4 = findViewById(R.id.rl_4);

		// Title bar shows the query title, with its right-hand view hidden.
		mTitleView.setTitleText("物流查询");
		mTitleView.setRightView(View.GONE);
		mTitleView.setBack(this);
		wuliuhoslist = findViewById(R.id.wu_liu_hoslist);
		// Both views send their clicks to onClick, which tells them apart by view id.
		mWuLiuBtn.setOnClickListener(this);
		mWuLiuLay.setOnClickListener(this);
	}

	/**
	 * 在地图添加标记
	 *
	 * @param latlng         经纬度
	 * @param title          标题
	 * @param markerId       markerId
	 */
	private Marker addMarker(LatLng latlng,  String title, String markerId) {
		MarkerOptions options = new MarkerOptions();
		options.position(latlng);
		options.title(title).snippet(markerId);
		options.draggable(true);
		// Each call decodes the drawable again to build the marker icon.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add);
		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
		options.icon(icon);
		options.setFlat(true);
		return null;
	}

	private String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE};

	/**
	 * Returns true at the first permission not granted, so the order of the array decides which
	 * check ends the loop; an empty array returns false.
	 */
	public boolean lacksPermission(String[] permission) {
		for (String str : permission) {
			if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}


	private void initMap() {
	}

	private LatLngBounds getBounds(List<LatLng> pointlist) {
		LatLngBounds.Builder b = LatLngBounds.builder();
		// A null list skips the loop and builds from a builder with no points added.
		if (pointlist == null) {
			return b.build();
		}
		for (int i = 0; i < pointlist.size(); i++) {
			b.include(pointlist.get(i));
		}
		return b.build();
	}

	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption = null;



	/**
	 * Sets up a high-accuracy client that reports to onLocationChanged every 2000 ms; any
	 * exception during setup is only printed.
	 */
	private void initLocation() {
		try{
			//初始化定位
			mlocationClient = new AMapLocationClient(this);
			//初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置定位模式为高精度模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位间隔,单位毫秒
			mLocationOption.setInterval(2000);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			//启动定位
			mlocationClient.startLocation();
		} catch (Exception e){
			 e.printStackTrace();
		}

	}

	/**
	 * 定位回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null result is ignored; AMap uses error code 0 for success, and any other code is
		// logged and shown as a toast with its info text.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
				amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息

				// Start and current come from the two ends of mOriginList, and the end point is a
				// fixed coordinate.
				addMarker(mOriginList.get(0), "起点", "start");
				addMarker(mOriginList.get(mOriginList.size() - 1), "当前到达", "current");
				addMarker(new LatLng(24.48, 108.28), "终点", "end");
			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
				ToastUtil.show(this, "定位失败：" + amapLocation.getErrorCode() + "  " + amapLocation.getErrorInfo());
			}
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wu_liu_btn:
			// Ignores taps until getData has stored a model.
			if (mStatusModel == null) {
				break;
			}
			// The track screen gets start time, end time and truck number under the keys
			// "startTime", "endTime" and "truckNo".
			Intent intent = new Intent(this, GPSActivity.class);
			intent.putExtra("startTime", mStatusModel.getStart_time());
			intent.putExtra("endTime", mStatusModel.getEnd_time());
			intent.putExtra("truckNo", mStatusModel.getCarno());
			startActivity(intent);

			break;
		case R.id.wu_liu_layout:
			// Opens the web page through the base class's setIntent, with the page title and url
			// passed in a bundle.
			Bundle bdl2 = new Bundle();
			bdl2.putString("title_name", "样例公司简介");
			bdl2.putString("url", "http://www.sample-freight.example/webapp/dissertation/index.html");
			setIntent(WebViewActivity.class, bdl2);
			break;
		}
	}

	private void getData() {
		params.put("token", UserBean.token);
		// getStringExtra returns null when the launching intent has no "osn" extra, so null is
		// sent as the order number.
		params.put("osn", getIntent().getStringExtra("osn"));
		Log.e(TAG, "osn==" + getIntent().getStringExtra("osn"));
		setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {

			@Override
			public void onSuccess(int what, String str) {
				try {
					// The dialog is closed first, so it still goes away if parsing below throws.
					pd.cancel();
					Log.e(TAG, str);
					String rsObj = JsonUtil.getJsontoString(str, "rsObj");
					// An empty or "{}" rsObj leaves the screen unfilled and mStatusModel
					// unchanged.
					if (!TextUtils.isEmpty(rsObj) && !TextUtils.equals("{}", rsObj)) {
						mStatusModel = JsonUtil.getObject(WuLiuStatusModel.class, rsObj);
						// pic_url is a path appended to the server address.
						Glide.with(context).load(G.address + mStatusModel.getPic_url()).placeholder(R.drawable.n_default_img).into(mGoodsImg);
						mNameTV.setText(mStatusModel.getName());
						// For example, price "9.90" and buynum "2" give "¥  9.90  ×  2".
						mPriceTV.setText(String.format("¥  %s  ×  %s", mStatusModel.getPrice(), mStatusModel.getBuynum()));
						// bulk "0" hides the button row and "1" sets the history-track label; any
						// other value, null included, sets the real-time location label.
						if ("0".equals(mStatusModel.getBulk())) {
							mWuLiuBtnLay.setVisibility(View.GONE);
						} else if ("1".equals(mStatusModel.getBulk())) {
							mWuLiuBtn.setText("查询历史轨迹");
						} else {
							mWuLiuBtn.setText("查看车辆实时定位");
						}
						// The horizontal list and the vertical list each get an adapter over the
						// same action list.
						WuLiuHosListStatusAdapter wuLiuHosListStatusAdapter = new WuLiuHosListStatusAdapter(WuLiuStatusActivity.this,mStatusModel.getAction_list());
						wuliuhoslist.setAdapter(wuLiuHosListStatusAdapter);
						WuLiuStatusAdapter mAdapter = new WuLiuStatusAdapter(WuLiuStatusActivity.this, mStatusModel.getAction_list());
						mListView.setAdapter(mAdapter);
						// rl4 shows only when there are exactly five actions; four or six hide it.
						rl4.setVisibility((mStatusModel.getAction_list().size() == 5) ? View.VISIBLE : View.GONE);
						// The overweight photo URL is handed to the list adapter after it has been
						// attached.
						mAdapter.setUrl(mStatusModel.getOverweightPhoto());
					}
				} catch (Exception e) {
					// Parse or view errors are only printed, and the screen keeps whatever was
					// filled in before the error.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int what, String str) {
				// On failure only the dialog is closed, so the screen stays empty and mStatusModel
				// stays null.
				pd.cancel();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied permission shows a toast and returns, and an empty result array shows the
		// same toast; initMap runs only when every result is granted.
		if (requestCode == 100) {
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(context, "请打开定位权限", Toast.LENGTH_LONG).show();
						return;
					}
				}
				//成功授权;
				initMap();
			}
			else {
				Toast.makeText(context, "请打开定位权限", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onResume() {
		// These lifecycle overrides only forward to the superclass and add no behaviour of their
		// own.
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


}
