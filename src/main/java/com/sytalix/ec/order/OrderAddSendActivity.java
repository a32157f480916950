/*
 * Reuses the parent's form and save, and only changes how the plate field is filled. The field is
 * made unfocusable so the keyboard does not open, and a tap opens the matching screen whose result
 * is written into the field.
 */
package com.sytalix.ec.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.activity.MatchCarActivity;

/**
 * 受监控客户（edit_state "N"）新增车辆：车牌号不能手填，点车牌号栏到 MatchCarActivity 从定位车辆中匹配选择（返回 "carNum"）。
 */
public class OrderAddSendActivity extends OrderAddSendCommonActivity {
	private static final int MATCH_CAR = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		et_car_no.setFocusable(false);
		et_car_no.setHint("点击匹配车牌号");
		et_car_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(OrderAddSendActivity.this, MatchCarActivity.class), MATCH_CAR);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parent's handling runs first. Only request MATCH_CAR with RESULT_OK and data fills
		// the field, so a cancelled match leaves the old text.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MATCH_CAR && resultCode == RESULT_OK && data != null) {
			et_car_no.setText(data.getStringExtra("carNum"));
		}
	}
}
