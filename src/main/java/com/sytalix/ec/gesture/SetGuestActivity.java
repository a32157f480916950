/*
 * Records a new gesture pattern with an entry-mode ContentView wired to MyHandler. MyHandler gets
 * each finished drawing as message 0 (first) or 1 (confirmation). It saves the pattern as "pw",
 * with "Isopen" set to true, only when the two drawings match. The title's left button leaves the
 * screen only once a pattern is stored.
 */
package com.sytalix.ec.gesture;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.MyTools;

public class SetGuestActivity extends BaseActivity implements View.OnClickListener{
	
	 private FrameLayout body_layout;
	 private ContentView content;
	 private SharedPreferences sp;
	 private SharedPreferences.Editor et;
	 private Handler handler;
	 private String string_pw;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp=getSharedPreferences("setHanhlepw",MODE_PRIVATE);
		et=sp.edit();
		setContentView(R.layout.activity_set_guest);
		findView();
		handler=new MyHandler();
		 // Entry mode never calls GestureCallBack, so both of these methods stay empty.
		 content=new ContentView(this, handler, false, new Drawl.GestureCallBack() {
			
			@Override
			public void checkedSuccess() {
				
			}
			
			@Override
			public void checkedFail() {
			
			}
		});
		 content.setParentView(body_layout);
	}
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_set_guest_password, this, View.GONE, R.string.app_order_detial);
		body_layout=(FrameLayout)findViewById(R.id.set_body_layout);
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			String pw= sp.getString("pw", "");
			// When no pattern is stored, the user is told to set one first and the screen stays
			// open.
			if(pw.equals("")){
				MyTools.toMSG(SetGuestActivity.this, "请先设置手势密码");
			}else{
				finish();
			}
			
			
		}
	}
	
	
	
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				Toast.makeText(SetGuestActivity.this, "请再次滑动", Toast.LENGTH_SHORT).show();
				// msg.obj is the StringBuilder that Drawl sent, and toString takes its digits as a
				// String.
				string_pw=msg.obj.toString();
			}
			if (msg.what==1) {
				if (string_pw.equals(msg.obj.toString())) {
					Toast.makeText(SetGuestActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
					// finish only schedules closing, so the preference writes below still run in
					// this call.
					finish();
					et.putString("pw", string_pw);
					et.putBoolean("Isopen", true);
					et.commit();
				}else{
					// Drawl's counter goes on to 2 and resets to 0 at the next lift, so the next
					// drawing counts as a new first entry.
					Toast.makeText(SetGuestActivity.this, "密码设置失败,请重置", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
		
		
		
	}
}
