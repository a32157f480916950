/*
 * Buy screen for a fixed-term product, driven by values in the launching bundle. Typing an amount
 * recomputes the expected return into sy. The button validates the amount, then asks the server
 * whether a trade password exists (request 1). Depending on the reply, doSomethings either prompts
 * to set a password or collects one and sends the payment (request 2). On success it opens
 * BuySuccessActivity and closes both this page and the activity held by app.getBa().
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 购买定期：金额须不低于起投、不超过剩余、按递增金额递增；确认有交易密码后输入密码支付，成功后关闭详情页
 */
public class FianceBuyActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_money;
	TextView yqsy;
	/**
	 * Starts at 0.00, so if the amount field is never edited the success page receives 0.00 as the
	 * expected return.
	 */
	String sy = "0.00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_fiance_buy);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("购买");
		((TextView) findViewById(R.id.name)).setText(result.getString("name"));
		((TextView) findViewById(R.id.rato)).setText("预期年化收益率：" + result.getString("rato") + "%");
		((TextView) findViewById(R.id.day)).setText("期限：" + result.getString("day") + result.getString("unit") + "  " + result.getString("bom"));
		((TextView) findViewById(R.id.start_money)).setText("起投金额：" + result.getString("start_money") + "元，递增金额：" + result.getString("increase") + "元");
		((TextView) findViewById(R.id.remain)).setText("剩余可投：" + result.getString("remain") + "元");
		yqsy = (TextView) findViewById(R.id.yqsy);
		ed_money = (EditText) findViewById(R.id.ed_money);
		ed_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The term is counted in months when unit is 月 and in days for any other unit.
				double year = "月".equals(result.getString("unit")) ? 12 : 365;
				// Return = amount × rato / 100 × day / year. For example, 10000 at rato 6 for 3 月
				// gives 10000 × 6 / 100 × 3 / 12 = 150, which BaseTool.saveTwo then formats.
				sy = BaseTool.saveTwo(BaseTool.isNumtoDouble(s.toString()) * BaseTool.isNumtoDouble(result.getString("rato")) / 100
						* BaseTool.isNumtoDouble(result.getString("day")) / year);
				yqsy.setText("预期收益：" + sy + "元");
			}
		});
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String money = ed_money.getText().toString().trim();
		double m = BaseTool.isNumtoDouble(money);
		double increase = BaseTool.isNumtoDouble(result.getString("increase"));
		// The checks run in order and only the first failure is reported: empty, below
		// start_money, above remain, then off the increase step.
		if (TextUtils.isEmpty(money)) {
			BaseTool.toMSG(this, "请输入购买金额");
		} else if (m < BaseTool.isNumtoDouble(result.getString("start_money"))) {
			BaseTool.toMSG(this, "起投金额为" + result.getString("start_money") + "元");
		} else if (m > BaseTool.isNumtoDouble(result.getString("remain"))) {
			BaseTool.toMSG(this, "剩余可投" + result.getString("remain") + "元");
		} else if (increase > 0 && (m - BaseTool.isNumtoDouble(result.getString("start_money"))) % increase != 0) {
			// Reached when the step check fails. With start_money 1000 and increase 100, an amount
			// of 1250 leaves 250 % 100 = 50 and lands here, while 1300 leaves 0 and passes. When
			// increase is 0 or less, the step check is skipped.
			BaseTool.toMSG(this, "递增金额为" + result.getString("increase") + "元");
		} else {
			// This request only asks whether a trade password is set. The payment itself is sent
			// from doSomethings after message 1.
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			HttpTool.sendHttp(this, 1, "加载中", G.address + G.judgePayPwd, builder, this);
		}
	}

	@Override
	public void onSuccess(int code, String s) {
		// The request code becomes the message what, so 1 is the password check and 2 is the
		// payment result.
		Message msg = new Message();
		msg.what = code;
		msg.obj = s;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// flag 0 未设置交易密码
			if ("0".equals(GsonTool.getValue((String) msg.obj, "flag"))) {
				DialogTool.ComDialog(this, "请设置支付密码", new DialogTool.DPComplete() {
					@Override
					public void sucess(String str) {
						Bundle bundle = new Bundle();
						// flag set is passed to ForgetTradePwActivity when the user confirms the
						// prompt to create a payment password.
						bundle.putString("flag", "set");
						setIntent(ForgetTradePwActivity.class, bundle);
					}
				});
			} else {
				// The amount shown in the dialog and sent at investMoney is read from the field at
				// this moment, not the value parsed in onClick.
				DialogTool.PasswordDialog(this, true, "购买金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
					@Override
					public void sucess(String pw) {
						FormBody.Builder builder = new FormBody.Builder();
						builder.add("token", app.getToken());
						// loanId comes from the id extra of the launching bundle.
						builder.add("loanId", result.getString("id"));
						builder.add("payPwd", pw);
						builder.add("investMoney", ed_money.getText().toString().trim());
						HttpTool.sendHttp(FianceBuyActivity.this, 2, "支付中", G.address + G.fix_pay, builder, FianceBuyActivity.this);
					}
				});
			}
		}
		if (msg.what == 2) {
			Bundle bundle = new Bundle();
			bundle.putString("money", ed_money.getText().toString().trim());
			// sy holds the last estimate computed by the text watcher.
			bundle.putString("sy", sy);
			// false makes BuySuccessActivity show the fixed-term label.
			bundle.putBoolean("type", false);
			setIntent(BuySuccessActivity.class, bundle);
			// If app holds another activity through getBa, it is finished too, so both it and this
			// page close after the payment succeeds.
			if (app.getBa() != null) {
				app.getBa().finish();
			}
			finish();
		}
	}
}
