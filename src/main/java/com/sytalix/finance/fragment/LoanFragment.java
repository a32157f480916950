/*
 * Builds a loan screen with a title bar and an auto-scrolling image banner, and places
 * EmployFragment in R.id.loan_content. onCreateView calls findView, which sets the titles, adds
 * the fragment and hides the second tab. It then calls initView, which wires CircleViewPager to
 * the viewpager and dot group and starts a timer thread. That thread posts a banner step to the UI
 * thread every scrollTimeOffset milliseconds until isStop is set or the activity is gone. sendHttp
 * posts the token to the loan roll-info endpoint, and onSuccess turns the returned JSON array into
 * LoanNoticeBean entries appended to data.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.LoanNoticeBean;
import com.sytalix.finance.loan.fragment.EmployFragment;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class LoanFragment extends Fragment implements View.OnTouchListener,
		HttpTool.HttpResult {

	View view;
	TextView regular, active;
	Fragment employFragment;
	// 自定义的 circleViewPager
	CircleViewPager circleViewPager;

	private ViewPager viewPager;
	/**
	 * Holds the child fragments added by initViewPager.
	 */
	List<Fragment> list = new ArrayList<>();

	View title;

	/**
	 * Filled by onSuccess, which only appends to it.
	 */
	List<LoanNoticeBean> data = new ArrayList<>();

	int index = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_loan, container,
				false);
		findView(view);
		initView(view);
		return view;
	}

	private void findView(View view) {
		title = view.findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The titles come from string resources, replacing whatever the shared title layout shows.
		regular.setText(R.string.activity_supply_loan);
		active.setText(R.string.activity_employ_loan);
		initViewPager();
		setTitle(true);
		regular.setOnTouchListener(this);
		active.setOnTouchListener(this);
		// The listeners are attached first, then the active tab is hidden, so only the regular
		// title is visible.
		active.setVisibility(View.GONE);
	}

	private void initViewPager() {

		employFragment = new EmployFragment();
		// Added through the platform fragment manager and shown in the same transaction, committed
		// at once.
		FragmentTransaction beginTransaction = getFragmentManager()
				.beginTransaction();
		beginTransaction.add(R.id.loan_content, employFragment);
		list.add(employFragment);
		beginTransaction.show(employFragment);
		beginTransaction.commit();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch on both title tabs without acting on it.
		return true;
	}

	private void setTitle(boolean is) {
		if (is) {
			regular.setTextColor(Color.rgb(239, 79, 79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			active.setTextColor(Color.rgb(204, 204, 204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		} else {
			regular.setTextColor(Color.rgb(204, 204, 204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			active.setTextColor(Color.rgb(239, 79, 79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}

	/**
	 * Delay in milliseconds between banner steps.
	 */
	private long scrollTimeOffset = 3000;
	/**
	 * Set by onDestroy. The thread reads it only before each sleep, so a thread that is already
	 * sleeping still posts one more step if the activity is attached.
	 */
	private boolean isStop = false;

	/**
	 * 图片轮播线程
	 */
	private void startBannerScrollThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					Activity activity = getActivity();
					// Once the fragment has no activity, the thread ends instead of posting.
					if (activity == null)
						return;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Posted to the UI thread because it works on the pager's views.
							circleViewPager.startBannerScrollThread(viewPager);
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		isStop = true;
		super.onDestroy();
	}

	private LinearLayout llDotGroup;

	private void initView(View parentView) {
		// Looks up the same viewpager id that findView already used.
		viewPager = (ViewPager) parentView.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) parentView.findViewById(R.id.ll_dot_group);
		circleViewPager = new CircleViewPager();
		// circleViewPager is built and initialised before the thread starts, so the first step it
		// posts already finds it set.
		circleViewPager.initView((BaseActivity) getActivity(), viewPager,
				llDotGroup, ImageUrlBean.url_30);
		startBannerScrollThread();
	}

	List<String> imageUrls = new ArrayList<>();

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		BaseActivity context = ((BaseActivity) getActivity());
		builder.add("token", BaseActivity.app_2.getToken());
		// Tag 1 is passed back to onSuccess, which does not read it.
		HttpTool.sendHttp(((BaseActivity) getActivity()), 1, "获取中",
				G.address + G.getScfLoanRollInfo,
				builder, this);
	}

	@Override
	public void onSuccess(int tag, String result) {
		JSONArray jsonArray;
		try {
			// An unparsable result falls back to an empty array, so nothing is added and no
			// exception leaves the method.
			jsonArray = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonArray = new JSONArray();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each array element becomes one bean, with the three fields read by key through
			// GsonTool. Repeated responses add to data and never replace it.
			LoanNoticeBean loanNoticeBean = new LoanNoticeBean();
			loanNoticeBean.setFront_user_id(GsonTool.getValue(
					jsonArray, i, "front_user_id"));
			loanNoticeBean.setInvest_money(GsonTool.getValue(
					jsonArray, i, "invest_money"));
			loanNoticeBean.setOperate_time(GsonTool.getValue(
					jsonArray, i, "operate_time"));
			data.add(loanNoticeBean);
		}
	}

	@Override
	public void onFailure() {

	}
}
