/*
 * Shows a pull-to-refresh list of fixed-loan products loaded 10 rows at a time, with two tabs that
 * switch the userType filter. sendHttp posts the form through HttpTool, and onSuccess parses the
 * "rows" array and appends it on the UI thread to data, the list the adapter is built on. page
 * holds the next "begin" offset: a call with 0 first empties the list, and each success raises it
 * by 10. The loading flag stops the scroll listener from asking for a page while one is
 * outstanding.
 */
package com.sytalix.finance.fiance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FinaceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class FixListFragment1 extends Fragment implements
		HttpTool.HttpResult, View.OnTouchListener {
	/**
	 * Row offset rather than a page number, for example 0, 10, 20.
	 */
	private int page = 0;
	View view;
	ListView listView;
	List<FinaceBean> data;
	FinaceAdapter adapter;

	/**
	 * true sends userType "0" (can_buy tab) and false sends "1" (all_buy tab).
	 */
	private boolean is_show = true;
	TextView can_buy, all_buy;
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Index of the last visible row, which onScroll keeps current.
	 */
	int lastItem;
	/**
	 * Written by sendHttp and by both HTTP callbacks and read by the scroll listener; volatile
	 * makes each write visible across threads.
	 */
	private volatile boolean loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_fix_list, container,
				false);
		findView(view);
		setBuyColor(true);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start reloads from offset 0. data already exists here because onCreateView runs
		// findView first.
		page = 0;
		data.clear();
		sendHttp(page, 10, false);
	}
	
	private void findView(View view) {
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		listView = (ListView) view.findViewById(R.id.listview);
		data = new ArrayList<>();
		adapter = new FinaceAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		can_buy = (TextView) view.findViewById(R.id.can_buy);
		all_buy = (TextView) view.findViewById(R.id.all_buy);
		can_buy.setOnTouchListener(this);
		all_buy.setOnTouchListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("type", false);
				bundle.putString("id", data.get(position).getId());
				bundle.putString("loanStatus", data.get(position)
						.getLoanStatus());
				((BaseActivity) getActivity()).setIntent(
						FianceDetialActivity.class, bundle);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page is requested only when the last row is on screen and scrolling has
				// stopped. Each idle stop at the bottom sends another request once the last one has
				// answered.
				if (!loading && lastItem == adapter.getCount() - 1
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, with rows 10 to 19 on screen this gives 10 + 10 - 1 = 19, which
				// matches the last index when the adapter holds 20 rows.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				data.clear();
				sendHttp(page, 10, false);
			}
		});
	}

	public void sendHttp(int page, int rows, boolean show) {
		// The page parameter hides the field. Passing 0 empties the list and refreshes the
		// adapter, so the response replaces the old rows instead of adding to them.
		if (page == 0 && data != null) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		loading = true;
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app_2.getToken());
		builder.add("begin", page + "");
		// The rows argument is not read, so every request asks for 10 rows.
		builder.add("rows", "10");
		builder.add("loanType", "0");
		if (is_show) {
			builder.add("userType", "0");
		} else {
			builder.add("userType", "1");
		}
		builder.add("orderColumn", "show_order");
		builder.add("orderType", "desc");
		// show only selects the HttpTool overload; the true branch also passes a loading text.
		if (show) {
			HttpTool.sendHttp(((BaseActivity)getActivity()), 0,
					"加载中", G.address + G.financePro,
					builder, this);
		}else{
			HttpTool.sendHttp(((BaseActivity)getActivity()), 0, 
					G.address + G.financePro,
					builder, this);
		}

	}

	@Override
	public void onSuccess(int tag, String result) {
		// The offset moves before parsing, so it advances even when no list comes back. For
		// example, begin 0 succeeds, page becomes 10, and the next stop at the bottom sends
		// begin=10.
		page = page + 10;
		loading = false;
		String value = GsonTool.getValue(result, "rows");
		Gson gson = new Gson();
		TypeToken<List<FinaceBean>> typeToken = new TypeToken<List<FinaceBean>>() {
		};
		Type type = typeToken.getType();
		final List<FinaceBean> list = gson.fromJson(value, type);
		if (list != null) {
			// The list is changed only on the UI thread, and the update is dropped once the
			// fragment is detached.
			if (getActivity()!=null) {
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						data.addAll(list);
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	@Override
	public void onFailure() {
		// page and data are left unchanged, so the next stop at the bottom asks for the same
		// offset again.
		loading = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction()) {
			int id = v.getId();
			// Resetting page before either tab check makes sendHttp empty the list, so switching
			// tabs reloads from the start with the new userType.
			page=0;
			if (id == can_buy.getId()) {
				setBuyColor(true);
				is_show = true;
				sendHttp(page, 10, true);
			}

			if (id == all_buy.getId()) {
				setBuyColor(false);
				is_show = false;
				sendHttp(page, 10, true);
			}
		}
		// Consumes every touch on both tabs, but only ACTION_UP acts.
		return true;
	}

	private void setBuyColor(boolean is) {
		if (is) {
			can_buy.setTextColor(Color.rgb(239, 79, 79));
			all_buy.setTextColor(Color.rgb(102, 102, 102));
		} else {
			can_buy.setTextColor(Color.rgb(102, 102, 102));
			all_buy.setTextColor(Color.rgb(239, 79, 79));
		}
	}
}
