/*
 * A list row for a gifted-goods shipment record. The constructor inflates the layout and caches
 * five text views for date, vehicle plate, goods name, quantity and summary. setDate,
 * setCementType and setks copy text unchanged, while setCarNum and setCount prepend a fixed label.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForSendCommDetail extends RelativeLayout {
	private Context context;
	private TextView bodysendcomm_date;// 日期
	private TextView bodysendcomm_car_num;// 车牌号
	private TextView bodysendcomm_cmt_type;// 货物名称
	private TextView bodysendcomm_count;// 赠送数量
	private TextView tv_ks;// 摘要

	public BodyForSendCommDetail(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.bodysendcommdetaillist, this, true);

		bodysendcomm_date = (TextView) this.findViewById(R.id.bodysendcomm_date);
		bodysendcomm_car_num = (TextView) this.findViewById(R.id.bodysendcomm_car_num);
		bodysendcomm_cmt_type = (TextView) this.findViewById(R.id.bodysendcomm_cmt_type);
		bodysendcomm_count = (TextView) this.findViewById(R.id.bodysendcomm_count);
		tv_ks = (TextView) this.findViewById(R.id.tv_ks);

	}

	public void setks(String ks) {
		tv_ks.setText(ks);
	}

	public void setDate(String date) {
		bodysendcomm_date.setText(date);
	}

	public void setCarNum(String carNum) {
		// Prefixes a fixed label by string concatenation, so a null argument displays the label
		// followed by the text null.
		bodysendcomm_car_num.setText("车号:" + carNum);
	}

	/**
	 * Uses the same labelled form as setCarNum: given 20, the view reads the label and then 20.
	 */
	public void setCount(String commCount) {
		bodysendcomm_count.setText("数量:" + commCount);
	}

	public void setCementType(String cmtType) {
		bodysendcomm_cmt_type.setText(cmtType);
	}

}
