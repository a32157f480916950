/*
 * Lets the user pick a date range and one option in each of two rows of three filter buttons, then
 * hands them on to the payment record list. Both date fields start from the date in G's y_s, m_s
 * and d_s fields, and MyDialog date pickers change them. Taps on the six buttons go through
 * filterTouchListener to setState, which stores the choice in tv_one_state or tv_two_state and
 * repaints that row. Pressing the title's right button reads these fields, maps the states to
 * request strings, starts SelectPaymentDetialActivity with them and closes this screen.
 */
package com.sytalix.ec.fund;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyDialog.DateComplete;

public class SelectActivity extends BaseActivity implements OnClickListener {
	RelativeLayout ry_one, ry_two;
	TextView txt_one_one, txt_one_two, txt_one_three, txt_two_one,
			txt_two_two, txt_two_three, txt_content_one, txt_content_two;
	/**
	 * Each holds 1 to 3 for the option picked in its row, or 0 while no option in that row has
	 * been tapped.
	 */
	private int tv_one_state, tv_two_state;// 所选状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_select, this, View.VISIBLE, R.string.submit);

		ry_one = (RelativeLayout) findViewById(R.id.ry_one);
		ry_two = (RelativeLayout) findViewById(R.id.ry_two);

		txt_content_one = (TextView) findViewById(R.id.txt_content_one);
		txt_content_two = (TextView) findViewById(R.id.txt_content_two);

		// Both fields show the same date at start, so if neither picker is used the request sends
		// equal begin and end dates.
		txt_content_one.setText((G.y_s + "-" + G.m_s
				+ "-" + G.d_s));
		txt_content_two.setText((G.y_s + "-" + G.m_s
				+ "-" + G.d_s));

		txt_one_one = (TextView) findViewById(R.id.txt_one_one);
		txt_one_two = (TextView) findViewById(R.id.txt_one_two);
		txt_one_three = (TextView) findViewById(R.id.txt_one_three);
		txt_two_one = (TextView) findViewById(R.id.txt_two_one);
		txt_two_two = (TextView) findViewById(R.id.txt_two_two);
		txt_two_three = (TextView) findViewById(R.id.txt_two_three);

		ry_one.setOnClickListener(this);
		ry_two.setOnClickListener(this);

		txt_one_one.setOnTouchListener(filterTouchListener);
		txt_one_two.setOnTouchListener(filterTouchListener);
		txt_one_three.setOnTouchListener(filterTouchListener);
		txt_two_one.setOnTouchListener(filterTouchListener);
		txt_two_two.setOnTouchListener(filterTouchListener);
		txt_two_three.setOnTouchListener(filterTouchListener);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
		// The dates are sent as the text in the fields, which is always in the y-m-d form written
		// at start or by the pickers.
		if (id == com_title_one.getRightId()) {
			String date_begin = txt_content_one.getText().toString().trim();
			String date_end = txt_content_two.getText().toString().trim();
			String pay_state="";
			// Maps the first row's state: option three sends "1", option two sends "0", and option
			// one or no choice sends an empty string.
			if(tv_one_state==3){
				pay_state="1";
			}else if(tv_one_state==2){
				pay_state="0";
			}
			
			String pay_type="";
			// The second row sends its state number as text, so state 3 gives "3", while state 1
			// or no tap sends an empty string.
			if(tv_two_state>1){
				pay_type=tv_two_state+"";
			}
			Bundle bundle = new Bundle();
			bundle.putString("date_begin", date_begin);
			bundle.putString("date_end", date_end);
			bundle.putString("pay_state", pay_state);
			bundle.putString("pay_type", pay_type);
			setIntent(SelectPaymentDetialActivity.class, bundle);
			// This screen closes right after handing the filter on to the list screen.
			finish();
		}
		if (id == ry_one.getId()) {
			// The picker is seeded with the date now in the field, and its completion callback
			// overwrites the field in the same y-m-d form.
			MyDialog.DateSelectDialog(this, 0, txt_content_one.getText()
					.toString(), new DateComplete() {

				@Override
				public void sucess(String y, String m, String d) {
					txt_content_one.setText(y + "-" + m + "-" + d);
				}
			});
		}
		if (id == ry_two.getId()) {
			MyDialog.DateSelectDialog(this, 0, txt_content_two.getText()
					.toString(), new DateComplete() {

				@Override
				public void sucess(String y, String m, String d) {
					txt_content_two.setText(y + "-" + m + "-" + d);
				}
			});
		}
	}

	/**
	 * 
	 * 按钮的状态设置
	 * 
	 */
	private void setState(int s) {
		// Codes 1 to 3 select within the first row and 4 to 6 within the second. Each case marks
		// one button active, in red text on the active background, and resets the other two in its
		// row to grey on the plain background, so at most one button per row looks selected. Any
		// other code changes nothing.
		switch (s) {
		case 1:
			tv_one_state = 1;
			txt_one_one.setTextColor(Color.rgb(225, 62, 63));
			txt_one_one.setBackgroundResource(R.drawable.filter_bg_active);
			txt_one_two.setTextColor(Color.rgb(102, 102, 102));
			txt_one_two.setBackgroundResource(R.drawable.filter_bg);
			txt_one_three.setTextColor(Color.rgb(102, 102, 102));
			txt_one_three.setBackgroundResource(R.drawable.filter_bg);

			break;
		case 2:
			tv_one_state = 2;
			txt_one_two.setTextColor(Color.rgb(225, 62, 63));
			txt_one_two.setBackgroundResource(R.drawable.filter_bg_active);
			txt_one_one.setTextColor(Color.rgb(102, 102, 102));
			txt_one_one.setBackgroundResource(R.drawable.filter_bg);
			txt_one_three.setTextColor(Color.rgb(102, 102, 102));
			txt_one_three.setBackgroundResource(R.drawable.filter_bg);

			break;
		case 3:
			tv_one_state = 3;
			txt_one_three.setTextColor(Color.rgb(225, 62, 63));
			txt_one_three.setBackgroundResource(R.drawable.filter_bg_active);
			txt_one_two.setTextColor(Color.rgb(102, 102, 102));
			txt_one_two.setBackgroundResource(R.drawable.filter_bg);
			txt_one_one.setTextColor(Color.rgb(102, 102, 102));
			txt_one_one.setBackgroundResource(R.drawable.filter_bg);

			break;
		case 4:
			tv_two_state = 1;
			txt_two_one.setTextColor(Color.rgb(225, 62, 63));
			txt_two_one.setBackgroundResource(R.drawable.filter_bg_active);
			txt_two_two.setTextColor(Color.rgb(102, 102, 102));
			txt_two_two.setBackgroundResource(R.drawable.filter_bg);
			txt_two_three.setTextColor(Color.rgb(102, 102, 102));
			txt_two_three.setBackgroundResource(R.drawable.filter_bg);

			break;
		case 5:
			tv_two_state = 2;
			txt_two_two.setTextColor(Color.rgb(225, 62, 63));
			txt_two_two.setBackgroundResource(R.drawable.filter_bg_active);
			txt_two_one.setTextColor(Color.rgb(102, 102, 102));
			txt_two_one.setBackgroundResource(R.drawable.filter_bg);
			txt_two_three.setTextColor(Color.rgb(102, 102, 102));
			txt_two_three.setBackgroundResource(R.drawable.filter_bg);

			break;
		case 6:
			tv_two_state = 3;
			txt_two_three.setTextColor(Color.rgb(225, 62, 63));
			txt_two_three.setBackgroundResource(R.drawable.filter_bg_active);
			txt_two_two.setTextColor(Color.rgb(102, 102, 102));
			txt_two_two.setBackgroundResource(R.drawable.filter_bg);
			txt_two_one.setTextColor(Color.rgb(102, 102, 102));
			txt_two_one.setBackgroundResource(R.drawable.filter_bg);

			break;

		default:
			break;
		}
	}

	/**
	 * Acts only on ACTION_UP, so a selection happens when the finger lifts. It returns true for
	 * every event, which consumes the whole gesture, so these buttons get no separate click
	 * handling.
	 */
	private OnTouchListener filterTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int id = v.getId();

				// Maps a button id to a setState code. For example, txt_two_three gives 6, which
				// sets tv_two_state to 3, and submitting then sends pay_type "3".
				if (id == R.id.txt_one_one) {
					setState(1);
				} else if (id == R.id.txt_one_two) {
					setState(2);
				} else if (id == R.id.txt_one_three) {
					setState(3);
				} else if (id == R.id.txt_two_one) {
					setState(4);
				} else if (id == R.id.txt_two_two) {
					setState(5);
				} else if (id == R.id.txt_two_three) {
					setState(6);
				}

			}
			return true;
		}
	};

}
