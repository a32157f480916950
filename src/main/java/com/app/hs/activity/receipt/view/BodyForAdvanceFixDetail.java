/*
 * A row for a fixed-account summary. The constructor inflates body_fixaccount and keeps five
 * TextViews. The setters write strings into those views, adding a 元 or % suffix. setnrate also
 * works out the daily income per ten thousand from the annual rate and shows it in a separate
 * view.
 */
package com.app.hs.activity.receipt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.R;

public class BodyForAdvanceFixDetail extends RelativeLayout {
	private Context context;
	private TextView fixaccount_vbillno;
	private TextView fixaccount_has;
	private TextView fixaccount_yest;
	private TextView fixaccount_rate;// 预计年化
	private TextView fixaccount_income;// 每万份每日收益
	public BodyForAdvanceFixDetail(Context context) {
	super(context);
	this.context = context;
	LayoutInflater.from(context).inflate(R.layout.body_fixaccount, this, true);
	fixaccount_vbillno=(TextView) findViewById(R.id.fixaccount_vbillno);
	fixaccount_has=(TextView) findViewById(R.id.fixaccount_has);
	fixaccount_yest=(TextView) findViewById(R.id.fixaccount_yest);
	fixaccount_rate=(TextView) findViewById(R.id.fixaccount_rate);
	fixaccount_income=(TextView) findViewById(R.id.fixaccount_income);
	
}
	public void setvbillno(String vbillno) {
		fixaccount_vbillno.setText(vbillno);
	}
	public void setnbalancemny(String nbalancemny){
		fixaccount_has.setText(nbalancemny+"元");
	}
	public void setndayrecmny(String ndayrecmny){
		// Double.parseDouble throws NumberFormatException on a non-numeric string and
		// NullPointerException on null, so the caller must pass a parseable number.
		if(Double.parseDouble(ndayrecmny) <0){
			fixaccount_yest.setText(ndayrecmny+"元");
		}else{
			fixaccount_yest.setText(ndayrecmny+"元");
		}
	}
	public void setnrate(String nrate){
		fixaccount_rate.setText(nrate+"%");
		if(nrate!=null){
			// Example: nrate "3.65" gives 3.65*10000/36500 = 1.0, which FormatDotUtil formats to
			// four places. A non-numeric rate throws inside the try; the catch swallows it and the
			// income view keeps its previous text.
			try{
				// 每万份每日收益 = 年化利率(%) * 10000 / 36500，保留4位小数
				String income = FormatDotUtil.formatDotString(String.valueOf(Float.valueOf(nrate).floatValue()*10000F/36500F), 4);
				fixaccount_income.setText(income+"元");
			}catch (Exception e) {
			}
		}
	}

}
