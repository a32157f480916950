/*
 * Shows the details of one Bills record passed in the intent extra "Bills": onCreate reads it,
 * initViews binds the title bar and the detail text views, and setAccountInfo fills them. A bill
 * number containing the temporary marker hides the bottom section and shows the maximum
 * transferable amount instead of a colored account status. Two values are derived: the income per
 * ten thousand per day from the rate, and the days left until the expiry date. With no extra, the
 * views keep their layout defaults.
 */
package com.app.hs.activity.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.tool.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收益详情
 * 
 */
public class IncomeTypeDetailsActivity extends CommonActivity implements
		View.OnClickListener {
	private TextView textView;
	private Button leftButton;

	private LinearLayout layout_buttom;
	private View image_divider;

	private TextView income_type;
	private TextView account_status;
	private TextView wf_dexpiredate;
	private TextView yes_income;
	private TextView have_money;
	private TextView cur_sum_money;
	private TextView year_rate;
	private TextView wf_income;
	private TextView text_account_status;
	private TextView wf_remaindays;

	/**
	 * Compared in order against the bill's status; the first two get their own colors and any
	 * other string, not only the third, gets the audited color.
	 */
	private final String[] STATUS = { "待审核", "审核中", "已审核" };
	private Bills detail = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_type_details);

		// Null when the extra is missing; setAccountInfo then fills nothing.
		detail = (Bills) getIntent().getSerializableExtra("Bills");

		initViews();
		setAccountInfo();
	}
	
	private void initViews() {
		textView = (TextView)findViewById(R.id.ic_detail_layout).findViewById(R.id.title_name);
		leftButton = (Button)findViewById(R.id.ic_detail_layout).findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);
		textView.setText("收益详情");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		
		layout_buttom = (LinearLayout) findViewById(R.id.layout_buttom);
		image_divider = (View) findViewById(R.id.image_divider);
		income_type = (TextView) findViewById(R.id.income_type);
		account_status = (TextView) findViewById(R.id.account_status);
		wf_dexpiredate = (TextView) findViewById(R.id.wf_dexpiredate);
		yes_income = (TextView) findViewById(R.id.yes_income);
		have_money = (TextView) findViewById(R.id.have_money);
		cur_sum_money = (TextView) findViewById(R.id.cur_sum_money);
		year_rate = (TextView) findViewById(R.id.year_rate);
		wf_income = (TextView) findViewById(R.id.wf_income);
		text_account_status = (TextView) findViewById(R.id.text_account_status);
		wf_remaindays = (TextView) findViewById(R.id.wf_remaindays);

	}
	
	/**
	 * 账户信息
	 */
	private void setAccountInfo() {
		// 收益信息显示
		if (detail != null) {
			// vbillno must be non-null here; a temporary bill has no status section, so the bottom
			// layout and divider are hidden and the label switches to the transferable amount.
			if (detail.getVbillno().contains("临时")) {
				layout_buttom.setVisibility(View.GONE);
				image_divider.setVisibility(View.GONE);
				text_account_status.setText("可转金额");
				account_status.setText(detail.getNmaxmny());
			} else {
				text_account_status.setText("账户状态");
				// accstatus must be non-null since equals is called on it.
				String accstatus = detail.getAccstatus();
				if (accstatus.equals(STATUS[0])) {
					account_status
							.setTextColor(getResources().getColor(R.color.status_prepare_auditing_color));
				} else if (accstatus.equals(STATUS[1])) {
					account_status
							.setTextColor(getResources().getColor(R.color.status_being_auditing_color));
				} else {
					account_status
							.setTextColor(getResources().getColor(R.color.status_had_audited_color));
				}
				account_status.setText(accstatus);
			}

			income_type.setText(detail.getVbillno());// 收益类型
			wf_dexpiredate.setText(detail.getDexpiredate());// 到期日期
			yes_income.setText(FormatDotUtil.formatDotString(
					detail.getNdayrecmny(), 2));// 昨日收益
			have_money.setText(FormatDotUtil.formatDotString(
					detail.getNbalancemny(), 2));// 可取金额
			cur_sum_money.setText(FormatDotUtil.formatDotString(
					detail.getNtotalrecmny(), 2));// 累计收益
			// The rate is shown with four decimals and a percent sign, so it is held as a
			// percentage.
			year_rate.setText(FormatDotUtil.formatDotString(detail.getNrate(),
					4) + "%");// 年化收益率
			try {
				// 每日万份收益
				Float nrate = Float.valueOf((detail.getNrate()));
				// Dividing by 36500 (100 × 365) turns the yearly percentage into a daily fraction,
				// and multiplying by 10000 gives the yield on ten thousand. Example: rate 3.65
				// gives 36500 / 36500 = 1.0. A rate that does not parse leaves the field unchanged
				// because the exception is swallowed.
				float wf_incomes = (((nrate) * 10000) / 36500);
				wf_income.setText(FormatDotUtil
						.formatDotString(wf_incomes + "", 4)
						+ "元");
			} catch (Exception e) {

			}

			// 剩余天数
			try {
				// 到期日的间隔天数
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date myDate = sdf.parse(detail.getDexpiredate());
				Date curDate = sdf.parse(CommonUtils.getSystemDate());
				long time1 = myDate.getTime() - curDate.getTime();
				// Integer division by the milliseconds in a day truncates; both dates are parsed
				// at day precision, so an expiry ten days ahead gives 864000000 ms and 10.
				long dateTime = time1 / (1000 * 60 * 60 * 24);
				// An expiry today or in the past shows zero rather than a negative count.
				if (time1 <= 0) {
					wf_remaindays.setText("0天");
				} else
					wf_remaindays.setText(dateTime + "天");
			} catch (Exception e) {
				// An unparseable date only logs, leaving the remaining-days field unchanged.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only the left title button registers this listener, so any click here closes the screen.
		finish();
	}

}
