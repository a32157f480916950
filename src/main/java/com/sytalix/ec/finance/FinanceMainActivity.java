/*
 * Hosts the finance section as four tabs (news, presale, loans, mine) on a ViewPager, opening on
 * the mine tab. setImBackground is the single place that moves the pager and repaints the tab
 * icons and labels. Taps, swipes, EventBus FinanceMainPageEvent posts and a restart intent's
 * "type" extra all route through it. Index 2 is the exception: it launches a separate loan
 * activity and leaves the pager and tab highlight as they were.
 */
package com.sytalix.ec.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.FragmentPagerAdapter;
import com.sytalix.ec.finance.fragment.LoansFragment;
import com.sytalix.ec.finance.fragment.MineFragment;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.event.FinanceMainPageEvent;
import com.sytalix.finance.fragment.FinaceFragment1;
import com.sytalix.finance.fragment.MainFragment1;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinanceMainActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout news_ly;
	private LinearLayout yushou_ly;
	private LinearLayout loans_ly;
	private LinearLayout me_ly;
	private ImageView news_img;
	private ImageView yushou_img;
	private ImageView loans_img;
	private ImageView me_img;
	private TextView news_tv;
	private TextView yushou_tv;
	private TextView loans_tv;
	private TextView me_tv;

	/**
	 * 主体部分，ViewPager
	 */
	private ViewPager mPager;
	/**
	 * Tab页面列表
	 */
	private ArrayList<Fragment> mFragmentList;

	/**
	 * 当前选中的页，默认为我的（3）
	 */
	private int selectItme = 3;

	/**
	 * 资讯,预售,贷款,我的
	 */
	MainFragment1 newsFragment = new MainFragment1();// 资讯
	FinaceFragment1 yuShouFragment = new FinaceFragment1();// 预售
	LoansFragment loansFragment = new LoansFragment();// 贷款
	MineFragment mineFragment = new MineFragment();// 我的

	/**
	 * Holds the last "type" read in onRestart; -1 means no extra was given.
	 */
	private int intentType = -1;// intent type

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_main_activity);
		mFragmentList = new ArrayList<Fragment>();
		mPager = (ViewPager) findViewById(R.id.viewpager);
		news_ly = (LinearLayout) findViewById(R.id.news_ly);
		yushou_ly = (LinearLayout) findViewById(R.id.yushou_ly);
		loans_ly = (LinearLayout) findViewById(R.id.loans_ly);
		me_ly = (LinearLayout) findViewById(R.id.me_ly);
		news_img = (ImageView) findViewById(R.id.news_img);
		yushou_img = (ImageView) findViewById(R.id.yushou_img);
		loans_img = (ImageView) findViewById(R.id.loans_img);
		me_img = (ImageView) findViewById(R.id.me_img);
		news_tv = (TextView) findViewById(R.id.news_tv);
		yushou_tv = (TextView) findViewById(R.id.yushou_tv);
		loans_tv = (TextView) findViewById(R.id.loans_tv);
		me_tv = (TextView) findViewById(R.id.me_tv);

		news_ly.setOnClickListener(this);
		yushou_ly.setOnClickListener(this);
		loans_ly.setOnClickListener(this);
		me_ly.setOnClickListener(this);

		mFragmentList.add(newsFragment);
		mFragmentList.add(yuShouFragment);
		mFragmentList.add(loansFragment);
		mFragmentList.add(mineFragment);
		// 给ViewPager设置适配器
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
		// A limit of 3 around any page covers all four pages, so every fragment, including
		// yuShouFragment used by setPage, stays alive.
		mPager.setOffscreenPageLimit(3);
		mPager.setCurrentItem(selectItme);
		setImBackground(3);
		// The listener is added after the initial selection, so opening on tab 3 fires no
		// onPageSelected.
		mPager.addOnPageChangeListener(new MyOnPageChangeListener());

		// EventBus throws if the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reads the "type" extra of the intent that started this activity. Types 0 and 1 both
		// select the presale tab, with setPage(false) and setPage(true) respectively. Without
		// the extra (-1), or with any other value, the tab stays as it was.
		intentType = getIntent().getIntExtra("type", -1);
		switch (intentType) {
			case 0:
				setImBackground(1); //跳转至理财首页
				yuShouFragment.setPage(false); //跳转至转让专区
				break;
			case 1:
				setImBackground(1); //跳转至理财首页
				yuShouFragment.setPage(true); //跳转至预售
				break;
		}
	}

	private void toFinanceLoanPage() {
		//跳转至贷款页面
		Intent intent = new Intent(this, FLMainActivity.class);
		intent.putExtra("userType", 2);
		intent.putExtra("userName", app_2.getUserBean().getLoginName());
		startActivity(intent);
	}

	private void setImBackground(int selectItem) {
		// Index 2 returns before the colour switch, so a loans tap or swipe opens the loan screen
		// without changing the pager or the highlighted tab.
		if (selectItem == 2) {
			toFinanceLoanPage();
			return;
		}
		int mThemeRed = getResources().getColor(R.color.theme_red);
		int mGray82 = getResources().getColor(R.color.theme_gray);
		// When the page actually changes, ViewPager fires onPageSelected, which calls this method
		// again with the same index. The second setCurrentItem targets the current page and fires
		// nothing, so the repeat stops after one repaint.
		mPager.setCurrentItem(selectItem);
		switch (selectItem) {
			case 0:
				news_img.setImageResource(R.drawable.y_news_select);
				yushou_img.setImageResource(R.drawable.y_yushou_none);
				loans_img.setImageResource(R.drawable.y_loans_none);
				me_img.setImageResource(R.drawable.y_me_none);
				news_tv.setTextColor(mThemeRed);
				yushou_tv.setTextColor(mGray82);
				loans_tv.setTextColor(mGray82);
				me_tv.setTextColor(mGray82);

				break;
			case 1:
				news_img.setImageResource(R.drawable.y_news_none);
				yushou_img.setImageResource(R.drawable.y_yushou_select);
				loans_img.setImageResource(R.drawable.y_loans_none);
				me_img.setImageResource(R.drawable.y_me_none);
				news_tv.setTextColor(mGray82);
				yushou_tv.setTextColor(mThemeRed);
				loans_tv.setTextColor(mGray82);
				me_tv.setTextColor(mGray82);

				break;
			case 2:
				news_img.setImageResource(R.drawable.y_news_none);
				yushou_img.setImageResource(R.drawable.y_yushou_none);
				loans_img.setImageResource(R.drawable.y_loans_select);
				me_img.setImageResource(R.drawable.y_me_none);
				news_tv.setTextColor(mGray82);
				yushou_tv.setTextColor(mGray82);
				loans_tv.setTextColor(mThemeRed);
				me_tv.setTextColor(mGray82);

				break;
			case 3:
				news_img.setImageResource(R.drawable.y_news_none);
				yushou_img.setImageResource(R.drawable.y_yushou_none);
				loans_img.setImageResource(R.drawable.y_loans_none);
				me_img.setImageResource(R.drawable.y_me_select);
				news_tv.setTextColor(mGray82);
				yushou_tv.setTextColor(mGray82);
				loans_tv.setTextColor(mGray82);
				me_tv.setTextColor(mThemeRed);

				break;

		}
	}

	/**
	 * Keeps the tab highlight in step with swipes by sending each newly selected page through
	 * setImBackground.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 滑动事件监听
		@Override
		public void onPageSelected(int position) {
			setImBackground(position);
		}

		// 滑动中事件监听
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_ly:
				setImBackground(0);
				break;
			case R.id.yushou_ly:
				setImBackground(1);
				break;
			case R.id.loans_ly:
				setImBackground(2);
				break;
			case R.id.me_ly:
				setImBackground(3);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the destroyed activity no longer receives
		// events.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 接收传递值
	 *
	 * @param event
	 */
	//在主线程中运行
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FinanceMainPageEvent event) {

		// The tab change runs 100 ms later on the main thread. A secondTab of 1 maps to
		// setPage(false) and any other value except -1 maps to setPage(true), while onRestart maps
		// type 0 to false and type 1 to true.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setImBackground(event.getTab());
				if (event.getSecondTab() != -1) {
					//这里处理跳转
					yuShouFragment.setPage(event.getSecondTab() == 1 ? false : true);
				}
			}
		},100);
	}
}
