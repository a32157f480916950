/*
 * Fills the account balance rows from maps. The "im" key must hold an Integer drawable id; name,
 * content and the four balance amounts are shown as text.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 账户余额页：每行图标、名称、金额；第一行下的ly_inner(点开才显示)列出余额构成
 */
public class AccountBalanceAdapter extends FinanceListAdapter<Map<String, Object>> {

	public AccountBalanceAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, R.layout.finance_item_account_balance);
	}

	@Override
	protected void bind(View view, Map<String, Object> item, int position) {
		((ImageView) view.findViewById(R.id.im)).setImageResource((Integer) item.get("im"));
		text(view, R.id.name, (String) item.get("name"));
		text(view, R.id.content, (String) item.get("content"));
		// A hidden arrow is INVISIBLE and keeps its space, while a hidden line is GONE; in both
		// cases only the string "1" shows the view.
		view.findViewById(R.id.arrow).setVisibility("1".equals(item.get("arrow")) ? View.VISIBLE : View.INVISIBLE);
		view.findViewById(R.id.line).setVisibility("1".equals(item.get("line")) ? View.VISIBLE : View.GONE);
		// Amounts are joined into labelled text, so a missing key reads as null.
		text(view, R.id.zhye, "可用余额：" + item.get("zhye"));
		text(view, R.id.frozen, "理财金额：" + item.get("frozen"));
		text(view, R.id.walletFinanceMoney, "钱包理财：" + item.get("walletFinanceMoney"));
		text(view, R.id.withdrawIng, "提现中：" + item.get("withdrawIng"));
	}
}
