/*
 * Lets the user edit six company invoice fields and sends them back to the screen that opened it.
 * onCreate reads any starting values from the inherited bundle into string fields, and findView
 * then copies them into the edit boxes. The title's right button triggers setData, which trims the
 * boxes and returns their values under the same keys with result code 1. The left title button
 * closes the screen without setting a result.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_dwmc;
	private EditText et_nsrsbm;
	private EditText et_zcdz;
	private EditText et_zcdh;
	private EditText et_khyh;
	private EditText et_yhzh;
	/**
	 * Empty defaults, so the edit boxes show nothing when no bundle was supplied.
	 */
	private String invcomname = "";
	private String invtaxnum = "";
	private String invaddress = "";
	private String invtel = "";
	private String invbankname = "";
	private String invbankno = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		// This has to run before findView, which copies these values into the edit boxes.
		if (bundle != null) {

			invcomname = bundle.getString("invcomname");
			invtaxnum = bundle.getString("invtaxnum");
			invaddress = bundle.getString("invaddress");
			invtel = bundle.getString("invtel");
			invbankname = bundle.getString("invbankname");
			invbankno = bundle.getString("invbankno");

		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("公司信息", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);

		et_dwmc = (EditText) findViewById(R.id.et_dwmc);
		et_nsrsbm = (EditText) findViewById(R.id.et_nsrsbm);
		et_zcdz = (EditText) findViewById(R.id.et_zcdz);
		et_zcdh = (EditText) findViewById(R.id.et_zcdh);
		et_khyh = (EditText) findViewById(R.id.et_khyh);
		et_yhzh = (EditText) findViewById(R.id.et_yhzh);
		
		et_dwmc.setText(invcomname);
		et_nsrsbm.setText(invtaxnum);
		et_zcdz.setText(invaddress);
		et_zcdh.setText(invtel);
		et_khyh.setText(invbankname);
		et_yhzh.setText(invbankno);
		
		
		
	}

	@Override
	public void onClick(View v) {
		// The left title button only closes the screen, and the right (confirm) button returns the
		// edited data.
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else if (v.getId() == com_title_one.getRightId()) {
			setData();
		}
	}

	/**
	 * Returns the trimmed values under the same keys onCreate reads, so a caller can pass them
	 * straight back in on the next visit. Result code 1 separates this screen's reply from the
	 * invoice address screen's code 2.
	 */
	private void setData() {
		invcomname = et_dwmc.getText().toString().trim();
		invtaxnum = et_nsrsbm.getText().toString().trim();
		invaddress = et_zcdz.getText().toString().trim();
		invtel = et_zcdh.getText().toString().trim();
		invbankname = et_khyh.getText().toString().trim();
		invbankno = et_yhzh.getText().toString().trim();
		
		
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("invcomname", invcomname);
		bundle.putString("invtaxnum", invtaxnum);
		bundle.putString("invaddress", invaddress);
		bundle.putString("invtel", invtel);
		bundle.putString("invbankname", invbankname);
		bundle.putString("invbankno", invbankno);
		
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
		
		
	}

}
