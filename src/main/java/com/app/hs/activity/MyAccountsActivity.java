/*
 * Shows the bill menu as ten items, each with an icon and a label, and opens a matching detail
 * screen when one is tapped. onCreate binds every item by its view id, sets its content, sets the
 * title and registers this activity as the click listener. onClick then chooses the screen to
 * start from the id of the tapped view.
 */
package com.app.hs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.DZDZDActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.BaoZhengJinCeDianActivity;
import com.sytalix.ec.activity.ChufaActivity;
import com.sytalix.ec.activity.DiliverGoodsDetailActivity;
import com.sytalix.ec.activity.DiscountsDetailsActivity;
import com.sytalix.ec.activity.ExchangeAwardActivity;
import com.sytalix.ec.activity.InvoiceDetailsActivity;
import com.sytalix.ec.activity.PayMoneyDetailActivity;
import com.sytalix.ec.activity.PaymentListActivity;
import com.sytalix.ec.activity.RzMyBillActivity;
import com.sytalix.ec.hsjczd.HSJCZDActivity;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.ItemView;

/**
 * 我的账单界面
 * @Class Name MyAccountsActivity
 */
public class MyAccountsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Each field holds one menu row from the layout. The row's label is set in onCreate and its
	 * target screen is chosen in onClick.
	 */
	private ItemView mJiaokuanItem;//交款明细
	private ItemView mFahuoItem;//发货明细
	private ItemView mFapiaoItem;//发票明细
	private ItemView mYouhuiItem;//优惠明细
	private ItemView mChengduiItem;//承兑奖赔明细
	private ItemView mBaozhengjinItem;//保证金测点
	private ItemView mDuizhangdanItem;//电子对账单
	private ItemView mDaifuItem;//代付账单
	private ItemView mJiaocheItem;//叫车账单
	private ItemView mChuFaItem;//我的处罚单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// com_title_one is not declared in this class, so it comes from BaseActivity. It must be
		// assigned before intiTitle_one and setBack use it further down.
		com_title_one=(TitleLayoutOne) findViewById(R.id.title);
		
		// 账单item
		mJiaokuanItem = (ItemView) findViewById(R.id.jiaokuan_item);
		mFahuoItem = (ItemView) findViewById(R.id.fahuo_item);
		mFapiaoItem = (ItemView) findViewById(R.id.fapiao_item);
		mYouhuiItem = (ItemView) findViewById(R.id.youhui_item);
		mChengduiItem =(ItemView) findViewById(R.id.chengdui_item);
		mBaozhengjinItem = (ItemView) findViewById(R.id.baozhengjin_item);
		mDuizhangdanItem = (ItemView) findViewById(R.id.duizhangdan_item);
		

		mDaifuItem = (ItemView) findViewById(R.id.daifu_item);
		mJiaocheItem = (ItemView) findViewById(R.id.hongshijiaoche_item);
		mChuFaItem = (ItemView) findViewById(R.id.chufa_item);
		
		// 设置icon以及内容
		mJiaokuanItem.setIcon(R.drawable.icon_jiaokuan);
		mJiaokuanItem.setContent("交款明细");

		mFahuoItem.setIcon(R.drawable.icon_fahuo);
		mFahuoItem.setContent("发货明细");
		
		mFapiaoItem.setIcon(R.drawable.icon_fapiao);
		mFapiaoItem.setContent("发票明细");

		mYouhuiItem.setIcon(R.drawable.icon_youhui);
		mYouhuiItem.setContent("优惠明细");
		
		mChengduiItem.setIcon(R.drawable.icon_chengdui);
		mChengduiItem.setContent("承兑奖赔明细");
		
		mBaozhengjinItem.setIcon(R.drawable.icon_baozhengjin);
		mBaozhengjinItem.setContent("保证金测点");
		
		mDuizhangdanItem.setIcon(R.drawable.icon_duizhangdan);
		mDuizhangdanItem.setContent("电子对账单");
		
		mDaifuItem.setIcon(R.drawable.icon_daifu);
		mDaifuItem.setContent("蓝鹰代付账单");
		
		mJiaocheItem.setIcon(R.drawable.n_payment_icon01);
		mJiaocheItem.setContent("蓝鹰叫车账单");
		
		mChuFaItem.setIcon(R.drawable.icon_ticket);
		mChuFaItem.setContent("我的处罚单");
		
		// Sets the screen title after the title layout has been looked up above.
		intiTitle_one("我的账单", View.GONE);
		// All ten rows share this activity as listener, so onClick must tell them apart by view
		// id.
		mJiaokuanItem.setOnClickListener(this);
		mFahuoItem.setOnClickListener(this);
		mFapiaoItem.setOnClickListener(this);
		mYouhuiItem.setOnClickListener(this);
		mChengduiItem.setOnClickListener(this);
		mBaozhengjinItem.setOnClickListener(this);
		mDuizhangdanItem.setOnClickListener(this);

		mDaifuItem.setOnClickListener(this);
		mJiaocheItem.setOnClickListener(this);
		mChuFaItem.setOnClickListener(this);

		com_title_one.setBack(this);
	}

	@Override
	public void onClick(View v) {
		// Each case matches one layout id and starts one screen without extras, for example
		// daifu_item opens HSJCZDActivity. A view whose id matches no case does nothing.
		switch(v.getId()){
		case R.id.jiaokuan_item:
			startActivity(new Intent(MyAccountsActivity.this,PaymentListActivity.class));
			break;
		case R.id.fahuo_item:
			startActivity(new Intent(MyAccountsActivity.this,DiliverGoodsDetailActivity.class));
			break;
		case R.id.fapiao_item:
			startActivity(new Intent(MyAccountsActivity.this,InvoiceDetailsActivity.class));
			break;
		case R.id.youhui_item:
			startActivity(new Intent(MyAccountsActivity.this,DiscountsDetailsActivity.class));
			break;
		case R.id.chengdui_item:
			startActivity(new Intent(MyAccountsActivity.this,ExchangeAwardActivity.class));
			break;
		case R.id.baozhengjin_item:
			startActivity(new Intent(MyAccountsActivity.this,BaoZhengJinCeDianActivity.class));
			
			break;
		case R.id.duizhangdan_item:
			startActivity(new Intent(MyAccountsActivity.this,DZDZDActivity.class));
			break;
		case R.id.daifu_item:
			startActivity(new Intent(MyAccountsActivity.this,HSJCZDActivity.class));
			break;
		case R.id.hongshijiaoche_item:
			startActivity(new Intent(MyAccountsActivity.this,RzMyBillActivity.class));
			break;
		case R.id.chufa_item:
			startActivity(new Intent(MyAccountsActivity.this,ChufaActivity.class));
			break;
		}
		
	}

	private void gotoReport(String reportTitle) {
		Intent intent = new Intent(MyAccountsActivity.this,PayMoneyDetailActivity.class);
		startActivity(intent);
	}
}
