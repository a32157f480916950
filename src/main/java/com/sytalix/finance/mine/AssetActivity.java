/*
 * Lists six wealth entries (balance, flexible and fixed finance, credit line, loan records and
 * repayments) and opens the matching screen on tap. initListView turns parallel name, line and
 * icon arrays into row maps. aList holds the target activities in the same order, so a tap's
 * position picks both the row shown and the screen started. Every tap passes the same eight
 * amounts copied from result, whatever row was chosen.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.loan.CreditLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的-我的财富
public class AssetActivity extends BaseActivity {
	ListView listView;
	MineAdapter adapter;
	List<Map<String, Object>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_assert);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_assert);
		listView = (ListView) findViewById(R.id.listView);
		initListView();
	}

	private void initListView() {
		data = new ArrayList<Map<String, Object>>();
		adapter = new MineAdapter(this, data);
		String[] name = new String[] {"账户余额", "活期理财","定期理财","信用额度","贷款记录","还款记录"};
		// Parallel to name and im by index; only the fourth entry, 信用额度, is "1".
		String[] line = new String[] { "0", "0","0","1","0","0"};
		int[] im = new int[] { R.mipmap.balance_icon, R.mipmap.huoqi_icon_l, R.mipmap.regular_icon,R.mipmap.mine_icon_xinyong,R.mipmap.mine_icon_loan_record,R.mipmap.mine_icon_huankuan};
		// The bound of 6 must match the length of name, line and im, and of aList below, or
		// indexing fails.
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("im", im[i]);
			map.put("name", name[i]);
			map.put("line", line[i]);
			map.put("dot", "0");
			map.put("txt", "");
			data.add(map);
		}
		// Order must follow the name array: position 0 opens AccountBalanceActivity and position 3
		// opens CreditLoanActivity.
		final List<Class<?>> aList = new ArrayList<Class<?>>();
		aList.add(AccountBalanceActivity.class);
		aList.add(ActiveFianceActivity.class);
		aList.add(FixFianceActivity.class);
		aList.add(CreditLoanActivity.class);//信用额度
		aList.add(LoanRecordActivity.class);//贷款记录
		aList.add(RepaymentBillActivity.class);//还款记录
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These key names match the ones AccountBalanceActivity reads from its own result,
				// such as total, rechargeTotal, withdrawSuccess and balance.
				Bundle bundle=new Bundle();
				bundle.putString("total", result.getString("total"));//total总资产
				bundle.putString("balance", result.getString("balance"));//账户余额
				bundle.putString("frozenMoney", result.getString("frozenMoney"));//冻结资产
				bundle.putString("rechargeTotal", result.getString("rechargeTotal"));//充值总额
				bundle.putString("withdrawIng", result.getString("withdrawIng"));//提现中金额
				bundle.putString("financeMoney", result.getString("financeMoney"));//灵活宝
				bundle.putString("walletFinanceMoney", result.getString("walletFinanceMoney"));//钱包理财
				bundle.putString("withdrawSuccess", result.getString("withdrawSuccess"));//提现总额
				setIntent(aList.get(position), bundle);
			}
		});
	}
}
