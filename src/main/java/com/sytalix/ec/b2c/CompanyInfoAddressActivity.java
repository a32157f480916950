/*
 * Edits the recipient details for invoice delivery: name, phone, detailed address, and a region
 * chosen on AddressSelectActivity. Starting values come from the inherited bundle, and the region
 * text shows a prompt string whenever no region info is held. Tapping llayout_djxz opens the
 * region picker, and its result updates both the region text and the region id. The title's right
 * button runs setData, which returns all five values under the keys read at startup with result
 * code 2.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

import org.apache.axis.utils.StringUtils;

public class CompanyInfoAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText et_name;
	private EditText et_sj;
	private EditText et_xxdz;
	private TextView tv_ssq;
	private String invrecname = "";
	private String invrectel = "";
	private String invdetailaddr = "";
	private String invrecregionid = "";
	private String invrecregioninfo = "";
	private LinearLayout llayout_djxz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_address);
		if (bundle != null) {

			invrecname = bundle.getString("invrecname");
			invrectel = bundle.getString("invrectel");
			invdetailaddr = bundle.getString("invdetailaddr");
			invrecregionid = bundle.getString("invrecregionid");
			invrecregioninfo = bundle.getString("invrecregioninfo");
		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("配送发票地址", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);

		et_name = (EditText) findViewById(R.id.et_name);
		et_sj = (EditText) findViewById(R.id.et_sj);
		tv_ssq = (TextView) findViewById(R.id.tv_ssq);
		et_xxdz = (EditText) findViewById(R.id.et_xxdz);
		llayout_djxz = (LinearLayout) findViewById(R.id.llayout_djxz);
		// Shows the prompt string when the region info is null or empty; setData later treats that
		// exact prompt as meaning no region.
		if (StringUtils.isEmpty(invrecregioninfo)) {
			tv_ssq.setText("请选择地址");
		} else {
			tv_ssq.setText(invrecregioninfo);
		}
		llayout_djxz.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else if (v.getId() == com_title_one.getRightId()) {
			setData();
		} else if (v.getId() == R.id.llayout_djxz) {
			Intent intent = new Intent(context, AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			// Passes the current region text so the picker can start from it.
			bundle.putString("areaInfo", invrecregioninfo);
			intent.putExtras(bundle);
			startActivityForResult(intent, 115);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on the result code rather than the request code, so the region is taken only
		// when the picker reports 115.
		if (resultCode == 115) {
			Bundle bundle = data.getExtras();
			if(bundle!=null){
				invrecregioninfo=bundle.getString("areaInfo");
				// The region id comes from the picker's "provinceId" extra and is kept only in
				// this field until setData returns it.
				invrecregionid=bundle.getString("provinceId");
				if (StringUtils.isEmpty(invrecregioninfo)) {
					tv_ssq.setText("请选择地址");
				} else {
					tv_ssq.setText(invrecregioninfo);
				}
			}
		}
	}

	private void setData() {
		invrecname = et_name.getText().toString().trim();
		invrectel = et_sj.getText().toString().trim();
		// The region text is read back from the view, so it is either real region info or the
		// prompt.
		invrecregioninfo = tv_ssq.getText().toString().trim();
		invdetailaddr = et_xxdz.getText().toString().trim();
		// Turns the prompt back into an empty string so the caller never receives it as an
		// address.
		if(invrecregioninfo.equals("请选择地址")){
			invrecregioninfo="";
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("invrecname", invrecname);
		bundle.putString("invrectel", invrectel);
		bundle.putString("invdetailaddr", invdetailaddr);
		bundle.putString("invrecregionid", invrecregionid);
		bundle.putString("invrecregioninfo", invrecregioninfo);

		intent.putExtras(bundle);
		// Result code 2 separates this screen's reply from CompanyInfoActivity's code 1.
		setResult(2, intent);
		finish();

	}

}
