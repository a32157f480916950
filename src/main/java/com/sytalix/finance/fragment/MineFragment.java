/*
 * Shows the signed-in user's account summary and a grid of shortcuts to the account, loan and
 * finance screens. Each time the fragment starts, it posts the saved token to the user endpoint.
 * onSuccess copies the reply into the shared user bean on BaseActivity.app, then fills the summary
 * labels on the UI thread. Clicks read that same bean to build a Bundle of amounts, each with the
 * 元 suffix, for the screens they open. G.DimissionFlag, read when the view is built, decides which
 * shortcuts respond to taps and which are shown greyed out.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.mine.AccountBalanceActivity;
import com.sytalix.finance.mine.FinanceSelectActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.salary.SalaryActivity;
import com.sytalix.finance.mine.withdraw.WithDrawSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.CircleImageView;

import okhttp3.FormBody;

/**
 * The fragment is both the click listener for every shortcut and the callback that HttpTool calls
 * with the user-info reply.
 */
public class MineFragment extends Fragment implements View.OnClickListener,
		HttpTool.HttpResult {

	View view;
	TextView back_em;
	TextView msg_count;

	TextView name;
	TextView type;

	TextView balance;
	TextView financeMoney;
	TextView noMoney;

	ImageView im_account;

	TextView bnBuy, bnApply, bnRecharge, bnWithdraw, bnSalary, bnAccount,
			bnBank, bnFinanceRecord, bnLoanRecord, bnRepayment;
	LinearLayout bnBalance, bnFinance, bnNoMoney;

	/**
	 * Both totals stay null until the first successful reply, and only FinanceSelectActivity
	 * receives them.
	 */
	String totalFixMoney;// 定期总额
	String totalLiveMoney;// 活期总额
	/**
	 * Visible until the first successful reply hides it.
	 */
	private TextView txtLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_mine, container,
				false);
		findView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		sendUserHttp();
	}

	private void findView(View view) {
		txtLoading = (TextView) view.findViewById(R.id.loading);
		back_em = (TextView) view.findViewById(R.id.back_em);
		msg_count = (TextView) view.findViewById(R.id.msg_count);

		name = (TextView) view.findViewById(R.id.name);
		type = (TextView) view.findViewById(R.id.type);

		balance = (TextView) view.findViewById(R.id.balance);
		financeMoney = (TextView) view.findViewById(R.id.financeMoney);
		noMoney = (TextView) view.findViewById(R.id.noMoney);

		im_account = (ImageView) view.findViewById(R.id.im_account);

		bnBuy = (TextView) view.findViewById(R.id.bnBuy);
		bnApply = (TextView) view.findViewById(R.id.bnApply);
		bnRecharge = (TextView) view.findViewById(R.id.bnRecharge);
		bnWithdraw = (TextView) view.findViewById(R.id.bnWithdraw);
		bnSalary = (TextView) view.findViewById(R.id.bnSalary);
		bnAccount = (TextView) view.findViewById(R.id.bnAccount);
		bnBank = (TextView) view.findViewById(R.id.bnBank);
		bnFinanceRecord = (TextView) view.findViewById(R.id.bnFinanceRecord);
		bnLoanRecord = (TextView) view.findViewById(R.id.bnLoanRecord);
		bnRepayment = (TextView) view.findViewById(R.id.bnRepayment);

		bnBalance = (LinearLayout) view.findViewById(R.id.bnBalance);
		bnFinance = (LinearLayout) view.findViewById(R.id.bnFinance);
		bnNoMoney = (LinearLayout) view.findViewById(R.id.bnNoMoney);

		// The flag is read only here, so a later change to G.DimissionFlag has no effect on wiring
		// or greying until the view is inflated again.
		setLeaveLayout(G.DimissionFlag);
	}

	/**
	 * With flag "1", the back button, the message icon, withdraw, bank, finance record and the
	 * three summary blocks get this listener. The other seven shortcuts lose their handler and get
	 * grey text and "unclick" icons. Any other value, null included, wires every shortcut.
	 */
	private void setLeaveLayout(String flag) {
		back_em.setOnClickListener(this);
		if("1".equals(flag)) {
			im_account.setOnClickListener(this);
			bnWithdraw.setOnClickListener(this);
			bnBank.setOnClickListener(this);
			bnFinanceRecord.setOnClickListener(this);
			// The summary blocks are wired here as well, but onClick ignores them while the flag
			// is "1".
			bnBalance.setOnClickListener(this);
			bnFinance.setOnClickListener(this);
			bnNoMoney.setOnClickListener(this);
			
			// Passing null clears any earlier handler, so tapping these shortcuts does nothing.
			bnBuy.setOnClickListener(null);
			bnApply.setOnClickListener(null);
			bnRecharge.setOnClickListener(null);
			bnSalary.setOnClickListener(null);
			bnAccount.setOnClickListener(null);
			bnLoanRecord.setOnClickListener(null);
			bnRepayment.setOnClickListener(null);
			
			bnBuy.setTextColor(Color.rgb(204, 204, 204));
			bnApply.setTextColor(Color.rgb(204, 204, 204));
			bnRecharge.setTextColor(Color.rgb(204, 204, 204));
			bnSalary.setTextColor(Color.rgb(204, 204, 204));
			bnAccount.setTextColor(Color.rgb(204, 204, 204));
			bnLoanRecord.setTextColor(Color.rgb(204, 204, 204));
			bnRepayment.setTextColor(Color.rgb(204, 204, 204));
			
			setTextDrawable(R.mipmap.mine_icon_buy_financial_unclick, bnBuy);
			setTextDrawable(R.mipmap.mine_icon_loan_unclick, bnApply);
			setTextDrawable(R.mipmap.mine_icon_recharge_unclick, bnRecharge);
			setTextDrawable(R.mipmap.mine_icon_income_unclick, bnSalary);
			setTextDrawable(R.mipmap.mine_icon_bill_unclick, bnAccount);
			setTextDrawable(R.mipmap.mine_icon_loan_record_unclick, bnLoanRecord);
			setTextDrawable(R.mipmap.mine_icon_repayment_unclick, bnRepayment);
		} else {
		im_account.setOnClickListener(this);
		bnBalance.setOnClickListener(this);
		bnFinance.setOnClickListener(this);
		bnNoMoney.setOnClickListener(this);

		bnBuy.setOnClickListener(this);
		bnApply.setOnClickListener(this);
		bnRecharge.setOnClickListener(this);
		bnWithdraw.setOnClickListener(this);
		bnSalary.setOnClickListener(this);
		bnAccount.setOnClickListener(this);
		bnBank.setOnClickListener(this);
		bnFinanceRecord.setOnClickListener(this);
		bnLoanRecord.setOnClickListener(this);
		bnRepayment.setOnClickListener(this);
		}
	}

	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set first
	 * from the minimum size. The icon goes above the text, and the left, right and bottom slots
	 * are cleared.
	 */
	private void setTextDrawable(int rid, TextView view) {
		Drawable drawable = getResources().getDrawable(rid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		view.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void onClick(View v) {
		// The bundle is built on every click, even for targets that take null. "total" is
		// allAccount plus walletFinanceMoney, each parsed by isNumtoDouble. Concatenating the
		// double with "" turns it back into a string before getSaveTwo, so 100.5 plus 20 becomes
		// "120.5".
		Bundle bundle = new Bundle();
		bundle.putString("total", BaseTool.getSaveTwo((BaseTool.isNumtoDouble(BaseActivity.app.getUserBean().getAllAccount())
				+ BaseTool.isNumtoDouble(BaseActivity.app.getUserBean()
						.getWalletFinanceMoney())) + "")
				+ "元");
		// The other amounts are the raw bean strings plus 元; under Java string concatenation a
		// null field becomes "null元".
		bundle.putString("balance", BaseActivity.app.getUserBean().getBalance() + "元");
		bundle.putString("frozenMoney", BaseActivity.app.getUserBean().getFrozenMoney()
				+ "元");
		bundle.putString("rechargeTotal", BaseActivity.app.getUserBean()
				.getRechargeTotal() + "元");
		bundle.putString("withdrawIng", BaseActivity.app.getUserBean().getWithdrawIng()
				+ "元");
		bundle.putString("financeMoney", BaseActivity.app.getUserBean().getFinanceMoney()
				+ "元");
		bundle.putString("walletFinanceMoney", BaseActivity.app.getUserBean()
				.getWalletFinanceMoney() + "元");
		bundle.putString("withdrawSuccess", BaseActivity.app.getUserBean()
				.getWithdrawSuccess() + "元");

		// Each check below runs on its own, with no else, so evaluation continues past a match.
		int id = v.getId();
		if (id == back_em.getId()) {
			// Back closes the whole host activity rather than popping the fragment.
			getActivity().finish();
		}
		if (id == im_account.getId()) {
			((BaseActivity) getActivity()).setIntent(MessageActivity.class, null);
		}
		// The flag is checked again at click time because setLeaveLayout wires these blocks in
		// both modes. Balance and finance both open AccountBalanceActivity with the same bundle.
		if (id == bnBalance.getId()) {
			if(!"1".equals(G.DimissionFlag)) {
				((BaseActivity) getActivity()).setIntent(AccountBalanceActivity.class, bundle);
			}
		}
		if (id == bnFinance.getId()) {
			if(!"1".equals(G.DimissionFlag)) {
				((BaseActivity) getActivity()).setIntent(AccountBalanceActivity.class, bundle);
			}
		}
		if (id == bnNoMoney.getId()) {
			if(!"1".equals(G.DimissionFlag)) {
				((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class, null);
			}
		}
		// These two casts require the host to be MainActivity. Pages 2 and 3 are switched inside
		// it rather than a new screen being opened.
		if (id == bnBuy.getId()) {
			((MainActivity) getActivity()).setPage(2, true);
		}
		if (id == bnApply.getId()) {
			((MainActivity) getActivity()).setPage(3, true);
		}
		if (id == bnRecharge.getId()) {
			// "money" carries the raw balance, without the 元 suffix added to the other entries.
			bundle.putString("money", BaseActivity.app.getUserBean().getBalance());
			((BaseActivity) getActivity()).setIntent(RechargeActivity.class, bundle);
		}
		if (id == bnWithdraw.getId()) {
			((BaseActivity) getActivity()).setIntent(WithDrawSelectActivity.class, null);
		}
		if (id == bnSalary.getId()) {
			((BaseActivity) getActivity()).setIntent(SalaryActivity.class, null);
		}
		if (id == bnAccount.getId()) {
			((BaseActivity) getActivity()).setIntent(AccountListActivity.class, null);
		}
		if (id == bnBank.getId()) {
			((BaseActivity) getActivity()).setIntent(BankCardActivity.class, null);
		}
		if (id == bnFinanceRecord.getId()) {
			// If tapped before the first reply, both values are null.
			bundle.putString("totalFixMoney", totalFixMoney);
			bundle.putString("totalLiveMoney", totalLiveMoney);
			((BaseActivity) getActivity()).setIntent(FinanceSelectActivity.class, bundle);
		}
		if (id == bnLoanRecord.getId()) {
			((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class, null);
		}
		if (id == bnRepayment.getId()) {
			((BaseActivity) getActivity()).setIntent(RepaymentBillActivity.class, null);
		}
	}

	/**
	 * Hides the unread badge for null, empty or "0", and otherwise shows the count as given.
	 */
	public void setMsgTxt(String str) {
		if (TextUtils.isEmpty(str) || "0".equals(str)) {
			msg_count.setVisibility(View.GONE);
			return;
		}
		msg_count.setText(str);
		msg_count.setVisibility(View.VISIBLE);
	}

	public void setUser() {
		if (BaseActivity.app.getUserBean().getType().equals("0")) {
		} else {
		}
	}

	/**
	 * Request code 0 is the one onSuccess treats as the user-info reply, and the URL is G.address
	 * followed by G.user.
	 */
	private void sendUserHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app.getToken());
		HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address
				+ G.user, builder, this);
	}

	@Override
	public void onFailure() {
	}

	/**
	 * Bean writes happen on whatever thread delivers the callback; only the view updates are
	 * posted to the UI thread.
	 */
	@Override
	public void onSuccess(int requestCode, String result) {
		// Every field is copied straight from the reply as a string, overwriting the previous
		// values in the shared bean that other screens read.
		if (requestCode == 0) {
			BaseActivity.app.getUserBean().setName(GsonTool.getValue(result, "name"));
			BaseActivity.app.getUserBean().setIsBankCard(
					GsonTool.getValue(result, "isBankCard"));
			BaseActivity.app.getUserBean().setBalance(
					GsonTool.getValue(result, "balance"));
			BaseActivity.app.getUserBean().setAllAccount(
					GsonTool.getValue(result, "allAccount"));
			BaseActivity.app.getUserBean().setSuppType(
					GsonTool.getValue(result, "suppType"));
			BaseActivity.app.getUserBean().setFrozenMoney(
					GsonTool.getValue(result, "frozenMoney"));
			BaseActivity.app.getUserBean().setWithdrawIng(
					GsonTool.getValue(result, "withdrawIng"));
			BaseActivity.app.getUserBean().setYesterdayIncome(
					GsonTool.getValue(result, "yesterdayIncome"));
			BaseActivity.app.getUserBean()
					.setRechargeTotal(
							GsonTool.getValue(result, "rechargeTotal"));
			BaseActivity.app.getUserBean().setIsPayPwd(
					GsonTool.getValue(result, "isPayPwd"));
			BaseActivity.app.getUserBean().setEmail(GsonTool.getValue(result, "isEmail"));
			BaseActivity.app.getUserBean().setIsCard(GsonTool.getValue(result, "isCard"));
			BaseActivity.app.getUserBean().setIsInfo(GsonTool.getValue(result, "isInfo"));
			BaseActivity.app.getUserBean().setIsBuyHand(
					GsonTool.getValue(result, "isBuyHand"));
			BaseActivity.app.getUserBean().setTotalIncome(
					GsonTool.getValue(result, "totalIncome"));
			BaseActivity.app.getUserBean().setIsWagesChange(
					GsonTool.getValue(result, "isWagesChange"));
			BaseActivity.app.getUserBean().setIsRegularChange(
					GsonTool.getValue(result, "isRegularChange"));
			BaseActivity.app.getUserBean().setFinanceMoney(
					GsonTool.getValue(result, "financeMoney"));
			BaseActivity.app.getUserBean().setWalletFinanceMoney(
					GsonTool.getValue(result, "walletFinanceMoney"));
			BaseActivity.app.getUserBean().setWithdrawSuccess(
					GsonTool.getValue(result, "withdrawSuccess"));
			BaseActivity.app.getUserBean().setTotalFinanceMoney(GsonTool.getValue(result, "totalFinanceMoney"));
			// These two totals are kept on the fragment, not in the bean, and are used only by the
			// finance record shortcut.
			totalFixMoney = GsonTool.getValue(result, "totalFixMoney");
			totalLiveMoney = GsonTool.getValue(result, "totalLiveMoney");

			// getActivity() is null once the fragment is detached. The bean is already updated by
			// then, so only the label refresh is skipped.
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					txtLoading.setVisibility(View.GONE);
					balance.setText(BaseActivity.app.getUserBean().getBalance());
					financeMoney.setText(BaseActivity.app.getUserBean().getFinanceMoney());
					// The remaining loan amount is read from the reply inside the runnable and is
					// never stored in the bean.
					noMoney.setText(BaseTool.getSaveTwo(GsonTool.getValue(result, "restLoanMoney")));
					name.setText(BaseActivity.app.getUserBean().getName());
					// Type "0" labels an employee. Otherwise suppType picks supplier ("0"), dealer
					// ("1"), or both for any other value.
					if (BaseActivity.app.getUserBean().getType().equals("0")) {
						type.setText("(员工)");
					} else {
						if (BaseActivity.app.getUserBean().getSuppType().equals("0")) {
							type.setText("(供应商)");
						} else if (BaseActivity.app.getUserBean().getSuppType()
								.equals("1")) {
							type.setText("(经销商)");
						} else {
							type.setText("(供应商&经销商)");
						}
					}
				}
			});
		}
		// Code 11 only records the avatar URL globally; nothing on screen is updated here.
		if (requestCode == 11) {
			G.headUrl_str = GsonTool.getValue(result, "headUrl");
		}
	}

	public CircleImageView getIm_icon() {
		return null;
	}

}
