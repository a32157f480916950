/*
 * Shows the income details of one bill passed as the Serializable "Bills" extra: type,
 * per-ten-thousand income, balance, income amount, date and annual rate, with a back button that
 * finishes the screen. Amounts are formatted to two decimal places and rates to four.
 */
package com.app.hs.activity.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

/**
 *  收益详情
 */

public class ShowIncomeDetailsActivity extends CommonActivity {
	private TextView show_income_type,//收益类型
	show_wanfen_income,//万分收益
	show_adv_balance,//代垫后还款余额
	show_income_money,//收益金额
	show_income_date,//收益日期
	show_year_rate;//年化率
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_income_details);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("收益详情");
		Button button_left_red = (Button) findViewById(R.id.title_leftbutton);
		button_left_red.setVisibility(View.VISIBLE);
		button_left_red.setText("返回");
		button_left_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		show_income_type=(TextView) findViewById(R.id.show_income_type);
		show_wanfen_income=(TextView) findViewById(R.id.show_wanfen_income);
		show_adv_balance=(TextView) findViewById(R.id.show_adv_balance);
		show_income_money=(TextView) findViewById(R.id.show_income_money);
		show_income_date=(TextView) findViewById(R.id.show_income_date);
		show_year_rate=(TextView) findViewById(R.id.show_year_rate);
		setData();

	}
	private void setData() {
		Bills rt=(Bills) getIntent().getSerializableExtra("Bills");
		show_income_type.setText(rt.getVtypename());
		try {
			// nrate is scaled by 10000/36500; for example "3.65" gives 3.65*10000/36500 = 1.0,
			// shown as four decimals. A null or unparsable nrate throws here and is caught, so
			// only this field stays blank while the others are still filled.
			Float wanfenf=Float.valueOf(rt.getNrate()); 
			wanfenf=wanfenf*10000/36500;
			String nwanfenins=String.valueOf(wanfenf);
			show_wanfen_income.setText(FormatDotUtil.formatDotString(nwanfenins, 4));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		show_adv_balance.setText(FormatDotUtil.formatDotString(rt.getNreceiptmny(), 2));
		show_income_money.setText(FormatDotUtil.formatDotString(rt.getNincomemny(), 2));
		show_year_rate.setText(FormatDotUtil.formatDotString(rt.getNrate(), 4)+"%");
		show_income_date.setText(rt.getDreceiptdate());
	}

	

}
