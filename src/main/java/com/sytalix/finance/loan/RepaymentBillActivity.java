/*
 * Hosts two RepaymentBillFragment pages in a ViewPager under a pair of tab headers, and shows the
 * total outstanding amount above them. Tab taps and swipes both go through setViewPager to recolor
 * the headers, so the highlight follows the page whichever way it changed. Each onStart requests
 * the unpaid-info endpoint. onSuccess combines four amounts from the reply, stores the formatted
 * total on the user bean and sends message 0, so doSomethings writes it into the money view.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class RepaymentBillActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	LinearLayout ly_zr;
	LinearLayout ly_zc;
	TextView zr;
	TextView zc;
	TextView money;
	View view_zr;
	View view_zc;

	ViewPager viewPager;
	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repyment_bill);
		titleView.setRight(R.string.activity_repayment_record, this);
		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		money = (TextView) findViewById(R.id.money);
		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		// Exactly two pages are built. Each fragment's i is set to its page index before it is
		// added, because the fragments read i when they build their adapter and choose an
		// endpoint.
		for (int i = 0; i < 2; i++) {
			RepaymentBillFragment fragment = new RepaymentBillFragment();
			fragment.i=i;
			fragments.add(fragment);
		}
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				setViewPager(position);
			}
		});
		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Sending from onStart rather than onCreate refreshes the total each time the screen
		// becomes visible again, for example after the repayment record screen closes.
		sendHttp();
	}
	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token",app.getToken());
		HttpTool.sendHttp(this, 0, G.address+G.queryNopayInfos, builder, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == titleView.getRightId()) {
			setIntent(RepaymentRecordActivity.class, new Bundle());
		}
		if (v.getId() == ly_zr.getId()) {
			// setViewPager is called directly because ViewPager does not fire onPageSelected when
			// setCurrentItem targets the page already shown.
			setViewPager(0);
			viewPager.setCurrentItem(0);

		}
		if (v.getId() == ly_zc.getId()) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Resets both headers to grey text and the appColor underline, then highlights only the chosen
	 * index. Any value other than 0 or 1 leaves both headers in the reset state.
	 */
	private void setViewPager(int i) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		switch (i) {
		case 0:
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
			break;
		case 1:
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int id, String result) {
		if (id==0) {
			// Four reply fields are each parsed with isNumtoDouble and passed together to
			// DoubleTool.add. The result is formatted to two decimal places.
			Double noLoanZj=DoubleTool.isNumtoDouble(GsonTool.getValue(result, "whlx"));
			Double noLoanWhlxye=DoubleTool.isNumtoDouble(GsonTool.getValue(result, "lxyqznj"));
			Double noLoanYqlx=DoubleTool.isNumtoDouble(GsonTool.getValue(result, "bjyqlx"));
			Double noLoanYqbj=DoubleTool.isNumtoDouble(GsonTool.getValue(result, "bjyqznj"));
			Double noLoanMoney=DoubleTool.add(noLoanZj,noLoanWhlxye,noLoanYqlx,noLoanYqbj);
			// The total is kept on the app's user bean rather than in a field here. doSomethings
			// reads it back from the bean, so the view shows whatever the bean holds when message
			// 0 is handled.
			app.getUserBean().setNoLoanMoney(DoubleTool.formatDouble(noLoanMoney, 2,true));
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==0) {
			money.setText(BaseTool.getSaveTwo(app.getUserBean().getNoLoanMoney()));
		}
	}
}
