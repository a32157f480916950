/*
 * Shows every field of one shipment record, passed as a serializable extra named
 * "SendCommidityVO", on a read-only screen with a back button. The record is read in onCreate
 * before initViews, so the views are filled as soon as they are found.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.SendCommidityVO;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class SendCommidityInfoActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * Null when the activity is started without the extra; the text views then keep whatever their
	 * layout sets.
	 */
	SendCommidityVO detail = null;
	
	private TextView textView;
	private Button leftButton;
	/** 公司名称 **/
	private TextView sendcommidity_corp;
	/** 交易日期 **/
	private TextView sendcommidity_date;
	/** 交易单号 **/
	private TextView sendcommidity_code;
	/** 客户名称 **/
	private TextView sendcommidity_cust;
	/** 产品名称 **/
	private TextView sendcommidity_cmt_type;
	/**  数量 **/
	private TextView sendcommidity_count;
	/**  车牌号 **/
	private TextView sendcommidity_car_num;
	/**  订单号 **/
	private TextView sendcommidity_order_num;
	/**  厂批号 **/
	private TextView sendcommidity_cmt_num;
	/**  出厂时间 **/
	private TextView sendcommidity_out_factory_date;
	/**  备注 **/
	private TextView sendcommidity_remark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_comm_detail_info);
		detail = (SendCommidityVO) this.getIntent().getSerializableExtra("SendCommidityVO");
		initViews();
	}

	private void initViews() {
		textView = (TextView) findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);
		textView.setText("发货详情");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		
		sendcommidity_corp = (TextView) findViewById(R.id.sendcommidity_corp);
		sendcommidity_date = (TextView) findViewById(R.id.sendcommidity_date);
		sendcommidity_code = (TextView) findViewById(R.id.sendcommidity_code);
		sendcommidity_cust = (TextView) findViewById(R.id.sendcommidity_cust);
		sendcommidity_cmt_type = (TextView) findViewById(R.id.sendcommidity_cmt_type);
		sendcommidity_count = (TextView) findViewById(R.id.sendcommidity_count);
		sendcommidity_car_num = (TextView) findViewById(R.id.sendcommidity_car_num);
		sendcommidity_order_num = (TextView) findViewById(R.id.sendcommidity_order_num);
		sendcommidity_cmt_num = (TextView) findViewById(R.id.sendcommidity_cmt_num);
		sendcommidity_out_factory_date = (TextView) findViewById(R.id.sendcommidity_out_factory_date);
		sendcommidity_remark = (TextView) findViewById(R.id.sendcommidity_remark);
		
		// Each getter's value goes straight into its matching view, and only the remark below is
		// changed first.
		if(detail != null) {
			sendcommidity_corp.setText(detail.getUnitshortname());
			sendcommidity_date.setText(detail.getTjdate());
			sendcommidity_code.setText(detail.getVsourcebillcode());
			sendcommidity_cust.setText(detail.getCustname());
			sendcommidity_cmt_type.setText(detail.getInvname());
			sendcommidity_count.setText(detail.getNoutnum());
			sendcommidity_car_num.setText(detail.getCvehicle());
			sendcommidity_order_num.setText(detail.getVnote());
			sendcommidity_cmt_num.setText(detail.getCbatchcode());
			sendcommidity_out_factory_date.setText(detail.getTmaketime());
			
			// A remark that is null, blank or the literal text "null" is shown as 无.
			String vdef4 = detail.getVdef4();
			if (vdef4 == null || vdef4.trim().equals("null") || vdef4.trim().length() == 0)
				vdef4 = "无";
			sendcommidity_remark.setText(vdef4);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view that uses this listener, so any click here closes the
		// screen.
		finish();
	}

}
