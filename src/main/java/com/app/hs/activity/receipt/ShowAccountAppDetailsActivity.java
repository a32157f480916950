/*
 * Shows the fields of one application bill that arrives as the Serializable "Bills" extra, with a
 * back button that finishes the screen. The out-type and rate rows are swapped for an
 * application-amount row in two cases: when the intent carries flag 11, or when the bill's intype
 * is a particular subsidy label. ShowAccountAppActivity starts this screen without a flag, so the
 * extra defaults to 0 and only the intype check applies there.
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

public class ShowAccountAppDetailsActivity extends CommonActivity {
	private TextView show_out_type,//出账产品类型
	            show_app_date,//申请日期
	            show_trade_money,//交易金额
	            show_app_rate,//年化收益
	            show_current_status,//当前状态
	            show_into_type,//入账产品类型
	            apply_show_trade_money;//交易金额(入账)
	LinearLayout ly_out,ly_rate,apply_ly;          
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_accountapp_details);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("资金详情");
		Button button_left_red = (Button) findViewById(R.id.title_leftbutton);
		button_left_red.setVisibility(View.VISIBLE);
		button_left_red.setText("返回");
		button_left_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		show_out_type=(TextView)findViewById(R.id.show_out_type);
		show_app_date=(TextView)findViewById(R.id.show_app_date);
		show_trade_money=(TextView)findViewById(R.id.show_trade_money);
		show_app_rate=(TextView)findViewById(R.id.show_app_rate);
		show_current_status=(TextView)findViewById(R.id.show_current_status);
		show_into_type=(TextView)findViewById(R.id.show_into_type);
		apply_show_trade_money=(TextView)findViewById(R.id.apply_show_trade_money);
		ly_out=(LinearLayout)findViewById(R.id.ly_out);         
		ly_rate=(LinearLayout)findViewById(R.id.ly_rate);
		apply_ly=(LinearLayout)findViewById(R.id.apply_ly);
	
		// With flag 11 the amount shown comes from the apply_money extra. setData can still
		// overwrite it with vdef11 if intype matches.
		if(getIntent().getIntExtra("flag", 0)==11){
			ly_out.setVisibility(View.GONE);
			ly_rate.setVisibility(View.GONE);
			apply_ly.setVisibility(View.VISIBLE);
			apply_show_trade_money.setText(getIntent().getStringExtra("apply_money"));
		}
		
		setData();
		
		
	}
	private void setData() {
		Bills details=(Bills) getIntent().getSerializableExtra("Bills");
		String outtype=details.getOuttype();
		String dmakedate=details.getDmakedate();
		String intype=details.getIntype();
		// The rate is formatted to four decimal places and shown with a percent sign.
		String nrate=FormatDotUtil.formatDotString(details.getNrate(), 4)+"%";
		show_out_type.setText(outtype);
		show_app_date.setText(dmakedate);
		show_into_type.setText(intype);
		show_app_rate.setText(nrate);
		// For this intype the amount row shows vdef11 in place of the hidden out-type and rate
		// rows.
		if(intype.equals("退运费补贴")){
			ly_out.setVisibility(View.GONE);
			ly_rate.setVisibility(View.GONE);
			apply_ly.setVisibility(View.VISIBLE);
			apply_show_trade_money.setText(details.getVdef11());
		}
	    show_current_status.setText(details.getVbillstatus());
		// The trade amount is always set from napplymny, even when its row is hidden.
		show_trade_money.setText(details.getNapplymny());

	}

}
