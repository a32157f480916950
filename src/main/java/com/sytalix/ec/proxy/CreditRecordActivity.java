/*
 * Sets up a credit operation record screen with a title bar whose right-hand view is hidden, a
 * pull-to-refresh container and a list view.
 */
package com.sytalix.ec.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.layout.TitleLayoutOne;

import java.util.Date;

public class CreditRecordActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView ptrv_payment;
	private ListView list;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_record_activity);
		com_title_one = (TitleLayoutOne) findViewById(R.id.my_proxy_title);
		com_title_one.setTitleText("授信操作记录");
		com_title_one.setBack(this);
		com_title_one.setRightView(View.GONE);
		ptrv_payment=(PullToRefreshView) findViewById(R.id.ptrv_payment);
		ptrv_payment.setOnHeaderRefreshListener(this);
		// Seeds the refresh header's last-updated text with the current date and time, formatted
		// for the device locale.
		ptrv_payment.setLastUpdated(new Date().toLocaleString());
		// The activity listens for both header and footer refresh, so the two callbacks below
		// receive every refresh the container reports.
		ptrv_payment.setOnFooterRefreshListener(this);
		list=(ListView) findViewById(R.id.list);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}
}
