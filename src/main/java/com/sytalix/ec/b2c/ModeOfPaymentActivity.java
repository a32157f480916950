/*
 * Lets the user pick one of up to three payment options, which rows are offered depending on the
 * incoming pickway, and returns paymode with result code 3. The checkboxes act as a single choice:
 * clicking one clears the others, makes them clickable again, locks the clicked one and sets
 * paymode. The incoming paymode checks and locks its matching box at start.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

public class ModeOfPaymentActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox cb_ddzf, cb_dz, cb_zxfk;
	private RelativeLayout rlayout_ddzf, rlayout_dz, rlayout_zxfk;
	
	private String pickway;
	private String paymode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode_of_pay);
		if (bundle != null) {
			pickway = bundle.getString("pickway");
			paymode = bundle.getString("paymode");
		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("选择支付方式", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);

		rlayout_ddzf = (RelativeLayout) findViewById(R.id.rlayout_ddzf);
		rlayout_dz = (RelativeLayout) findViewById(R.id.rlayout_dz);
		rlayout_zxfk = (RelativeLayout) findViewById(R.id.rlayout_zxfk);

		cb_ddzf = (CheckBox) findViewById(R.id.cb_ddzf);
		cb_dz = (CheckBox) findViewById(R.id.cb_dz);
		cb_zxfk = (CheckBox) findViewById(R.id.cb_zxfk);

		cb_ddzf.setOnClickListener(this);
		cb_dz.setOnClickListener(this);
		cb_zxfk.setOnClickListener(this);

		// With pickway "2" the cb_dz row is hidden and cb_ddzf is relabelled. With pickway "3"
		// only the cb_zxfk row remains, and it cannot be clicked.
		if (pickway.equals("2")) {
			rlayout_dz.setVisibility(View.GONE);
			cb_ddzf.setText("到厂支付");
		}
		if (pickway.equals("3")) {
			rlayout_ddzf.setVisibility(View.GONE);
			rlayout_dz.setVisibility(View.GONE);
			cb_zxfk.setClickable(false);
		}
				
		// Both "1" and "2" map to cb_ddzf. Which of the two is stored when it is clicked depends
		// on pickway.
		if (paymode.equals("1") || paymode.equals("2")) {
			cb_ddzf.setChecked(true);
			cb_ddzf.setClickable(false);
		}
		if (paymode.equals("4")) {
			cb_zxfk.setChecked(true);
			cb_zxfk.setClickable(false);
		}
		if (paymode.equals("5")) {
			cb_dz.setChecked(true);
			cb_dz.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			this.finish();
			return;
		}
		if (id == com_title_one.getRightId()) {
			Bundle bundle = new Bundle();
			// If no box was clicked, the paymode passed in is returned unchanged.
			bundle.putString("paymode", paymode);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			this.setResult(3, intent);
			this.finish();
			return;
		}
		if (id == R.id.cb_ddzf) {
			// Locking the checked box stops a second tap from unchecking it and leaving no option
			// selected.
			cb_ddzf.setClickable(false);
			cb_dz.setClickable(true);
			cb_zxfk.setClickable(true);
			cb_dz.setChecked(false);
			cb_zxfk.setChecked(false);
			
			// For example, pickway "2" stores "2", while any other pickway stores "1".
			if (pickway.equals("2")) {
				paymode = "2";//到厂支付
			} else {
				paymode = "1";
			}
		}
		if (id == R.id.cb_dz) {
			cb_ddzf.setClickable(true);
			cb_dz.setClickable(false);
			cb_zxfk.setClickable(true);
			cb_ddzf.setChecked(false);
			cb_zxfk.setChecked(false);
			paymode = "5";
		}
		if (id == R.id.cb_zxfk) {
			cb_ddzf.setClickable(true);
			cb_dz.setClickable(true);
			cb_zxfk.setClickable(false);
			cb_ddzf.setChecked(false);
			cb_dz.setChecked(false);
			paymode = "4";
		}
	}
}
