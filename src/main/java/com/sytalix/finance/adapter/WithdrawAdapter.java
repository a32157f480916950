/*
 * Shows account history rows for one kind of record, chosen by the flag passed to the constructor.
 * Each getView call inflates a fresh finance_item_account_list row. It fills in the amount,
 * payment way, time and company name, picks the leading icon from the flag, and shows a review or
 * failure badge based on the entry's type text.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.AccountListBean;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter {
	List<AccountListBean> list;
	Context context;
	/**
	 * Values 0 to 3 each pick one fixed icon, 4 picks per entry from typeInfo, and any other value
	 * sets no icon.
	 */
	int flag;// 0充值1提现 2收益 3还款
	public WithdrawAdapter(Context context, List<AccountListBean> list,int flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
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
		// A new row is inflated on every call and convertView is not used, so each row starts from
		// the layout's defaults and no earlier content has to be reset.
		ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_list, null);
        holder.name = (TextView) convertView.findViewById(R.id.account_name);
        holder.content = (TextView) convertView.findViewById(R.id.account_content);
        holder.time = (TextView) convertView.findViewById(R.id.account_time);
        holder.company_text = (TextView) convertView.findViewById(R.id.company_text);
        holder.im = (ImageView) convertView.findViewById(R.id.im);
        holder.im_state = (ImageView) convertView.findViewById(R.id.im_state);

        convertView.setTag(holder);
		holder.name.setText(list.get(position).getRechargeMoney());
		holder.content.setText(list.get(position).getPayWay());
		holder.time.setText(list.get(position).getRechargeTime());
		holder.company_text.setText(list.get(position).getCompanyName());

		if (flag == 1) {// 提现
			holder.im.setImageResource(R.mipmap.withdraw_card_icon);
		}
		if (flag == 0) {// 充值
			holder.im.setImageResource(R.mipmap.recharge_card_icon);
		}
		if (flag == 2) {// 收益
			holder.im.setImageResource(R.mipmap.income_bill_icon);
		}
		if (flag == 3) {// 还款
			holder.im.setImageResource(R.mipmap.bill_icon_repayment);
		}
        // Flag 4 mixes two kinds of record: an entry whose typeInfo is exactly "service_charge"
        // gets licai_icon, and all others, including a null typeInfo, get the repayment icon.
        if (flag == 4) {
            if ("service_charge".equals(list.get(position).getTypeInfo())){
                holder.im.setImageResource(R.mipmap.licai_icon);
            }else {
                holder.im.setImageResource(R.mipmap.bill_icon_repayment);
            }
        }

		// getType must be non-null. It is compared against the exact labels "提现中" (shenhe_icon)
		// and "提现失败" (failed_icon), and any other text hides the badge.
		if (list.get(position).getType().equals("提现中")) {
			holder.im_state.setImageResource(R.mipmap.shenhe_icon);
			holder.im_state.setVisibility(View.VISIBLE);
		} else if (list.get(position).getType().equals("提现失败")) {
			holder.im_state.setImageResource(R.mipmap.failed_icon);
			holder.im_state.setVisibility(View.VISIBLE);
		}else {
			holder.im_state.setVisibility(View.GONE);
		}

		return convertView;
	}
	static class ViewHolder {
		TextView name;
		TextView content;
		TextView time;
		ImageView im;
		ImageView im_state;
		TextView company_text;;
	}
}
