/*
 * Shows one refund or transfer application, taken from a serialized ApplyRecordBean in the "MODEL"
 * extra. The business type picks the wording: 3 means a transfer, any other value a refund, and 1
 * and 2 name the two refund kinds. The bill status picks the four-step progress display: 1 marks
 * step two as in progress, 2 marks steps one to three done and step four in progress, and 3 marks
 * every step done and changes the notice icon. When the activity has no extras, only the title
 * bar's back action and the number fonts are set up.
 */
package com.sytalix.ec.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.ApplyRecordBean;
import com.sytalix.ec.layout.TitleLayoutOne;

import java.math.RoundingMode;

/**
 * 退款详情
 */
public class RefundDetailsActivity extends BaseActivity {

	private ApplyRecordBean model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_refund_detail);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		com_title_one.setBack(this);

		TextView tv_needDayText = (TextView) findViewById(R.id.tv_needDayText);
		TextView tv_tkje = (TextView) findViewById(R.id.tv_tkje);
		TextView tv_num = (TextView) findViewById(R.id.tv_num);
		TextView tv_num_y = (TextView) findViewById(R.id.tv_num_y);

		// 	单据编号
		TextView tv_djbh_num = (TextView) findViewById(R.id.tv_djbh_num);
		//申请时间
		TextView tv_sqsj_num = (TextView) findViewById(R.id.tv_sqsj_num);
		//交易类型
		TextView tv_jylx_num = (TextView) findViewById(R.id.tv_jylx_num);

		ImageView iv_notice = (ImageView) findViewById(R.id.iv_notice);
		ImageView iv_step1 = (ImageView) findViewById(R.id.iv_step1);
		ImageView iv_step2 = (ImageView) findViewById(R.id.iv_step2);
		ImageView iv_step3 = (ImageView) findViewById(R.id.iv_step3);
		ImageView iv_step4 = (ImageView) findViewById(R.id.iv_step4);
		TextView tv_tjsq = (TextView) findViewById(R.id.pda_tv_tjsq);
		TextView tv_xtsh = (TextView) findViewById(R.id.pda_tv_xtsh);
		TextView tv_yhzz = (TextView) findViewById(R.id.pda_tv_yhzz);
		TextView tv_jywc = (TextView) findViewById(R.id.pda_tv_jywc);

		//程序中获取字体，自定义字体
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
		//为字体控件添加字体
		tv_num.setTypeface(fontFace);
		tv_num_y.setTypeface(fontFace);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The bean is used without a null check, so any caller that passes extras must include
			// "MODEL".
			model = (ApplyRecordBean) bundle.getSerializable("MODEL");

			// businessType is an Integer and is unboxed in each comparison below, so a null value
			// would throw.
			Integer businessType = model.getBusinessType();
			// Type 3 gets the transfer title; every other type gets the refund title.
			intiTitle_one(businessType==3?"转款详情":"退款详情",View.GONE);

			tv_tkje.setText(businessType==3?"转款金额":"退款金额");
			// Status 3 shows the completed text for the type; any other status shows the expected
			// completion text.
			tv_needDayText.setText(model.getBillStatus()==3? businessType==3?"转款已完成":"退款已完成":"预计"+model.getNeedDayText()+"完成");
			// The amount is shown with exactly two decimals: 12.345 becomes "12.35", and 100 first
			// becomes 1E+2 under stripTrailingZeros, then setScale and toPlainString turn it into
			// "100.00".
			tv_num.setText(model.getMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
			tv_djbh_num.setText(model.getBillNo());
			tv_sqsj_num.setText(model.getApplyTime());
			// Type 1 is a goods payment refund, 2 a deposit refund, and any other value a deposit
			// moved to goods payment.
			tv_jylx_num.setText(businessType == 1 ? "货款退款" : (model.getBusinessType() == 2 ? "保证金退款" : "保证金转货款"));

			int billStatus= model.getBillStatus();
			// Status 1: submit done, review in progress, the last two steps still to do, and only
			// the review label shown in dark text.
			if (billStatus == 1){
				iv_step1.setImageResource(R.drawable.ic_done);
				iv_step2.setImageResource(R.drawable.ic_doing);
				iv_step3.setImageResource(R.drawable.ic_to_do);
				iv_step4.setImageResource(R.drawable.ic_to_do);
				tv_tjsq.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_xtsh.setTextColor(ContextCompat.getColor(context, R.color.black_333));
				tv_yhzz.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_jywc.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
			}else if (billStatus == 2){
				iv_step1.setImageResource(R.drawable.ic_done);
				iv_step2.setImageResource(R.drawable.ic_done);
				iv_step3.setImageResource(R.drawable.ic_done);
				iv_step4.setImageResource(R.drawable.ic_doing);
				tv_tjsq.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_xtsh.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_yhzz.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_jywc.setTextColor(ContextCompat.getColor(context, R.color.black_333));
			}else if (billStatus == 3){
				// Status 3 also swaps the notice icon to the completed one, and every label goes
				// grey.
				iv_notice.setImageResource(R.drawable.ic_done_details);
				iv_step1.setImageResource(R.drawable.ic_done);
				iv_step2.setImageResource(R.drawable.ic_done);
				iv_step3.setImageResource(R.drawable.ic_done);
				iv_step4.setImageResource(R.drawable.ic_done);
				tv_tjsq.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_xtsh.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_yhzz.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
				tv_jywc.setTextColor(ContextCompat.getColor(context, R.color.gray_b0b1b5));
			}
		}
	}
}
