/*
 * Shows a side panel for picking an area, pinned to the right edge of the screen. onCreate sizes
 * the window to full screen height and 80% of the width, then reads the current area from the
 * launching intent. findView then looks up the views, sets the title and shows that area text at
 * the top.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.app.G;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title_text_left, tv_title_text_name;
	private TextView tv_title_text_right;
	private TextView tv_area_now;
	private ListView lv_area_select;
	private LinearLayout llayout_area_select;

	private String reset_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_select);

		// The window is resized after setContentView; for example, G.PHONE_W = 1080 gives a width
		// of 864, and the cast truncates 1081 * 0.8 = 864.8 down to 864.
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.right_show_dialog_anim_style);
		window.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = G.PHONE_H;
		lp.width = (int) (G.PHONE_W * 0.8);
		window.setAttributes(lp);

		// Read before findView runs, because findView writes this value into tv_area_now.
		reset_content = getIntent().getExtras().getString("reset_content");
		findView();
	}

	private void findView() {
		tv_title_text_left = (TextView) findViewById(R.id.tv_title_text_left);
		tv_title_text_name = (TextView) findViewById(R.id.tv_title_text_name);
		tv_title_text_right = (TextView) findViewById(R.id.tv_title_text_right);
		tv_area_now = (TextView) findViewById(R.id.tv_area_now);
		lv_area_select = (ListView) findViewById(R.id.lv_area_select);

		tv_title_text_name.setText("所在地区");
		tv_area_now.setText(reset_content);
	}

	@Override
	public void onClick(View v) {
	}

}
