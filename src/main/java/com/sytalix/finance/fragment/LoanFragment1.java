/*
 * Builds the loan screen: a title bar with two tab labels, a banner pager that a background thread
 * advances every few seconds, and a child EmployFragment1 placed in the loan_content container.
 * onCreateView runs findView, which sets up the tabs and the child fragment, and then initView,
 * which starts the banner; the scroll loop ends once onDestroy sets isStop. onSuccess turns a JSON
 * array response into LoanNoticeBean entries appended to data.
 */
package com.sytalix.finance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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
import com.sytalix.finance.loan.fragment.EmployFragment1;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 贷款
 */
public class LoanFragment1 extends Fragment implements View.OnTouchListener, HttpTool.HttpResult {

	View view, title;
	TextView regular, active;
	CircleViewPager circleViewPager;
	private LinearLayout llDotGroup;
	private ViewPager viewPager;
	List<Fragment> list = new ArrayList<>();
	Fragment employFragment;
	int index = 0;
	List<String> imageUrls = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.finance_fragment_loan, container, false);

		findView(view);
		initView(view);

		return view;
	}

	/**
	 * Both labels get touch listeners that consume every event, and the second is hidden. This
	 * leaves only the supply-loan label visible, highlighted by setTitle(true).
	 */
	private void findView(View view) {
		title = view.findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		regular.setText(R.string.activity_supply_loan);
		active.setText(R.string.activity_employ_loan);

		initViewPager();

		setTitle(true);
		regular.setOnTouchListener(LoanFragment1.this);
		active.setOnTouchListener(LoanFragment1.this);
		active.setVisibility(View.GONE);
	}

	private void initViewPager() {

		// This goes through the child fragment manager. The commit is
		// asynchronous, so EmployFragment1 is attached on a later main-thread pass, after
		// onCreateView has returned.
		if (getChildFragmentManager().findFragmentById(R.id.loan_content) != null) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

		employFragment = new EmployFragment1();
		transaction.add(R.id.loan_content, employFragment);
		// list gets the fragment only when it is newly added here; on the early-return path it
		// stays empty.
		list.add(employFragment);

		transaction.show(employFragment).commit();
	}

	/**
	 * Highlights one tab. true gives regular red (239, 79, 79) text and its tab drawable while
	 * active turns grey (204, 204, 204) on a transparent background; false swaps the two.
	 */
	private void setTitle(boolean flag) {
		if (flag) {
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
	 * Returning true marks each touch as handled, so the labels get no click handling of their
	 * own.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	private void startBannerScrollThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// isStop is read only before each sleep. A tick already sleeping when
					// onDestroy runs still posts once if the activity is attached, and a null
					// activity ends the thread at once.
					if (isStop) {
						break;
					}
					// 下轮播图自行切换
					SystemClock.sleep(scrollTimeOffset);
					FragmentActivity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The page turn touches the ViewPager, so it is posted to the UI
							// thread; with scrollTimeOffset at 3000 this happens about every three
							// seconds.
							circleViewPager.startBannerScrollThread(viewPager);
						}
					});
				}
			}
		}).start();
	}

	private boolean isStop = false;
	private long scrollTimeOffset = 3000;

	@Override
	public void onDestroy() {
		isStop = true;
		super.onDestroy();
	}

	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
		circleViewPager = new CircleViewPager();
		// The cast requires the host activity to be a BaseActivity; the banner images come from
		// ImageUrlBean.url_30.
		circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.url_30);
		startBannerScrollThread();
	}

	/**
	 * Posts the session token under request code 1; HttpTool reports the reply to this fragment's
	 * onSuccess.
	 */
	private void sendHttp() {
		FormBody.Builder fb = new FormBody.Builder();
		BaseActivity activity = (BaseActivity) getActivity();
		fb.add("token", BaseActivity.app.getToken());
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address, fb, this);
	}

	List<LoanNoticeBean> data = new ArrayList<>();

	@Override
	public void onSuccess(int code, String t) {

		JSONArray array = null;
		// Unparseable text becomes an empty array, so no entries are added and nothing is thrown.
		try {
			array = new JSONArray(t);
		} catch (JSONException e1) {
			e1.printStackTrace();
			array = new JSONArray();
		}
		for (int i = 0; i < array.length(); i++) {
			LoanNoticeBean b = new LoanNoticeBean();
			b.setFront_user_id(GsonTool.getValue(array, i, "front_user_id"));
			b.setInvest_money(GsonTool.getValue(array, i, "invest_money"));
			b.setOperate_time(GsonTool.getValue(array, i, "operate_time"));
			// data is never cleared, so entries from successive responses accumulate.
			data.add(b);
		}

	}

	@Override
	public void onFailure() {

	}

}
