/*
 * A list row for one customer's finish-ratio figures. The constructor inflates the row layout into
 * this LinearLayout and caches seven text views: one for the customer name, and three each for the
 * month and the year (plan, actual sales, completion ratio). Each setter writes a string unchanged
 * into one view. Nothing is computed or formatted here, so callers must supply values that are
 * already formatted.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForDealerFinishRatioDetail extends LinearLayout{
	private Context context;
	private TextView dealer_finish_ratio_cust ;//客户名称
	private TextView dealer_finish_ratio_month_plan;//月份——计划
	private TextView dealer_finish_ratio_month_real;//月份——实销
	private TextView dealer_finish_ratio_month_fnsatio;//月份——完成比例
	private TextView dealer_finish_ratio_year_plan;//年度——计划
	private TextView dealer_finish_ratio_year_real;//年度——实销
	private TextView dealer_finish_ratio_year_fns_ratio;//年度——完成比例
	
	public BodyForDealerFinishRatioDetail(Context context) {
		super(context);
		this.context = context;
		// Inflating with attachToRoot true adds the layout's contents under this view, so the
		// lookups that follow search this view rather than a separate root.
		LayoutInflater.from(this.context).inflate(R.layout.bodydealerfinishratiodetaillist, this,
				true);
		dealer_finish_ratio_cust = (TextView) this.findViewById(R.id.dealer_finish_ratio_cust);
		dealer_finish_ratio_month_plan = (TextView) this.findViewById(R.id.dealer_finish_ratio_month_plan);
		dealer_finish_ratio_month_real = (TextView) this.findViewById(R.id.dealer_finish_ratio_month_real);
		dealer_finish_ratio_month_fnsatio = (TextView) this.findViewById(R.id.dealer_finish_ratio_month_fnsatio);
		dealer_finish_ratio_year_plan = (TextView) this.findViewById(R.id.dealer_finish_ratio_year_plan);
		dealer_finish_ratio_year_real = (TextView) this.findViewById(R.id.dealer_finish_ratio_year_real);
		dealer_finish_ratio_year_fns_ratio = (TextView) this.findViewById(R.id.dealer_finish_ratio_year_fns_ratio);
		
	}
	 public void setCustname(String custname ){
		 dealer_finish_ratio_cust.setText(custname);
	 }
	 
	 public void setMonthPlan(String monthPlan){
		 dealer_finish_ratio_month_plan.setText(monthPlan);
	 }
	 
	 public void setMonthReal(String monthReal){
		 dealer_finish_ratio_month_real.setText(monthReal);
	 }
	 
	 /**
	  * The ratio is shown exactly as given; this setter adds no percent sign and no rounding.
	  */
	 public void setMonthFinishRatio(String monthFnsRatio){
		 dealer_finish_ratio_month_fnsatio.setText(monthFnsRatio);
	 }
	 
	 public void setYearPlan(String yearPlan){
		 dealer_finish_ratio_year_plan.setText(yearPlan);
	 }
	 
	 public void setYearReal(String yearReal){
		 dealer_finish_ratio_year_real.setText(yearReal);
	 }
	 
	 public void setYearFinishRatio(String yearFnsRatio){
		 dealer_finish_ratio_year_fns_ratio.setText(yearFnsRatio);
	 }
}
