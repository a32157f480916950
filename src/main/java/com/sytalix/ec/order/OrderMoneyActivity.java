/*
 * Computes a collection amount from a unit price. It reads a quantity "num" from the bundle, and
 * as the user types a unit price into car_ed, egine_ed is filled with unit price × num. Submitting
 * returns both strings. The title bar's left button and the back key return empty strings. Every
 * exit calls setResult with code 0, so callers can tell the outcomes apart only by the extras.
 */
package com.sytalix.ec.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.MyTools;

public class OrderMoneyActivity extends BaseActivity implements
		View.OnClickListener {
	/**单价和金额*/
	EditText car_ed,egine_ed;
	/**提交*/
	TextView bn;
	private Double num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(bundle!=null){
			// num is set only when a bundle is present, and the watcher below multiplies by it.
			num = Double.parseDouble(bundle.getString("num"));
		}

		setContentView(R.layout.activity_money);
		// 初始化视图
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_money, this, View.GONE, R.string.app_ok);
		car_ed=(EditText)findViewById(R.id.car_ed);
		egine_ed=(EditText)findViewById(R.id.egine_ed);
		bn=(TextView)findViewById(R.id.bn);
		car_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				// 单价被清空时金额也清空
				if(TextUtils.isEmpty(text.toString())){
					egine_ed.setText("");
					return;
				}
				Double danjia;
				try {
					danjia =Double.parseDouble(text.toString());
				} catch (NumberFormatException e) {
					egine_ed.setText("");
					return;
				}
				// Multiplies the unit price by the quantity. With num 3 and input 2.5, the total
				// shows "7.5", and input 2 shows "6.0".
				Double total =danjia*num;
				egine_ed.setText(total+"");
			}
		});
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int intid = view.getId();
		if (intid == com_title_one.getLeftId()) {
			Intent in = new Intent();
			in.putExtra("car_ed", "");
			in.putExtra("egine_ed","");
			setResult(0, in);
			finish();

		}
		if (intid == bn.getId()) {
			Intent in = new Intent();
			// An empty amount blocks the return. The check on the unit price only shows a message.
			if(TextUtils.isEmpty(car_ed.getText().toString().trim())){
				MyTools.toMSG(this,"请填写收款单价");
			}
			if(TextUtils.isEmpty(egine_ed.getText().toString().trim())){
				MyTools.toMSG(this,"请填写收款金额");
			}else{
				in.putExtra("car_ed", car_ed.getText().toString().trim());
				in.putExtra("egine_ed", egine_ed.getText().toString().trim());
				setResult(0, in);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent();
		in.putExtra("car_ed", "");
		in.putExtra("egine_ed","");
		setResult(0, in);
		finish();
	}
}
