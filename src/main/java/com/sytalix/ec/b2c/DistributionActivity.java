/*
 * Lets the user pick a delivery method for an order and returns the choice to the calling screen.
 * onCreate reads the current pickway, the allowed codes in ship_ways, the per-ton freight price
 * and the factory and store details from the incoming bundle, then calls findView. findView
 * enables only the options whose code appears in ship_ways and clicks the one matching pickway.
 * onClick then rewrites pickway and the detail panel for each option.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.entity.FactoryInfo;
import com.sytalix.ec.entity.StoreInfo;
import com.sytalix.ec.layout.TitleLayoutOne;

public class DistributionActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * rb_btn_1 stands for factory pickup (code "2"), rb_btn_2 for store pickup (code "1") and
	 * rb_btn_3 for store delivery (code "3"), so button order does not follow code order.
	 */
	private RadioButton rb_btn_1, rb_btn_2, rb_btn_3;
	private TextView tv_tl_1, tv_ztxx, tv_ct_1, tv_ct_2, tv_ct_3;
	private RelativeLayout rlayout_tishi;
	/**
	 * 和上一个页面传来的参数
	 */
	private String pickway, ship_ways, buyprice_tran;
	/**
	 * Codes parsed from ship_ways; only findView reads them, to decide which options can be
	 * clicked.
	 */
	private String[] ways;
	/**
	 * 工厂自提信息
	 */
	private FactoryInfo factoryInfo;
	/**
	 * 门店自提信息
	 */
	private StoreInfo storeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution);
		if (bundle != null) {
			pickway = bundle.getString("pickway");
			ship_ways = bundle.getString("ship_ways");
			buyprice_tran = bundle.getString("buyprice_tran");
			factoryInfo = bundle.getParcelable("factoryInfo");
			storeInfo = bundle.getParcelable("storeInfo");
		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("配送方式", this, View.VISIBLE, R.string.submit);
		rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
		rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
		rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
		tv_ztxx = (TextView) findViewById(R.id.tv_ztxx);
		tv_tl_1 = (TextView) findViewById(R.id.tv_tl_1);
		tv_ct_1 = (TextView) findViewById(R.id.tv_ct_1);
		tv_ct_2 = (TextView) findViewById(R.id.tv_ct_2);
		tv_ct_3 = (TextView) findViewById(R.id.tv_ct_3);
		rlayout_tishi = (RelativeLayout) findViewById(R.id.rlayout_tishi);
		// Listeners are attached before the performClick calls at the end of this method, so the
		// preselected option runs onClick and fills in its details.
		rb_btn_1.setOnClickListener(this);
		rb_btn_2.setOnClickListener(this);
		rb_btn_3.setOnClickListener(this);
		// Each loop below leaves its button clickable only if its code is in the list: a
		// non-matching entry sets it unclickable, and a match sets it clickable and stops the
		// loop. For ship_ways "1,3", rb_btn_1 stays unclickable and rb_btn_2 matches at index 0.
		// rb_btn_3 is first set unclickable by "1", then clickable by "3".
		ways = ship_ways.split(",");
		for (int i = 0; i < ways.length; i++) {
			if(ways[i].equals("2")){
				rb_btn_1.setClickable(true);
				break;
			}else{
				rb_btn_1.setClickable(false);
			}
		}
		for (int i = 0; i < ways.length; i++) {
			if(ways[i].equals("1")){
				rb_btn_2.setClickable(true);
				break;
			}else{
				rb_btn_2.setClickable(false);
			}
		}
		for (int i = 0; i < ways.length; i++) {
			if(ways[i].equals("3")){
				rb_btn_3.setClickable(true);
				break;
			}else{
				rb_btn_3.setClickable(false);
			}
		}
		// Selecting the button for the incoming pickway runs onClick, which fills the detail
		// panel; a pickway outside 1 to 3 leaves the panel as laid out.
		if(pickway.equals("2")){
			rb_btn_1.performClick();
		}
		if(pickway.equals("1")){
			rb_btn_2.performClick();
		}
		if(pickway.equals("3")){
			rb_btn_3.performClick();
		}
	}

	/**
	 * The title's left button leaves without a result, and its right button returns the current
	 * pickway under result code 3. Each option button rewrites pickway and the detail panel.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == com_title_one.getRightId()) {
			//确定
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("pickway", pickway);
			intent.putExtras(bundle);
			setResult(3, intent);
			finish();
		}else if (id == R.id.rb_btn_1) {
			//工厂自提
			pickway = "2";
			rlayout_tishi.setVisibility(View.GONE);
			tv_ztxx.setText("工厂自提信息");
			tv_tl_1.setText("自提地点");
			tv_ct_1.setText(factoryInfo.getFactoryaddress()+"\n"+factoryInfo.getFactoryname());
			tv_ct_2.setText(factoryInfo.getFactorycontacts()+"  "+factoryInfo.getFactorytel());
			tv_ct_3.setText("无");
		} else if (id == R.id.rb_btn_2) {
			//门店自提
			pickway = "1";
			rlayout_tishi.setVisibility(View.GONE);
			tv_ztxx.setText("门店自提信息");
			tv_tl_1.setText("自提地点");
			tv_ct_1.setText(storeInfo.getStoreaddress()+"\n"+storeInfo.getStorename());
			tv_ct_2.setText(storeInfo.getStorecontacts()+"  "+storeInfo.getStoretel());
			tv_ct_3.setText("无");
		} else if (id == R.id.rb_btn_3) {
			//门店配送
			pickway = "3";
			// Only store delivery shows the notice area and a freight line built from the per-ton
			// price buyprice_tran.
			rlayout_tishi.setVisibility(View.VISIBLE);
			tv_ztxx.setText("门店配送信息");
			tv_tl_1.setText("配送门店");
			tv_ct_1.setText(storeInfo.getStoreaddress()+"\n"+storeInfo.getStorename());
			tv_ct_2.setText(storeInfo.getStorecontacts()+"  "+storeInfo.getStoretel());
			tv_ct_3.setText(buyprice_tran+"元/吨，最低运费为0.00元");
		}
	}

}
