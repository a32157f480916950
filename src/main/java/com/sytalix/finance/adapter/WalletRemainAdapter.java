/*
 * Shows wallet bill entries in a list, one recycled row per entry. getView writes the sign plus
 * amount, the type text, the time and the company name into the row. It then passes the entry's
 * typeInfo code to getString, which maps known codes to an icon on the row's image view. setList
 * swaps the backing list; the view redraws only after the adapter is notified of the change.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.WalletRemainBean;

import java.util.List;

public class WalletRemainAdapter extends BaseAdapter {

	/**
	 * Read live by getCount and getView, so it must not be null, and edits made through the
	 * caller's reference appear on the next refresh.
	 */
	List<WalletRemainBean.BillListBean> list;
	Context context;


	public WalletRemainAdapter(Context context, List<WalletRemainBean.BillListBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wallet_remain_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.account_name);
			holder.content = (TextView) convertView.findViewById(R.id.account_content);
			holder.time = (TextView) convertView.findViewById(R.id.account_time);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.im = (ImageView) convertView.findViewById(R.id.im);
			holder.im_state = (ImageView) convertView.findViewById(R.id.im_state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sign and amount are joined without a separator, e.g. sign "-" and money "50.00" show as
		// "-50.00".
		holder.name.setText(list.get(position).getSign() + list.get(position).getMoney());
		holder.content.setText(list.get(position).getType());
		// The state icon is not used in this list, so it is hidden on every bind, recycled rows
		// included.
		holder.im_state.setVisibility(View.GONE);
		holder.time.setText(list.get(position).getOperateTime());
		holder.tv_company.setText(list.get(position).getCompanyName());
		String infoType = list.get(position).getTypeInfo();
		// Clears the previous icon first, because getString leaves the image untouched for an
		// empty or unrecognised code, and a recycled row would otherwise keep its old icon.
		holder.im.setImageDrawable(null);
		getString(infoType, holder.im);
		return convertView;
	}


	static class ViewHolder {
		TextView name;
		TextView content;
		TextView time;
		ImageView im;
		ImageView im_state;
		TextView tv_company;
	}

	// Sets the icon for the bill type and returns its display text
	private String getString(String infoType, ImageView imageView) {
		// Empty or null codes return an empty label without touching the icon. Matching is exact
		// and case-sensitive, so an unknown code falls through to the empty label at the end.
		if (TextUtils.isEmpty(infoType)) {
			return "";
		}
		// Several codes share one icon, e.g. withdraw, withdraw_fail and withdraw_fee all use
		// withdraw_card_icon, while both earnings codes use income_bill_icon.
		if (infoType.equals("withdraw")) {
			imageView.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现";
		} else if (infoType.equals("fixed_invest_success")) {
			imageView.setImageResource(R.mipmap.licai_icon);
			return "购买定期理财产品";
		} else if (infoType.equals("live_invest_success")) {
			imageView.setImageResource(R.mipmap.licai_icon);
			return "购买活期理财产品";
		} else if (infoType.equals("live_invest_out_to_bank")) {
			imageView.setImageResource(R.mipmap.recharge_card_icon);
			return "活期转出-银行卡";
		} else if (infoType.equals("withdraw_fail")) {
			imageView.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现失败";
		} else if (infoType.equals("withdraw_fee")) {
			imageView.setImageResource(R.mipmap.withdraw_card_icon);
			return "提现手续费";
		} else if (infoType.equals("apply_recharge")) {
			imageView.setImageResource(R.mipmap.recharge_card_icon);
			return "充值中";
		} else if (infoType.equals("recharge_success")) {
			imageView.setImageResource(R.mipmap.recharge_card_icon);
			return "充值成功";
		} else if (infoType.equals("normal_repay")) {
			imageView.setImageResource(R.mipmap.licai_icon);
			return "定期理财回款本金";
		} else if (infoType.equals("live_invest_out")) {
			imageView.setImageResource(R.mipmap.licai_icon);
			return "活期理财回款本金";
		} else if (infoType.equals("service_charge")) {
			imageView.setImageResource(R.mipmap.licai_icon);
			return "提前还本手续费";
		} else if (infoType.equals("live_invest_out_to_account")) {
			imageView.setImageResource(R.mipmap.withdraw_card_icon);
			return "活期理财转出-余额";
		} else if (infoType.equals("fixed_invest_earnings")) {
			imageView.setImageResource(R.mipmap.income_bill_icon);
			return "定期理财回款利息";
		} else if (infoType.equals("live_invest_earnings")) {
			imageView.setImageResource(R.mipmap.income_bill_icon);
			return "活期收益";
		} else if (infoType.equals("apply_loan")) {
			imageView.setImageResource(R.mipmap.daikuan_icon);
			return "贷款资金到账";
		} else if (infoType.equals("salary_recharge")) {
			imageView.setImageResource(R.mipmap.recharge_card_icon);
			return "工资充值到余额";
		} else if (infoType.equals("repayment_success")) {
			imageView.setImageResource(R.mipmap.bill_icon_repayment);
			return "工资充值到余额";
		}
		return "";
	}

	/**
	 * Replaces only the list reference; call notifyDataSetChanged afterwards so the list view
	 * re-reads getCount and redraws its rows.
	 */
	public void setList(List<WalletRemainBean.BillListBean> list) {
		this.list = list;
	}


}
