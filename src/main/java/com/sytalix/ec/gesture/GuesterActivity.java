/*
 * Asks for the saved gesture pattern, read as "pw" from the "setHanhlepw" preferences, using a
 * check-mode ContentView built in onStart. The Drawl callbacks are turned into Handler messages. A
 * wrong pattern shakes the title with an error text and clears the pad 1.5 seconds later, and a
 * right one closes the screen and sets G.PW_ONE.
 */
package com.sytalix.ec.gesture;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;

public class GuesterActivity extends BaseActivity{
	
	 private FrameLayout body_layout;
	 private ContentView content;
	 private SharedPreferences sp;
	 private Handler handler;
	 private String pw;
	 private TextView set_text;
	 private TextView other_use;
	 private TextView forget_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guester);
		findView();
		sp=getSharedPreferences("setHanhlepw",MODE_PRIVATE);
		handler=new MyHandler();
	}
	public void findView(){
	 body_layout=(FrameLayout)findViewById(R.id.body_layout);
	 set_text=(TextView)findViewById(R.id.passwordtvtitle); 
	 }
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity comes back to the foreground, and this guard keeps a
		// single pad in body_layout.
		if (content != null) {
			return;
		}
		 pw=sp.getString("pw", "");
		 content=new ContentView(this,pw, new Drawl.GestureCallBack() {
			
			@Override
			public void checkedSuccess() {
				handler.sendEmptyMessage(2);
			}
			
			@Override
			public void checkedFail() {
				handler.sendEmptyMessage(0);
				// Message 0 is handled now and message 1 after 1500 ms, so the red pattern stays
				// visible that long before cleanView runs.
				handler.sendEmptyMessageDelayed(1, 1500);
				
			}
		});
		 content.setParentView(body_layout);
	}
	
	public void setShake(){
		set_text.setTextColor(Color.rgb(0xe1, 0x3e, 0x3f));
		set_text.setText("密码错误,请重新输入");
		// The title moves between -10 and 10 pixels horizontally, and CycleInterpolator(2) makes
		// two swings within 300 ms.
		TranslateAnimation translateAnimation=new TranslateAnimation(-10, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(2));
		translateAnimation.setDuration(300);
		set_text.startAnimation(translateAnimation);
	}
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				setShake();
			}
			if (msg.what==1) {
				content.cleanView();
			}
			if (msg.what==2) {
				finish();
				G.PW_ONE=true;
			}
		}
		
		
		
		
	}
	/**
	 * Left empty, so the back key does not close this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
