/*
 * Lists the user's bank cards with a logo loaded by ImageLoader, the bank name, and the card
 * number as cut by BankCardTool. A card whose bank name contains 农业银行 also shows the 签约查询 and 解约
 * buttons. Clicks on those buttons go to the two callbacks the caller sets.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.tools.BankCardTool;
import com.sytalix.finance.tools.ImageLoaderTool;

import java.util.List;

/**
 * 我的银行卡；农行卡多出"签约查询"和"解约"
 */
public class BankCardAdapter extends FinanceListAdapter<BankCaraBean> {
	private onClickCheckAbc checkAbc;
	private onClickUnSign unSign;

	public interface onClickCheckAbc {
		void onClickCheckAbcSign(String cardNo, String bankNo, String phoneNo);
	}

	public interface onClickUnSign {
		void onClickUnSign(String cardNo, String phoneNo);
	}

	public BankCardAdapter(Context context, List<BankCaraBean> list) {
		super(context, list, R.layout.finance_item_bank_card);
	}

	public void setOnClickCheckAbcSignHttp(onClickCheckAbc checkAbc) {
		this.checkAbc = checkAbc;
	}

	public void setOnClickUnSign(onClickUnSign unSign) {
		this.unSign = unSign;
	}

	@Override
	protected void bind(View view, final BankCaraBean item, int position) {
		ImageLoader.getInstance().displayImage(item.getImgUrl(), (ImageView) view.findViewById(R.id.im),
				ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
		// An isSalary of "1" adds the (工资卡) suffix.
		text(view, R.id.name, item.getBankName() + ("1".equals(item.getIsSalary()) ? "(工资卡)" : ""));
		text(view, R.id.content, BankCardTool.cutBankCardNumber(item.getBankNo()));
		// A null bank name counts as a card of another bank, so both buttons are hidden.
		boolean abc = item.getBankName() != null && item.getBankName().contains("农业银行");
		View check = text(view, R.id.check, "签约查询");
		View unsign = text(view, R.id.unsign, "解约");
		// Visibility and listeners are set on every bind, so a reused row acts for the card it
		// shows now.
		check.setVisibility(abc ? View.VISIBLE : View.GONE);
		unsign.setVisibility(abc ? View.VISIBLE : View.GONE);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Argument order: the card's bankNo goes in as cardNo and its id as bankNo. The
				// callback field is read at click time, so its setter may run after binding.
				checkAbc.onClickCheckAbcSign(item.getBankNo(), item.getId(), item.getPhone());
			}
		});
		unsign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unSign.onClickUnSign(item.getBankNo(), item.getPhone());
			}
		});
	}
}
