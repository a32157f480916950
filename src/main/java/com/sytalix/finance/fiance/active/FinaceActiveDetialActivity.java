/*
 * Shows the details of an activity investment product and runs its purchase flow. On creation the
 * views are bound, the product detail is requested with tag 2, and the company list is fetched so
 * a company balance can be shown; pull-to-refresh repeats the detail request. HTTP results come
 * back through onSuccess, which turns the tag into a handler message handled in doSomethings. A
 * purchase passes local amount checks, a check that a payment password exists, a buy request (tag
 * 1), a password dialog and a pay request (tag 0), then opens the success page and finishes this
 * one.
 */
package com.sytalix.finance.fiance.active;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ActiviteDetialBean;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.fiance.fix.FianceDescribeActivity;
import com.sytalix.finance.fiance.fix.InvestPeopleActivity;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.BussinessManager;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.FinanceBuyUtil;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;

import java.util.List;

import okhttp3.FormBody;

/**
 * @ClassName: FinaceActiveDetialActivity
 * @Description: 活动标的详情
 */
public class FinaceActiveDetialActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {

	TextView tv_company;
	LinearLayout lay_company;
	SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新
	TextView cp_detial;
	TextView tz_record;
	TextView cp_regual;
	Button bn;
	TextView title, loanMan, rato, total_money;
	TextView yqkz, yhkz;
	EditText ed_money;
	TextView kyye_money;

	LinearLayout ly_regarch;
	/**
	 * Last expected-return text computed by the amount watcher; sent to the success page under the
	 * key sy.
	 */
	String ygsy_str;//预期收益
	/**
	 * Index into companySelectBeanList of the chosen company; -1 means none chosen yet, and initUI
	 * then does nothing.
	 */
	private int currentSelect = -1;
	ImageView delete;

	ActiviteDetialBean activiteDetialBean;

	private List<CompanySelectBean> companySelectBeanList;//公司列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_finace_active_detial);
		findView();
		initUI();
		sendHttp();
		initData();
	}

	/**
	 * Copies the chosen company's balance and name onto the screen; the balance is also stored as
	 * the tag of kyye_money, which the buy checks and the recharge prompt read back. It is posted
	 * with runOnUiThread so it can be called from the company-list callback.
	 */
	private void initUI() {
		if (currentSelect != -1) {
			runOnUiThread(new Runnable() {
				public void run() {
					kyye_money.setText(
							"可用余额："
									+ companySelectBeanList.get(currentSelect)
											.getBalance() + "元，");
					kyye_money.setTag(companySelectBeanList.get(currentSelect)
							.getBalance());
					tv_company.setText(companySelectBeanList.get(currentSelect)
							.getCompanyName());
				}
			});
		}
	}
	
	private void initData() {
		// Loads the company list; a company is picked automatically (the index getMaxAmountIndex
		// returns) only when none is chosen yet, so a reload keeps the user's pick.
		BussinessManager.getCompanyList(this, new CompanyRequestCallback() {

			@Override
			public void companyList(List<CompanySelectBean> mlist) {
				companySelectBeanList = mlist;
				if (currentSelect == -1) {
					currentSelect = FinanceBuyUtil
							.getMaxAmountIndex(companySelectBeanList);
				}
				initUI();
			}
		});
	}

	private void findView() {
		titleView = (TitleView) this.findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_fiance_detial);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		cp_detial = (TextView) this.findViewById(R.id.cp_detial);
		tz_record = (TextView) this.findViewById(R.id.tz_record);

		cp_regual = (TextView) this.findViewById(R.id.cp_regual);
		tv_company = (TextView) findViewById(R.id.tv_company);
		title = (TextView) this.findViewById(R.id.namedd);
		yqkz = (TextView) this.findViewById(R.id.yqkz);
		yhkz = (TextView) this.findViewById(R.id.yhkz);

		rato = (TextView) this.findViewById(R.id.rato);

		ly_regarch = (LinearLayout) this.findViewById(R.id.ly_regarch);
		lay_company = (LinearLayout) this.findViewById(R.id.lay_company);
		kyye_money = (TextView) this.findViewById(R.id.kyye_money);

		ly_regarch.setOnClickListener(this);
		lay_company.setOnClickListener(this);

		loanMan = (TextView) this.findViewById(R.id.loanMan);
		total_money = (TextView) this.findViewById(R.id.total_money);
		ed_money = (EditText) this.findViewById(R.id.ed_money);
		delete = (ImageView) this.findViewById(R.id.delete);

		bn = (Button) this.findViewById(R.id.bn);

		delete.setOnClickListener(this);
		cp_detial.setOnClickListener(this);
		tz_record.setOnClickListener(this);
		cp_regual.setOnClickListener(this);

		// Attaches the amount input filter and the watcher that enables or disables the buy
		// button.
		isValidate(ed_money);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				sendHttp();
			}
		});


	}

	@Override
	public void onClick(View v) {
		// The buy button only has this listener while the amount is non-empty and isSell is "0",
		// as set in afterTextChanged.
		if (v.getId() == bn.getId()) {
			if (app
					.IS_LOGIN()) {
				// Rejects amounts below the starting amount that doSomethings stored from the
				// detail response.
				if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) < BaseTool
						.isNumtoDouble(startInvestMoney)) {
					BaseTool.toMSG(this, "投资金额必须大于起投额度");
				} else if (!"0".equals(activiteDetialBean.getIncreaselMoney())
						&& !"0.0".equals(activiteDetialBean.getIncreaselMoney())
						&& !"0.00".equals(activiteDetialBean.getIncreaselMoney())
						&& (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) - BaseTool
						.isNumtoDouble(result.getString("startInvestMoney")))
						% BaseTool.isNumtoDouble(activiteDetialBean.getIncreaselMoney()) != 0) {
					// Reached when the amount above the starting amount is not a multiple of the
					// increment; an increment of 0, 0.0 or 0.00 skips this check. With start 100
					// and increment 50, 250 gives 150 % 50 = 0 and passes, while 260 leaves 10 and
					// lands here.
					BaseTool.toMSG(this, "递增额度为" + activiteDetialBean.getIncreaselMoney() + "元");
				} else if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) > BaseTool.isNumtoDouble(kyye_money
						.getTag().toString())) {
					// The amount exceeds the selected company's balance held in kyye_money's tag;
					// confirming opens recharge with that balance.
					DialogTool.ComDialog(FinaceActiveDetialActivity.this, "余额不足，请充值",
							new DialogTool.DPComplete() {

								@Override
								public void sucess(String str) {
									Bundle bundle = new Bundle();
									bundle.putString("money", kyye_money.getTag().toString());
									setIntent(RechargeActivity.class, bundle);
								}
							});
				} else {

					// 索要判断是否设置了交易密码
					JudgeIsHasSetPwd();


				}
			} else {
				// Not logged in, so the user is sent to login instead of buying.
				setIntent(LoginActivity.class, null);

			}

		}
		if (v.getId() == delete.getId()) {
			ed_money.setText("");
		}
		if (v.getId() == cp_detial.getId() && activiteDetialBean != null) {// 产品详细

			Bundle bundle = new Bundle();
			bundle.putString("txt", activiteDetialBean.getIntroductions());
			setIntent(FianceDescribeActivity.class, bundle);
		}
		
		if (v.getId() == cp_regual.getId() && activiteDetialBean != null) {// 出借人信息
			Bundle bundle = new Bundle();
			bundle.putString("id", activiteDetialBean.getLoanId());
			setIntent(InvestPeopleActivity.class, bundle);
		}
		
		if (v.getId() == lay_company.getId()) {
			// 公司切换
			if(companySelectBeanList == null){
				Toast.makeText(this, "加载中", Toast.LENGTH_SHORT).show();
				initData();
			}
			DialogTool.CompanyelectDialog(this, currentSelect, companySelectBeanList, new ItemSelectCallBack() {
				@Override
				public void selectIndex(int index) {
					currentSelect = index;
					initUI();
				}
			});
			
		}

		if (v.getId() == tz_record.getId() && activiteDetialBean != null) {// 活动协议
			Bundle bundle = new Bundle();
			bundle.putString("id", activiteDetialBean.getDealId());
			setIntent(ProtocolActivity.class, bundle);
		}
		if (v.getId() == ly_regarch.getId())
		{
			setIntent(RechargeActivity.class, null);
		}
	}

	/**
	 * Keeps the amount text to a money format: at most two decimals, a lone leading dot becomes
	 * 0., and a leading zero not followed by a dot cuts the text down to that zero.
	 */
	private void isValidate(final EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// For 12.345 the dot is at 2 and 6 - 1 - 2 = 3 > 2, so the text becomes 12.34
					// with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						ed.setText(s);
						ed.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					ed.setText(s);
					ed.setSelection(2);
				}

				// For example 05 becomes 0, while 0.5 is left alone.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						ed.setText(s.subSequence(0, 1));
						ed.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The button is enabled only while there is an amount and isSell equals "0";
				// otherwise its listener is removed so clicks do nothing.
				if (!TextUtils.isEmpty(ed_money.getText().toString().toString()) && "0".equals(isSell)) {
					bn.setOnClickListener(FinaceActiveDetialActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
					// 预期活动收益
					double yqsy =
									BaseTool.isNumtoDouble(ed_money.getText().toString().toString())
											* BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate())
											/ 36500.0;
					// Expected return is amount × rate / 36500, one day of a percent annual rate:
					// 10000 at 7.3 gives 2.00.
					yqkz.setText(BaseTool.saveTwo(yqsy));
					ygsy_str = BaseTool.saveTwo(yqsy);
					// 投资收益
					double tzsy =
									BaseTool.isNumtoDouble(ed_money.getText().toString().toString())
											* (BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate())
											* 0.01 - 0.0035) / 365;
					// This second figure takes 0.35% off the rate before the daily split: 10000 at
					// 7.3 gives 10000 × 0.0695 / 365, about 1.90.
					yhkz.setText(BaseTool.saveTwo(tzsy));
				} else {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
					yqkz.setText("0.00");

				}
			}
		});
	}

	/**
	 * Requests the product detail with tag 2, using the loan id from result; pull-to-refresh calls
	 * this too.
	 */
	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("loanId", result.getString("loanId"));
		HttpTool.sendHttp(this, 2, "加载中", G.address + G.productDetail_no, builder, this);
	}

	/**
	 * Final pay request with tag 0: sends the password, trimmed amount, loanId from the detail
	 * response and the chosen company's id, so it needs both a loaded detail and a selected
	 * company.
	 */
	private void sendHttp(String payPwd) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("loanId", loanId);
		builder.add("payPwd", payPwd);
		builder.add("investMoney", ed_money.getText().toString().trim());
		builder.add("companyId", companySelectBeanList.get(currentSelect).getCompanyId() + "");
		HttpTool.sendHttp(this, 0, "支付密码验证中", G.address + G.fix_pay, builder, this);
	}

	/**
	 * Buy request with tag 1, whose success opens the password dialog; an empty amount stops here
	 * with a message.
	 */
	private void sendBuyHttp() {
		if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入购买金额");
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			builder.add("loanId", loanId);
			HttpTool.sendHttp(this, 1, "购买中", G.address + G.buy_invest, builder, this);
		}

	}

	/**
	 * loanId comes from the detail response; startInvestMoney is set in doSomethings and is the
	 * minimum checked on buy.
	 */
	String loanId, startInvestMoney;// 标的ID
	/**
	 * Taken from the detail response; "0" allows buying.
	 */
	private String isSell;

	@Override
	public void onSuccess(int tag, String s) {
		// Tags route the results: 0 means pay finished, 2 means detail loaded, and any other tag
		// (the buy request's 1) brings up the password dialog. The default placed before case 2
		// does not catch tag 2.
		switch (tag) {
		case 0:
			handler.sendEmptyMessage(0);
			break;

		default:
			handler.sendEmptyMessage(1);
			break;

		case 2:
			// Parsed on the response thread; the views are filled later from the raw JSON passed
			// as msg.obj.
			activiteDetialBean = GsonTool.getBean(s, ActiviteDetialBean.class);
			loanId = GsonTool.getValue(s, "loanId");
			isSell = GsonTool.getValue(s, "isSell");
			Message msg = new Message();
			msg.obj = s;
			msg.what = 2;
			handler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void onFailure() {
		runOnUiThread(new Runnable() {
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			DialogTool.PasswordDialog(FinaceActiveDetialActivity.this, true, "购买金额"
					+ ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {

				@Override
				public void sucess(String pw) {
					sendHttp(pw);
				}
			});

		}
		// Pay succeeded: the amount and expected return go to the success page and this screen
		// closes.
		if (msg.what == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("money", ed_money.getText().toString().trim());
			bundle.putString("sy", ygsy_str);
			bundle.putBoolean("type", true);
			setIntent(BuySuccessActivity.class, bundle);
			finish();
		}
		if (msg.what == 2) {
			swipeRefreshLayout.setRefreshing(false);
			loanMan.setText("" + activiteDetialBean.getTotalInvestMan());
			title.setText(GsonTool.getValue(msg.obj.toString(), "showName"));
			rato.setText(GsonTool.getValue(msg.obj.toString(), "investRate") + "%");
			total_money.setText(GsonTool.getValue(msg.obj.toString(), "totalInvestMoney"));
			// Kept for the minimum-amount check in onClick.
			startInvestMoney = GsonTool.getValue(msg.obj.toString(), "startInvestMoney");
			ed_money.setHint("最低起投额度"
					+ GsonTool.getValue(msg.obj.toString(), "startInvestMoney") + "元");
		}
	}

	/**
	 * 购买之前先判断是否设置了交易密码
	 */
	private void JudgeIsHasSetPwd() {
		// Uses its own callback, so this tag 0 never reaches the activity's onSuccess. Flag "0"
		// means no payment password and leads to the set-password screen; any other value
		// continues with sendBuyHttp. A failure does nothing.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
			@Override
			public void onSuccess(int tag, final String s) {
				runOnUiThread(new Runnable() {
					public void run() {
						String flag = GsonTool.getValue(s, "flag");// 0=未设置
						// 1=设置.
						LogUtil.d("支付密码验证值:" + flag);
						if ("0".equals(flag)) {// 未设置
							DialogTool.ComDialog(FinaceActiveDetialActivity.this, "请设置支付密码",
									new DialogTool.DPComplete() {
										@Override
										public void sucess(String str) {
											Bundle bundle = new Bundle();
											bundle.putString("flag", "set");
											setIntent(ForgetTradePwActivity.class, bundle);
										}
									});
						} else {
							sendBuyHttp();
						}
					}
				});
			}

			@Override
			public void onFailure() {

			}
		});
	}
}
