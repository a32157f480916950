/*
 * Hosts four loan-record pages in a ViewPager under four tab headers, ly_zr, ly_zc, ly_hk and
 * ly_sb, and shows an amount fetched at creation. Pages 0, 1 and 3 are LoanRecordFragment
 * instances whose i equals their page index; page 2 is a RepaymentBillFragment. setViewPager
 * recolours the headers. It is reached both from header clicks, which also move the pager, and
 * from swipes through onPageSelected. The amount request posts only the token, and the reply goes
 * from onSuccess as message 0 to doSomethings, which writes it into money.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class LoanRecordActivity extends BaseActivity implements
		OnClickListener, HttpResult {
	LinearLayout ly_zr, ly_zc, ly_hk, ly_sb;
	TextView zr, zc, hk, sb, money;
	View view_zr, view_zc, view_sb, view_hk;
	ViewPager viewPager;
	List<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_loan_record);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_loan_record);

		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		ly_hk = (LinearLayout) findViewById(R.id.ly_hk);
		ly_sb = (LinearLayout) findViewById(R.id.ly_sb);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		hk = (TextView) findViewById(R.id.hk);
		sb = (TextView) findViewById(R.id.sb);

		money = (TextView) findViewById(R.id.money);

		view_zr = (View) findViewById(R.id.view_zr);
		view_zc = (View) findViewById(R.id.view_zc);
		view_sb = (View) findViewById(R.id.view_sb);
		view_hk = (View) findViewById(R.id.view_hk);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		fragmentList = new ArrayList<Fragment>();
		// Creates the fragments for pages 0 and 1. Each fragment's i decides the loan status it
		// requests in its own sendHttp.
		for (int i = 0; i < 2; i++) {
			LoanRecordFragment fragment = new LoanRecordFragment();
			fragment.i = i;
			fragmentList.add(fragment);
		}
		// Page 2 is the repayment bill list. Its own i is set to 0, independent of the page index.
		RepaymentBillFragment billFragment = new RepaymentBillFragment();
		billFragment.i = 0;
		fragmentList.add(billFragment);
		
		// Index 3 makes this fragment request failed applications. It is added last so that its
		// list position, page index and tab index all equal 3.
		LoanRecordFragment failedFragment = new LoanRecordFragment();
		failedFragment.i = 3;
		fragmentList.add(failedFragment);

		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragmentList));
		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
		ly_sb.setOnClickListener(this);
		ly_hk.setOnClickListener(this);

		// With four pages and a limit of 2, only pages 0 and 3 are ever more than two apart. So
		// only the far end page can fall outside the range the pager keeps.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swipes recolour the headers here; a header click calls setViewPager itself
				// before setCurrentItem.
				setViewPager(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ly_zr.getId()) {
			// setViewPager runs before setCurrentItem. A page change then fires onPageSelected,
			// which calls it again with the same position, and that second call is harmless.
			setViewPager(0);
			viewPager.setCurrentItem(0);
		}
		if (id == ly_zc.getId()) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
		if (id == ly_hk.getId()) {
			setViewPager(2);
			viewPager.setCurrentItem(2);
		}
		if (id == ly_sb.getId()) {
			setViewPager(3);
			viewPager.setCurrentItem(3);
		}
	}

	/**
	 * Resets all four headers to grey text (149,149,149) with the appColor underline, then
	 * highlights the given position with red text and the app_title underline. A position outside
	 * 0–3 leaves every header grey.
	 */
	private void setViewPager(int position) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		hk.setTextColor(Color.rgb(149, 149, 149));
		view_hk.setBackgroundResource(R.color.appColor);
		sb.setTextColor(Color.rgb(149, 149, 149));
		view_sb.setBackgroundResource(R.color.appColor);
		if (position == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
		}
		if (position == 1) {
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
		}
		if (position == 2) {
			hk.setTextColor(Color.rgb(241, 78, 79));
			view_hk.setBackgroundResource(R.color.app_title);
		}
		if (position == 3) {
			sb.setTextColor(Color.rgb(241, 78, 79));
			view_sb.setBackgroundResource(R.color.app_title);
		}
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// Request code 1 is sent, but onSuccess ignores the code and always posts message 0.
		HttpTool.sendHttp(this, 1, "获取中", G.address
				+ G.queryUserDebtAmount, builder, this);
	}

	@Override
	public void onSuccess(int what, String response) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = response;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// The response body is shown as it arrives, without parsing.
			money.setText(msg.obj.toString());
		}
	}
}
