/*
 * Lets a user top up a company account balance, either with a saved bank card plus SMS code or
 * through the appended "yinlian" entry, which opens a payment web page. The card list is fetched
 * on the first tap of the bank row, and picking an entry sets position, which ChangeView and most
 * request builders index into data with. The submit button checks that a payment password exists
 * and that the amount still matches the one used for the SMS code, then asks for the password. The
 * card route verifies it (request 3) and then submits the recharge (request 2) with bill_id from
 * the SMS request (1); the other route requests a page URL (5) and stores orderNo, which onStart
 * then queries. Results arriving in onSuccess are turned into handler messages whose what codes
 * doSomethings switches on.
 */
package com.sytalix.finance.mine.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.mine.bank.BankLimitActivity;
import com.sytalix.finance.mine.bank.PaymentStatementActivity;
import com.sytalix.finance.mine.bill.RechargeBillActivity;
import com.sytalix.finance.tools.BankCardTool;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.BussinessManager;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.FinanceBuyUtil;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.TimeCount;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	/**
	 * Handler code posted when the SMS request returns state 100405; doSomethings then shows the
	 * signing dialog. It also has to differ from the other message codes 0, 1, 2, 5 and 100.
	 */
	private static final int FLAG_NOT_SIGN = 5001;//卡未签约
	/**
	 * Used both as the handler code posted after a successful request 2, which doSomethings treats
	 * as recharge success, and as the request code of the unsign request. That request has its own
	 * callback, so it never reaches onSuccess.
	 */
	private static final int FLAG_ABC_UNSIGN_STATE = 2;
	ImageView bank_im;
	TextView zf_name, zf_sm;
	EditText ed_money, ed_phone, ed_code;
	TextView balance;
	TextView code_txt;
	LinearLayout ly, ly_phone;
	private TextView txtStatement;//支付说明
	private TextView txtAbc;//农行快捷支付
	private LinearLayout lyCcb;//建行快捷支付

	/**
	 * Cards from the last list fetch, followed by one "yinlian" entry; empty until the first fetch
	 * and cleared before each refill.
	 */
	List<BankCardBean> data;
	RelativeLayout ry_bank, ry_code;
	Button bn;
	String bill_id;
	View line;
	/**
	 * Index into data for the chosen payment method; -1 until the user picks one, and the text
	 * watchers keep the submit button disabled while it is -1.
	 */
	int position = -1;
	String limit_money = "";// 单笔限额
	/**
	 * Amount as typed when the SMS code was requested; judgeAmountIsChanged compares it with the
	 * current amount.
	 */
	String first_money = "";// 获取短信验证码时的金额

	// 公司相关信息
	private List<CompanySelectBean> companySelectBeanList;
	/**
	 * Null until a signing SMS code is obtained, and the sign-submit callback refuses to proceed
	 * while it is null.
	 */
	private String oriMerOrdno;//重新签约获取短信验证码返回的交易号
	private TextView tv_company;
	LinearLayout lay_company;
	private RelativeLayout rlay_company;
	/**
	 * Request code for the payment-result query sent from onStart.
	 */
	private static final int FLAG_PAY_RESULT  = 222;//向服务器生成查询串,支付完成后，再进行查询操作
	/**
	 * An empty string means no order from the web-payment route is pending; case 5 of onSuccess
	 * fills it in.
	 */
	private String orderNo = "";//订单号
	private String ccbUrl;//建行支出页面

	//-1 表示未选择，加载公司列表后取金额最大的一项
	private int currentSelect = -1;

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when the user comes back from PaymentStatementActivity, so the query
		// fires on every return once orderNo is set, because nothing resets it.
		if(!"".equals(orderNo)){
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			builder.add("orderNo", orderNo);
			HttpTool.sendHttp(this, FLAG_PAY_RESULT, G.address + G.ccbPayResult, builder, this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.finance_activity_recharge);
		findView();
		initData();
		initUI();
	}

	private void initUI() {

		// Nothing is shown until a company is selected. The update is posted with runOnUiThread
		// because this method is also called from the company-list callback.
		if(currentSelect != -1){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tv_company.setText(companySelectBeanList.get(currentSelect).getCompanyName());
					balance.setText(companySelectBeanList.get(currentSelect).getBalance() + "元");
				}
			});

		}
	}

	private void initData() {
		BussinessManager.getCompanyList(this, new CompanyRequestCallback() {
			@Override
			public void companyList(List<CompanySelectBean> list) {
				companySelectBeanList = list;
				// Only the first load picks a default, the index from
				// FinanceBuyUtil.getMaxAmountIndex, so a choice the user made earlier in the
				// company dialog is kept.
				if(currentSelect == -1){
					currentSelect = FinanceBuyUtil.getMaxAmountIndex(companySelectBeanList);
				}
				initUI();
			}
		});
	}

	/**
	 * 视图找寻+数据初始化
	 */
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		tv_company = findViewById(R.id.tv_company);
		lay_company = findViewById(R.id.lay_company);
		rlay_company = findViewById(R.id.rlay_company);
		line = findViewById(R.id.money_line);
		titleView.setTitle(R.string.activity_recharge);
		ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
		ry_code = (RelativeLayout) findViewById(R.id.ry_code);
		bn = (Button) findViewById(R.id.bn);
		ly = (LinearLayout) findViewById(R.id.ly);
		ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
		bank_im = (ImageView) findViewById(R.id.bank_im);
		zf_name = (TextView) findViewById(R.id.zf_name);
		zf_sm = (TextView) findViewById(R.id.zf_sm);
		ed_money = (EditText) findViewById(R.id.ed_money);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		code_txt = (TextView) findViewById(R.id.code_txt);
		balance = (TextView) findViewById(R.id.balance);
		txtStatement = findViewById(R.id.txt_statement);
		txtAbc = findViewById(R.id.txt_abc);
		lyCcb = findViewById(R.id.ly_ccb);
		// Must be created before ChangeView below, which reads data.size().
		data = new ArrayList<>();
		ry_bank.setOnClickListener(this);
		code_txt.setOnClickListener(this);
		rlay_company.setOnClickListener(this);
		PhoneTools.setEd(ed_phone);

		// All three fields share one watcher rule, so a change in any of them re-evaluates the
		// button.
		isValidate(ed_phone);
		isValidate(ed_code);
		isValidate(ed_money);

		// 设置其他方式三个元素的初始化布局
		ChangeView();
		// 设置支付方式说明下划线
		txtStatement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtStatement.getPaint().setAntiAlias(true);

		txtStatement.setText(Html.fromHtml("点击查看支付说明" + ""));
		txtStatement.setOnClickListener(this);

	}

	/**
	 * 支付方式改变时更改布局,如果选择的是"银联"或没有银行卡,隐藏手机号和验证码输入框
	 */
	private void ChangeView() {
		// When the phone and code fields are hidden, they are filled with "111" so the watcher's
		// non-empty check passes and only the amount decides the button state. At start-up data is
		// empty, so this branch runs.
		if (data.size() == 0) {
			ed_phone.setText("111");
			ed_code.setText("111");
			ly_phone.setVisibility(View.GONE);
			ry_code.setVisibility(View.GONE);
		} else {
			// Requires a valid position, so it is only reached after a selection.
			if (data.get(position).getImgName().equals("yinlian")) {
				ed_phone.setText("111");
				ed_code.setText("111");
				ly_phone.setVisibility(View.GONE);
				ry_code.setVisibility(View.GONE);
			} else {
				// For a real card the placeholders are cleared; these setText calls fire the
				// watchers, so the button turns disabled until a phone number and code are typed.
				ed_phone.setText("");
				ed_code.setText("");
				ly_phone.setVisibility(View.VISIBLE);
				ry_code.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Enables the button by attaching this activity as its click listener and disables it by
	 * removing the listener. Example: "yinlian" chosen and amount "50" typed gives phone "111",
	 * code "111", money "50", position 0 or more, so the button is active.
	 */
	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-reads all three fields and position rather than just the edited text, so the
				// result does not depend on which field changed.
				if (TextUtils.isEmpty(ed_phone.getText().toString().toString())
						|| TextUtils.isEmpty(ed_money.getText().toString().toString())
						|| TextUtils.isEmpty(ed_code.getText().toString().toString()) || position == -1) {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				} else {
					bn.setOnClickListener(RechargeActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		// The checks below are separate ifs, not else-ifs; each compares the clicked id on its
		// own.
		int in = view.getId();
		if (in == txtStatement.getId()) {
			// 跳转到充值说明
			setIntent(BankLimitActivity.class, null);
		}
		if (in == ry_bank.getId()) {
			// The first tap only starts the list fetch (request 0); the dialog is opened later by
			// message 0. Later taps reuse the cached list.
			if (data.size() == 0) {
				sendTokenHttp();

			} else {
				DialogTool.PayStyleDialog(RechargeActivity.this, "选择付款方式",
						data, new DialogTool.DComplete() {
					@Override
					public void sucess(int i) {
						// Same selection logic as the message-0 handler in doSomethings; the two
						// copies must change together.
						position = i;

						bank_im.setVisibility(View.VISIBLE);
						zf_sm.setVisibility(View.VISIBLE);
						// 选择的是其他支付方式
						if (data.get(i).getImgName()
								.equals("yinlian")) {
							bank_im.setImageResource(R.mipmap.icon_pay_other);
							zf_name.setText(data
									.get(i).getBankName());
							// For this route the limit text is set but zf_sm stays hidden.
							zf_sm.setText("");
							zf_sm.setVisibility(View.GONE);
							zf_sm.setText("银联单笔限额2万元,单日限额5万");
							line.setVisibility(View.GONE);
							limit_money = "20000";
						} else {
							line.setVisibility(View.VISIBLE);
							ImageLoader.getInstance()
									.displayImage(
											data.get(i)
													.getImgUrl(),
											bank_im,
											ImageLoaderTool
													.setImageOptions(R.mipmap.bankcard_default));
							zf_name.setText(data.get(i).getBankName() + "(" + BankCardTool.cutBankCardNumber(data.get(i).getBankNo()) + ")");
							if (data.get(i).getBankLimit() != null
									&& data.get(i).getBankLimit().size() > 0) {
								zf_sm.setText("单笔限额"
										+ data.get(i).getBankLimit().get(0).getPenLimit()
										+ "元,单日限额"
										+ data.get(i).getBankLimit().get(0).getDayLimit()
										+ "元");
								// Takes the first BankLimit entry only; cards without limits get
								// the default text and an empty limit_money.
								limit_money = data.get(i).getBankLimit().get(0).getPenLimit();
							} else {
								zf_sm.setText("银联单笔限额2万元,单日限额5万");
								limit_money = "";
							}
						}
						// Called last so the phone and code fields match the new position.
						ChangeView();// 改布局

					}
				});
			}
		}
		if (in == bn.getId()) {
			// The button is normally inactive while position is -1, so this is a second guard.
			if (position == -1) {
				BaseTool.toMSG(this, "请选择充值方式");
				return;
			}
			// Any amount whose value is zero is rejected here. Amounts of 10,000,000 or more are
			// rejected by the next check.
			if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) == 0) {
				BaseTool.toMSG(this, "充值金额不能为0");
				return;
			}
			if (BaseTool.isNumtoDouble(ed_money.getText().toString()
					.trim()) >= 10000000) {
				BaseTool.toMSG(this, "您好,您输入的金额超限");
				return;
			}
			// Amount checks run before any network call; the password and SMS checks follow in the
			// callback of judgeIsSetPwd.
			judgeIsSetPwd();// 跳转支付密码相关验证
		}
		if (in == titleView.getRightId()) {
			Bundle bundle = new Bundle();
			// Opens the recharge bill list for the range DateTool.getData(-1) to
			// DateTool.getData(0).
			bundle.putString("start", DateTool.getData(-1));
			bundle.putString("end", DateTool.getData(0));

			setIntent(RechargeBillActivity.class, bundle);

		}

		if (in == code_txt.getId()) {
			sendBeforeHttp();
		}
		if(rlay_company.getId() == in){
			//查询公司列表
			BussinessManager.getCompanyList(this, new CompanyRequestCallback() {
				@Override
				public void companyList(List<CompanySelectBean> list) {
					if(list == null){
						return;
					}
					DialogTool.CompanySingalSelecstDialog(RechargeActivity.this, -1, companySelectBeanList, new ItemSelectCallBack() {
						@Override
						public void selectIndex(int i) {
							currentSelect = i;
							initUI();
						}
					});
				}
			});

		}
	}

	/**
	 * 开启密码输入框
	 */
	private void rechange() {
		// The dialog returns the entered password as Key. An empty data list or the "yinlian"
		// entry goes to the page-URL request (5); a card goes to password verification (3), whose
		// success then submits the recharge.
		DialogTool.PasswordDialog(
				RechargeActivity.this,
				true,
				"充值金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
					@Override
					public void sucess(String Key) {
						// 如果是银联支付,就直接下一步
						if (data.size() == 0) {
							sendYinlianHttp(Key);
						} else {

							if (data.get(position).getImgName()
									.equals("yinlian")) {
								sendYinlianHttp(Key);

							} else {
								sendPwHttp(Key);

							}
						}
					}
				});
	}

	/**
	 * 比较获取短信时的金额与当前输入的金额,不一致时需要重新获取验证码
	 *
	 * @return 金额已改变时返回true
	 */
	private boolean judgeAmountIsChanged() {
		// 银联支付不需要短信验证
		if (!data.get(position).getImgName().equals("yinlian")) {
			// Example: the code was requested with "100" and the amount is now "150", so
			// first_money differs, the countdown is reset to 120, pending message-100 ticks are
			// removed, and true stops the payment.
			if(!first_money.equals(ed_money.getText().toString().trim())){
				BaseTool.toMSG(RechargeActivity.this, "请重新获取短信验证");
				// 重置验证码按钮
				VerifyCodeTool.num = 120;
				code_txt.setText("发送验证码");
				code_txt.setOnClickListener(RechargeActivity.this);
				code_txt.setTextColor(Color.rgb(85, 173, 244));
				handler.removeMessages(100);
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否设置了支付密码
	 */
	private void judgeIsSetPwd() {
		// Sent as request 0 but with its own callback, so the reply does not reach this activity's
		// onSuccess case 0 and does not touch the card list.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {

			@Override
			public void onSuccess(final int requestCode, final String result) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String flag = GsonTool.getValue(result, "flag");
						LogUtil.d("支付密码验证值:" + flag);
						// A flag of "0" means no payment password has been set; the dialog offers
						// to open ForgetTradePwActivity in "set" mode instead of paying.
						if ("0".equals(flag)) {
							DialogTool.ComDialog(RechargeActivity.this, "请设置支付密码",
									new DialogTool.DPComplete() {
										@Override
										public void sucess(String Key) {
											Bundle bundle = new Bundle();
											bundle.putString("flag", "set");
											setIntent(ForgetTradePwActivity.class,
													bundle);
										}
									});
						} else {
							// The amount check happens only after the password check has passed.
							if (judgeAmountIsChanged()) {
								return;
							}
							rechange();
						}

					}
				});


			}

			@Override
			public void onFailure() {

			}
		});
	}


	/**
	 * 获取银行卡列表
	 */
	private void sendTokenHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("bankId", "1");
		// Reply arrives in onSuccess case 0.
		HttpTool.sendHttp(this, 0, G.address + G.getBankCardList, builder, this);
	}

	/**
	 * 根据有Bill_id去充值
	 */
	private void sendHttp() {
		// bill_id comes from the SMS request (case 1 of onSuccess); it stays empty until that
		// request succeeds.
		if (TextUtils.isEmpty(bill_id)) {
			BaseTool.toMSG(this, "请先获取短信验证码");
			return;
		}
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("payClass", data.get(position).getPayClass());
		builder.add("rechargeId", bill_id);
		builder.add("rechargeMoney", ed_money.getText().toString().trim());
		// Requires currentSelect to be set by the company list; with -1 the get call would throw.
		builder.add("companyId", companySelectBeanList.get(currentSelect).getCompanyId() + "");
		builder.add("phoneNum", ed_phone.getText().toString().trim());
		builder.add("certCode", ed_code.getText().toString().trim());
		// On success, case 2 posts FLAG_ABC_UNSIGN_STATE (2), which doSomethings handles as
		// recharge success.
		HttpTool.sendHttp(this, 2, "充值中", G.address + G.abcPay2, builder, this);
	}

	/**
	 * 点击获取短信验证码按钮 网络请求
	 */
	private void sendBeforeHttp() {
		if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入金额");
			return;
		}
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
			return;
		}

		// Recorded before the request is sent, so it is updated even if the request then fails.
		first_money = ed_money.getText().toString().trim();// 获取短信验证时记录金额
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// Needs a card position; with the "yinlian" entry the phone field is hidden, so this path
		// is normally reached only for cards.
		builder.add("bankCardId", data.get(position).getId());
		builder.add("companyId", String.valueOf(companySelectBeanList.get(currentSelect).getCompanyId()));
		builder.add("payClass", "AbcPay");
		builder.add("rechargeMoney", ed_money.getText().toString().trim());
		builder.add("phoneNum", BaseTool.filterStr(ed_phone.getText()
				.toString().trim()));

		// Reply goes to onSuccess case 1, which either posts FLAG_NOT_SIGN or starts the countdown
		// and stores bill_id.
		HttpTool.sendHttp(this, 1, "获取中", G.address + G.abcSms2, builder, this);
	}

	/**
	 * 将密码传过去
	 */
	private void sendPwHttp(String Key) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("payPwd", Key);
		// Success in onSuccess case 3 calls sendHttp, which performs the actual recharge.
		HttpTool.sendHttp(this, 3, "验证中", G.address + G.checkPayPwd, builder, this);

	}

	private void sendYinlianHttp(String Key) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("rechargeMoney", ed_money.getText().toString().trim());// 充值金额
		builder.add("payPwd", Key);
		builder.add("account", "0");
		// Reply in case 5 builds ccbUrl and stores orderNo.
		HttpTool.sendHttp(this, 5, "获取中", G.address + G.ccbPayUrl, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Receives replies to requests sent with this as callback: 0 card list, 1 SMS code, 2
		// recharge, 3 password check, 5 page URL, FLAG_PAY_RESULT result query. UI work is handed
		// to the handler or to runOnUiThread.
		switch (requestCode) {
			case 0:
				data.clear();
				JSONArray json1 = null;
				try {
					// Unparseable text becomes an empty array, so the list then holds only the
					// "yinlian" entry.
					json1 = new JSONArray(result);
				} catch (JSONException e) {
					e.printStackTrace();
					json1 = new JSONArray();
				}
				for (int i = 0; i < json1.length(); i++) {
					BankCardBean bean = new BankCardBean();
					bean.setBankCode(GsonTool.getValue(json1, i, "bankCode"));
					bean.setBankContent(GsonTool.getValue(json1, i,
							"bankContent"));
					bean.setBankId(GsonTool.getValue(json1, i, "bankId"));
					bean.setBankName(GsonTool.getValue(json1, i, "bankName"));
					bean.setBankNo(GsonTool.getValue(json1, i, "bankNo"));
					bean.setId(GsonTool.getValue(json1, i, "id"));
					bean.setImgUrl(GsonTool.getValue(json1, i, "imgUrl"));
					bean.setPhoneNum(GsonTool.getValue(json1, i, "phoneNum"));
					bean.setUserId(GsonTool.getValue(json1, i, "userId"));
					bean.setType(GsonTool.getValue(json1, i, "type"));
					bean.setPayClass(GsonTool.getValue(json1, i, "payClass"));
					bean.setImgName(GsonTool.getValue(json1, i, "imgName"));
					bean.setName(GsonTool.getValue(json1, i, "name"));
					bean.setSignNo(GsonTool.getValue(json1, i, "signNo"));

					JSONArray json2 = null;
					try {
						// Each card carries its limits as a nested array string; unparseable or
						// missing limits give an empty list, which selection treats as no limits.
						json2 = new JSONArray(GsonTool.getValue(json1, i, "bankLimit"));// 单日单笔
					} catch (JSONException e) {
						e.printStackTrace();
						json2 = new JSONArray();
					}
					List<BankLimit> limitList = new ArrayList<>();
					for (int j = 0; j < json2.length(); j++) {
						BankLimit item = new BankLimit();
						item.setDayLimit(GsonTool.getValue(json2, j, "dayLimit"));
						item.setPenLimit(GsonTool.getValue(json2, j, "penLimit"));
						limitList.add(item);
					}
					bean.setBankLimit(limitList);
					data.add(bean);
				}
				// Always appended last, with only imgName and bankName set; the "yinlian" checks
				// elsewhere rely on that imgName.
				BankCardBean bean1 = new BankCardBean();
				bean1.setImgName("yinlian");
				bean1.setBankName("其他支付");
				data.add(bean1);
				// 弹出对话框
				handler.sendEmptyMessage(0);
				break;
			case 1:
				String value = GsonTool.getValue(result, "state");
				// Only state 100405 is singled out; any other reply is taken as a sent code.
				if(value.equals("100405")){
					//卡未签约，弹出签约框
					handler.sendEmptyMessage(FLAG_NOT_SIGN);
				}else {
					handler.sendEmptyMessage(1);
					bill_id = GsonTool.getValue(result, "id");
				}
				break;
			case 2:
				// Posted on any successful reply, whatever the body contains.
				handler.sendEmptyMessage(FLAG_ABC_UNSIGN_STATE);
				break;
			case 3:
				sendHttp();
				break;
			case 5:
				String buyerCompanyThirdSys = GsonTool.getValue(result, "buyerCompanyThirdSys");
				String buyerPhoneNumThirdSys = GsonTool.getValue(result, "buyerPhoneNumThirdSys");
				String buyerTrueNameThirdSys = GsonTool.getValue(result, "buyerTrueNameThirdSys");
				String buyerUserIDThirdSys = GsonTool.getValue(result, "buyerUserIDThirdSys");
				String buyerUserNameThirdSys = GsonTool.getValue(result, "buyerUserNameThirdSys");
				String buyerUserTypeThirdSys = GsonTool.getValue(result, "buyerUserTypeThirdSys");
				String goPayType = GsonTool.getValue(result, "goPayType");
				String orderMoney = GsonTool.getValue(result, "orderMoney");
				// Stored in the field so onStart can query this order when the activity becomes
				// visible again.
				orderNo = GsonTool.getValue(result, "orderNo");
				String orderTime = GsonTool.getValue(result, "orderTime");
				String orderTitle = GsonTool.getValue(result, "orderTitle");
				String teamCode = GsonTool.getValue(result, "teamCode");
				String url = GsonTool.getValue(result, "url");
				// The values are joined unchanged, in this fixed order, as query parameters after
				// url.
				ccbUrl = url + "?" +
						"buyerCompanyThirdSys=" + buyerCompanyThirdSys +
						"&buyerPhoneNumThirdSys=" + buyerPhoneNumThirdSys +
						"&buyerTrueNameThirdSys=" + buyerTrueNameThirdSys +
						"&buyerUserIDThirdSys=" + buyerUserIDThirdSys +
						"&buyerUserNameThirdSys=" + buyerUserNameThirdSys +
						"&buyerUserTypeThirdSys=" + buyerUserTypeThirdSys +
						"&goPayType=" + goPayType +
						"&orderMoney=" + orderMoney +
						"&orderNo=" + orderNo +
						"&orderTime=" + orderTime +
						"&orderTitle=" + orderTitle +
						"&teamCode=" + teamCode;
				handler.sendEmptyMessage(5);
				break;
			case FLAG_PAY_RESULT:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String status = GsonTool.getValue(result, "status");
						String actualMoney = GsonTool.getValue(result, "actualMoney");
					}
				});

				break;
		}

	}

	@Override
	public void onFailure() {

	}

	/**
	 * 处理消息
	 */
	@Override
	public void doSomethings(Message msg) {
		// Message codes: 0 shows the method dialog, 1 starts the code countdown, 100 is a
		// countdown tick, 2 is recharge success, FLAG_NOT_SIGN opens signing, 5 opens the payment
		// page.
		super.doSomethings(msg);
		if (msg.what == 0) {
			DialogTool.PayStyleDialog(RechargeActivity.this, "选择付款方式",
					data, new DialogTool.DComplete() {
				@Override
				public void sucess(int i) {
					position = i;
					bank_im.setVisibility(View.VISIBLE);
					zf_sm.setVisibility(View.VISIBLE);
					// 选择的是其他支付方式
					if (data.get(i).getImgName().equals("yinlian")) {

						bank_im.setImageResource(R.mipmap.icon_pay_other);
						zf_name.setText(data.get(i).getBankName() );
						zf_sm.setText("");
						zf_sm.setVisibility(View.GONE);

						zf_sm.setText("银联单笔限额2万元,单日限额5万");
						limit_money = "20000";
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								data.get(i).getImgUrl(), bank_im,
								ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
						zf_name.setText(data.get(i).getBankName() + "("
								+ BankCardTool.cutBankCardNumber(data.get(i).getBankNo())
								+ ")");
						if (data.get(i).getBankLimit() != null
								&& data.get(i).getBankLimit().size() > 0) {
							zf_sm.setText("单笔限额"
									+ data.get(i).getBankLimit().get(0).getPenLimit()
									+ "元,单日限额"
									+ data.get(i).getBankLimit().get(0).getDayLimit()
									+ "元");
							limit_money = data.get(i).getBankLimit().get(0).getPenLimit();
						} else {
							zf_sm.setText("银联单笔限额2万元,单日限额5万");
							limit_money = "";
						}
					}
					ChangeView();// 改布局
				}
			});
		}
		if (msg.what == 1) {
			// Starts the countdown on code_txt; judgeAmountIsChanged stops it by removing pending
			// 100 messages.
			VerifyCodeTool.initCode(code_txt, handler);
		}
		if (msg.what == 100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
		if (msg.what == 2) {
			BaseTool.toMSG(this, "充值成功");
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			bundle.putString("money", ed_money.getText().toString().trim());
			setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
			// Finishing means a later onStart of this instance will not repeat the query.
			finish();
		}
		if (msg.what == FLAG_NOT_SIGN) {
			// The first callback fetches a signing code into the dialog's code view; the second
			// submits the code with oriMerOrdno.
			DialogTool.rechargeAbcSignDialog(RechargeActivity.this,
					"您尾号(" + BaseTool.getBankLast4No(data.get(position).getBankNo()) + ")的卡未签约，请先进行签约后使用！", new DialogTool.IDialogCallBack() {
						@Override
						public void sucess(TextView tvCode, Dialog dialog) {
							getSmsCode(tvCode);
						}
					}, new DialogTool.DPCompleteFlag() {
						@Override
						public void sucess(final String Key, final Dialog dialog) {
							// 重新签约,提交
							if(oriMerOrdno == null){
								BaseTool.toMSG(RechargeActivity.this, "请先获取签约验证码");
								return;
							}
							if(Key == null){
								BaseTool.toMSG(RechargeActivity.this, "请填写短信验证码");
								return;
							}
							FormBody.Builder builder = new FormBody.Builder();
							builder.add("token", app.getToken());
							builder.add("bankCardId", data.get(position).getId());
							builder.add("oriMerOrdno", oriMerOrdno == null ? "" : oriMerOrdno);
							builder.add("code", Key == null ? "" : Key);
							// Same endpoint as getSmsCode, but with oriMerOrdno and code added,
							// which turns it into the submit step.
							HttpTool.sendHttpWithMessage(RechargeActivity.this, 5002, "获取中", G.address + G.abcSign, builder, new HttpTool.HttpResultWithMessage() {

								@Override
								public void onSuccess(int requestCode, final String result, final String msg) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// State 100418 leads to the unsign flow with the
											// server message, 100405 reopens this dialog, and any
											// other state saves the "body" field and closes the
											// dialog.
											if(GsonTool.getValue(result, "state").equals("100418")){
												// Empty card and phone values are passed on;
												// submitAbcUnsignHttp sends them as empty strings.
												showUnSignDialog("", "", msg);
											}else if(GsonTool.getValue(result, "state").equals("100405")){
												//卡未签约，再次弹出签约框
												handler.sendEmptyMessage(FLAG_NOT_SIGN);
											}else {
												if(msg != null){
													BaseTool.toMSG(RechargeActivity.this, msg);
												}
												oriMerOrdno = GsonTool.getValue(result, "body");
												dialog.dismiss();
											}
										}
									});
								}

								@Override
								public void onFailure() {

								}
							});
						}
					});
		}
		// Opens the page built in case 5 of onSuccess; after returning, onStart queries orderNo.
		if (msg.what == 5) {
			Bundle bundle = new Bundle();
			bundle.putString("url", ccbUrl);
			setIntent(PaymentStatementActivity.class, bundle);
		}
	}

	/**
	 * 获取签约的短信验证码
	 */
	private void getSmsCode(final TextView tvCode) {
		// Only the card id is sent, which asks for a signing code rather than submitting one.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("bankCardId", data.get(position).getId());
		HttpTool.sendHttpWithMessage(this, 5002, "获取中", G.address + G.abcSign, builder, new HttpTool.HttpResultWithMessage() {

			@Override
			public void onSuccess(int requestCode, final String result, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if(GsonTool.getValue(result, "state").equals("100418")){
							showUnSignDialog("", "", msg);
						}else if(GsonTool.getValue(result, "state").equals("100405")){
							handler.sendEmptyMessage(FLAG_NOT_SIGN);
						}else {
							// Runs a 60 s countdown with 1 s ticks on the dialog's code view. The
							// whole reply text, not a field of it, is stored as oriMerOrdno.
							new TimeCount(tvCode, 1000 * 60, 1000).start();
							oriMerOrdno = result;
						}
					}
				});

			}

			@Override
			public void onFailure() {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 重新获取银行卡列表
		if(requestCode == 12){
			sendTokenHttp();
			return;
		}
		if (data == null) {
			return;
		}
		// Other results are expected to carry a "pay_result" extra compared case-insensitively
		// with success, fail and cancel; any other value is ignored.
		String msgStr = data.getExtras().getString("pay_result");// 返回支付结果
		LogUtil.d("网络数据" + msgStr);
		// 成功
		if (msgStr.equalsIgnoreCase("success")) {
			Bundle bundle = new Bundle();
			bundle.putString("money", ed_money.getText().toString().trim());
			bundle.putInt("flag", 1);
			setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
			finish();
		}
		// 支付失败
		else if (msgStr.equalsIgnoreCase("fail")) {
			BaseTool.toMSG(this, " 支付失败！ ");
		}
		// 支付取消
		else if (msgStr.equalsIgnoreCase("cancel")) {
			BaseTool.toMSG(this, " 你已取消了本次订单的支付！ ");
		}

	}

	/**
	 * 签约信息提示框，确认后弹出解约框
	 */
	private void showUnSignDialog(final String bankNo, final String phoneNo, final String msg) {
		// Two steps: the confirm button of the statement dialog closes it and opens the unsign
		// dialog, whose confirm submits the request.
		DialogTool.checkSignStatementDialog(this, msg, new DialogTool.DPCompleteFlag() {
			@Override
			public void sucess(String Key, Dialog dialog) {
				dialog.dismiss();
				DialogTool.abcUnSignDialog(RechargeActivity.this, true, bankNo, phoneNo, new DialogTool.DCompleteUnSign() {
					@Override
					public void sucess(String bankNo, String phoneNo, Dialog dialog) {
						//提交解约
						submitAbcUnsignHttp(bankNo, phoneNo, dialog);
					}
				});
			}
		});
	}

	/**
	 * 提交解约
	 */
	private void submitAbcUnsignHttp(String bankNo, String phoneNo, final Dialog dialog) {
		// Null card or phone values are sent as empty strings.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("bankCardNo", bankNo == null ? "" : bankNo);
		builder.add("phone", phoneNo == null ? "" : phoneNo);
		// The reply's message, if any, is shown after the unsign dialog is closed.
		HttpTool.sendHttpWithMessage(this, FLAG_ABC_UNSIGN_STATE, "加载中", G.address + G.cancelAbcsign, builder, new HttpTool.HttpResultWithMessage() {
			@Override
			public void onSuccess(int requestCode, String result, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if(msg != null){
							// A Toast needs a Looper, so it is shown on the main thread.
							Toast.makeText(RechargeActivity.this, msg, Toast.LENGTH_SHORT).show();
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
