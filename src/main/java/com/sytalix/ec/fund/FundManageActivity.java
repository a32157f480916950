/*
 * Shows the account's money figures and a list of balance records, with entries leading to online
 * payment, factory top-up and payment history. findView builds a pull-to-refresh list whose
 * header, built by findHeaderView, holds the figure fields and the two ItemViews. getNcBalance
 * fills the header fields and replaces the adapter's list from one response; it runs on create and
 * on either pull gesture. onClick routes taps on the title and header items to other activities.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BalanceDetialAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.NCBalance;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.ItemView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 资金管理
 * 
 */
public class FundManageActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView ptrv_payment;
	private TextView yue_num;
	private TextView bzj_num;
	private TextView dk_num;
	private TextView tv_lsxy;
	private ItemView mZaiXianJiaoKuanItem;
	private ItemView mGongChangChongZhiItem;

	private ArrayList<NCBalance> ncBalances = new ArrayList<NCBalance>();
	private BalanceDetialAdapter adapter;
	private ListView list;
	private TextView wl_credit_amount_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_manage);
		findView();
		getNcBalance();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("账户充值", this, View.VISIBLE, R.string.app_payment_record);

		ptrv_payment = (PullToRefreshView) findViewById(R.id.ptrv_payment);
		ptrv_payment.setOnHeaderRefreshListener(this);
		ptrv_payment.setLastUpdated(new Date().toLocaleString());
		ptrv_payment.setOnFooterRefreshListener(this);

		list = (ListView) findViewById(R.id.list);
		adapter = new BalanceDetialAdapter(this);
		// The header is added before setAdapter, with isSelectable false. It scrolls with the list
		// but cannot be picked as a row.
		list.addHeaderView(findHeaderView(), null, false);
		list.setAdapter(adapter);
	}

	/**
	 * 头部
	 * 
	 */
	private View findHeaderView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_fund_manage_head, null);
		mZaiXianJiaoKuanItem = (ItemView) view
				.findViewById(R.id.zaixianjiaokuan_item);
		mGongChangChongZhiItem = (ItemView) view
				.findViewById(R.id.gongchangchongzhi_item);
		yue_num = (TextView) view.findViewById(R.id.yue_num);
		bzj_num = (TextView) view.findViewById(R.id.bzj_num);
		dk_num = (TextView) view.findViewById(R.id.dk_num);
		tv_lsxy = (TextView) view.findViewById(R.id.tv_lsxy);
		wl_credit_amount_text = (TextView) view
				.findViewById(R.id.wl_credit_amount_text);

		// 初始化控件
		mZaiXianJiaoKuanItem.setIcon(R.drawable.icon_zaixianjiaokuan);
		mZaiXianJiaoKuanItem.setContent("在线交款");
		mGongChangChongZhiItem.setIcon(R.drawable.icon_gongchangchongzhi);
		mGongChangChongZhiItem.setContent("工厂充值");
		mZaiXianJiaoKuanItem.setOnClickListener(this);
		mGongChangChongZhiItem.setOnClickListener(this);
		// The factory top-up row is made visible only when is_moneypay is "1"; its listener is
		// already set just above in either case.
		if ("1".equals(UserBean.is_moneypay)) {
			mGongChangChongZhiItem.setVisibility(View.VISIBLE);
			mGongChangChongZhiItem.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == com_title_one.getRightId()) {
			setIntent(PaymentDetialActivity.class);
		}
		// These are separate ifs rather than else-if branches, but a given id matches at most one
		// of them.
		if (id == R.id.zaixianjiaokuan_item) {
			setIntent(PaymentActivity.class);
		}
		if (id == R.id.gongchangchongzhi_item) {
			setIntent(CashPaymentActivity.class);
		}
	}

	/**
	 * 获取余额
	 * 
	 */

	private void getNcBalance() {
		// onSuccess cancels the dialog at its end for both outcomes.
		waitDialog.show();
		String url = G.address + G.NC_BALANCE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);

		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String content, String msg, int status) {
				// Both refresh indicators are completed, since either pull gesture lands here.
				if (msg.equals("success")) {
					ptrv_payment.onHeaderRefreshComplete("更新于:"
							+ new Date().toLocaleString());
					ptrv_payment.onFooterRefreshComplete();

					String totel_bond = JsonUtil.getJsontoString(content,
							"totel_bond");
					// 余额
					String totel_balance = JsonUtil.getJsontoString(content,
							"totel_balance");
					// 代款
					String totel_pay_goods = JsonUtil.getJsontoString(content,
							"totel_pay_goods");
					// 临时额度协议
					String totel_temp_credit = JsonUtil.getJsontoString(
							content, "totel_temp_credit");

					yue_num.setText(totel_balance);
					bzj_num.setText(totel_bond);
					dk_num.setText(totel_pay_goods);
					tv_lsxy.setText(totel_temp_credit);
					wl_credit_amount_text.setText(JsonUtil.getJsontoString(
							content, "wl_credit_amount"));
					// The list field holds a JSON array string that getObjectList turns into
					// NCBalance objects. The adapter is handed the new list, so a refresh replaces
					// the rows rather than appending to them.
					String list = JsonUtil.getJsontoString(content, "list");
					ncBalances = JsonUtil.getObjectList(NCBalance.class, list);
					adapter.setNcBalances(ncBalances);
					adapter.notifyDataSetChanged();
				} else {
					// Status 400 or 100 opens login; any other non-success reply closes the screen
					// without a message.
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getNcBalance();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull reloads everything rather than fetching a next page, as getNcBalance takes
		// no page argument.
		getNcBalance();
	}
}
