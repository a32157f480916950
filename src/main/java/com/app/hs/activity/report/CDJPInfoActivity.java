/*
 * Shows one detail row, received as the "CDJP_VO" Intent extra from the list screen, as read-only
 * text. onCreate reads the extra first, then initViews binds each TextView and fills it from the
 * row's getters. Some values get text substitutions: a literal "null" count or deposit becomes
 * empty, a missing claim amount becomes "0.0", and a missing memo becomes a placeholder. The back
 * button's click closes the screen.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.CDJP_VO;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class CDJPInfoActivity extends  CommonActivity implements  View.OnClickListener {
private TextView textView;
private Button leftButton;
private TextView  	 cdjp_corp;//公司
private TextView  	 cdjp_kj_month;//兑奖月份

private TextView  	cdjp_agreement_count;//框架协议数量

private TextView  	 cdjp_agreement_plemoney;//协议保证金金额
private TextView  	 cdjp_cmt_pay_pledgemoney;//已收保证金
private TextView  	 cdjp_pledge_money_ratio;//保证金比例

private TextView  	 cdjp_custname;//客户名称
private TextView  	 cdjp_receive_sum;//累计收款
private TextView  	 cdjp_accept_count;//承兑数量
private TextView  	 cdjp_accept_ratio;//承兑量比例

private TextView  	 cdjp_reward_money;//奖赔金额
private TextView  	 cdjp_compensate_money;//赔偿金额
private TextView  	 cdjp_diffence_balance;//差额余额

private TextView  	 cdjp_bill_date;//结账日期
private TextView 	 cdjp_remark;//备注


/**
 * Null when the extra is absent. In that case every value view keeps its layout text.
 */
CDJP_VO detail=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdjp_detail_info);
		
		// This must come before initViews, which reads detail to fill the views.
		detail = (CDJP_VO) getIntent().getSerializableExtra("CDJP_VO");
		
		initViews();
		
	}

	private void initViews() {
		
		textView = (TextView) findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);
		textView.setText("承兑奖赔详情");
		leftButton.setVisibility(Button.VISIBLE);
		leftButton.setText("返回");
	
		cdjp_corp = (TextView)findViewById(R.id.cdjp_corp);//公司
		cdjp_kj_month = (TextView)findViewById(R.id.cdjp_kj_month);//兑奖月份
		
		cdjp_agreement_count = (TextView)findViewById(R.id.cdjp_agreement_count);//框架协议数量
		
		cdjp_agreement_plemoney = (TextView)findViewById(R.id.cdjp_agreement_plemoney);//协议保证金金额
		cdjp_cmt_pay_pledgemoney = (TextView)findViewById(R.id.cdjp_cmt_pay_pledgemoney);//已收保证金
		cdjp_pledge_money_ratio = (TextView)findViewById(R.id.cdjp_pledge_money_ratio);//保证金比例
		
		cdjp_custname = (TextView)findViewById(R.id.cdjp_custname);//客户名称
		cdjp_receive_sum = (TextView)findViewById(R.id.cdjp_receive_sum);//累计收款
		cdjp_accept_count = (TextView)findViewById(R.id.cdjp_accept_count);//承兑数量
		cdjp_accept_ratio = (TextView)findViewById(R.id.cdjp_accept_ratio);//承兑量比例
		
		cdjp_reward_money = (TextView)findViewById(R.id.cdjp_reward_money);//奖赔金额
		cdjp_compensate_money = (TextView)findViewById(R.id.cdjp_compensate_money);//赔偿金额
		cdjp_diffence_balance = (TextView)findViewById(R.id.cdjp_diffence_balance);//差额余额
		
		cdjp_bill_date = (TextView)findViewById(R.id.cdjp_bill_date);//结账日期
		cdjp_remark = (TextView)findViewById(R.id.cdjp_remark);//备注
		
		if(detail !=null){
			cdjp_corp.setText(detail.getPk_corp());
			cdjp_kj_month.setText(detail.getBegindate());
			// A field holding the literal text "null" is shown as empty rather than as that word.
			// The same rule applies to the deposit amount below.
			if(detail.getNctnum().equals("null")){
				cdjp_agreement_count.setText("");
			}else{
				cdjp_agreement_count.setText(detail.getNctnum());
			}
			
			cdjp_agreement_plemoney.setText(detail.getNctbjzmny());
			
			if(detail.getNpositbjzmny().equals("null")){
				cdjp_cmt_pay_pledgemoney.setText("");
			}else{
				cdjp_cmt_pay_pledgemoney.setText(detail.getNpositbjzmny());
			}
			cdjp_pledge_money_ratio.setText(detail.getDbjzrate());
			
			cdjp_receive_sum.setText(detail.getNtotalgetmny());
			cdjp_accept_count.setText(detail.getNcdmny());
			cdjp_accept_ratio.setText(detail.getDcdrate());
			
			cdjp_custname.setText(detail.getCustname());
			cdjp_reward_money .setText(detail.getNbounsmny());
			
			// Null, "null" after trimming, or blank all become "0.0". For example, "  null " trims
			// to "null" and is shown as 0.0.
			String nclaimmny=detail.getNclaimmny();
			System.out.println("nclaimmny-------------"+"null".equals(nclaimmny));
			if(nclaimmny==null||nclaimmny.trim().equals("null")||nclaimmny.trim().length()==0){
				nclaimmny="0.0";
			}
			
			cdjp_compensate_money.setText(nclaimmny);
			cdjp_diffence_balance.setText(detail.getNdiffermny());
			cdjp_bill_date.setText(detail.getDbilldate());
			
			String vmemo=detail.getVmemo();
			System.out.println("remark-------------------"+vmemo);
			// Same three checks as the claim amount, but the fallback is the placeholder text
			// instead of a number.
			if(vmemo==null||vmemo.trim().equals("null")||vmemo.trim().length()==0){
				vmemo="无";
			}
			cdjp_remark.setText(vmemo);
			
			
		}
		
			
		
	}
	

	/**
	 * Only the back button is given this listener, so any click that arrives here closes the
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
		
	}


}
