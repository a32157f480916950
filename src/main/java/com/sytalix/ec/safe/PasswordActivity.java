/*
 * Shows a password-settings screen whose switch image toggles a boolean stored under "Isopen" in
 * the private "setHanhlepw" preferences. onCreate reads that value before findView runs, so the
 * first switch image, the visibility of the gesture row and the open_view overlay match what was
 * saved. Each touch release flips the field, and setPV redraws, saves and, when switching on,
 * opens SetGuestActivity. Row clicks open the number or gesture setup screens, and the title's
 * left button finishes.
 */
package com.sytalix.ec.safe;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.gesture.SetGuestActivity;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * 设置密码
 */

public class PasswordActivity extends BaseActivity implements OnClickListener {
	private SharedPreferences sp;
	private Editor ed;
	/**
	 * Holds the saved Isopen value; it is read in onCreate and flipped on each touch release.
	 */
	private boolean flag = false;
	View open_view;
	ImageView im_one;

	RelativeLayout set_num_pw, set_guest_pw;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		sp = getSharedPreferences("setHanhlepw", Activity.MODE_PRIVATE);
		flag = sp.getBoolean("Isopen", false);
		ed = sp.edit();

		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		im_one = (ImageView) findViewById(R.id.im_one);
		open_view = (View) findViewById(R.id.open_view);
		intiTitle_one(R.string.app_set_password, PasswordActivity.this, View.GONE,
				R.string.app_order_detial);

		set_num_pw = (RelativeLayout) findViewById(R.id.set_num_pw);
		set_guest_pw = (RelativeLayout) findViewById(R.id.set_guest_pw);
		set_num_pw.setOnClickListener(this);
		set_guest_pw.setOnClickListener(this);



		// 根据SP中的Isopen来初始化开关状态及界面
		if (flag) {
			set_guest_pw.setVisibility(View.VISIBLE);
			open_view.setVisibility(View.GONE);
			im_one.setImageResource(R.drawable.switch_on);
		} else {
			set_guest_pw.setVisibility(View.GONE);
			open_view.setVisibility(View.VISIBLE);
			im_one.setImageResource(R.drawable.switch_off);
		}
		// Only ACTION_UP flips the switch, so one tap toggles once. Returning true consumes every
		// event, including the DOWN.
		im_one.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					flag = !flag;
					setPV(flag);

				}

				return true;
			}
		});
	}

	/**
	 * The parameter shadows the field, and callers pass the already-flipped field. commit writes
	 * synchronously before the gesture screen is started.
	 */
	private void setPV(boolean flag) {
		if (flag) {
			set_guest_pw.setVisibility(View.VISIBLE);
			open_view.setVisibility(View.GONE);
			im_one.setImageResource(R.drawable.switch_on);
			ed.putBoolean("Isopen", true);
			ed.commit();
			setIntent(SetGuestActivity.class);
		} else {
			set_guest_pw.setVisibility(View.GONE);
			open_view.setVisibility(View.VISIBLE);
			im_one.setImageResource(R.drawable.switch_off);
			ed.putBoolean("Isopen", false);
			ed.commit();
		}
	}

	@Override
	public void onClick(View v) {
		int onClickId = v.getId();
		// The branches don't return, so every check runs in order on each click.
		if (onClickId == com_title_one.getLeftId()) {
			// 上一页
			finish();
		}
		if (onClickId == set_num_pw.getId()) {
			// 数字密码
			setIntent(SetNumberActivity.class);
		}
		if (onClickId == set_guest_pw.getId()) {
			// 手势密码
			setIntent(SetGuestActivity.class);
		}

	}

}
