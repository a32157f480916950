/*
 * Collects a six-character password in the EditText ed_pw and mirrors it as one dot per character
 * across six TextViews. A TextWatcher redraws the dots on every change and passes the trimmed text
 * to CallBack.doing whenever its length is exactly 6. If setListener supplied a button and a
 * listener, the watcher enables that button and gives it an active background while the input is
 * non-empty, and disables it when the input is empty. callBack is used without a null check, so
 * setDoing must be called before a sixth character can be typed.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.ArrayList;

public class PasswordView extends LinearLayout {
	TextView txt_one;
	TextView txt_two;
	TextView txt_three;
	TextView txt_four; 
	TextView txt_five; 
	TextView txt_six; 
	EditText ed_pw;
	OnClickListener clickListener;
	CallBack callBack;
	Button button;
	
	View view;
	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view=LayoutInflater.from(context).inflate(R.layout.finance_view_password, this);
		findView(view);
	}
	private void findView(View view){
		txt_one=(TextView)view.findViewById(R.id.txt_one);
		txt_two=(TextView)view.findViewById(R.id.txt_two);
		txt_three=(TextView)view.findViewById(R.id.txt_three);
		txt_four=(TextView)view.findViewById(R.id.txt_four);
		txt_five=(TextView)view.findViewById(R.id.txt_five);
		txt_six=(TextView)view.findViewById(R.id.txt_six);
		ed_pw=(EditText)view.findViewById(R.id.ed_pw);
		
		// List order decides which box shows the nth dot.
		final ArrayList<TextView> txt_l=new ArrayList<TextView>();
		txt_l.add(txt_one);
		txt_l.add(txt_two);
		txt_l.add(txt_three);
		txt_l.add(txt_four);
		txt_l.add(txt_five);
		txt_l.add(txt_six);
		ed_pw.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Length is measured after trim, so whitespace at either end is not counted. Every
				// box is cleared and then the first n are filled; for example, "123" dots boxes 1
				// to 3 and blanks 4 to 6, and deleting a character redraws the shorter row.
				if(!TextUtils.isEmpty(ed_pw.getText().toString().trim())){
					for(TextView vt: txt_l){
						vt.setText("");
					}
					for(int n =0; n < ed_pw.getText().toString().trim().length(); n++){
						txt_l.get(n).setText("\u25cf");
					}
					// Fires on every change that leaves the trimmed length at 6, not only the
					// first one.
					if(ed_pw.getText().toString().trim().length()==6){
						callBack.doing(ed_pw.getText().toString().trim());		
					}
					
				}else{
					for(TextView vt: txt_l){
						vt.setText("");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Does nothing until setListener has given a non-null listener; while the input is
				// empty the button has no listener, so tapping it does nothing.
				if(null!=clickListener){
					if(!TextUtils.isEmpty(ed_pw.getText().toString().trim())){
						button.setOnClickListener(clickListener);
						button.setBackgroundResource(R.drawable.button_bk);
					}else{
						button.setOnClickListener(null);
						button.setBackgroundResource(R.drawable.un_button_bk);
					}
				}

			}
		});
		
	}
	
	/**
	 * The button's state only changes on the next text change, not at this call.
	 */
	public void setListener(Button button, OnClickListener clickListener){
		this.button=button;
		this.clickListener=clickListener;
	}
	
	public void cleanData(){
		txt_one.setText("");
		txt_two.setText("");
		txt_three.setText("");
		txt_four.setText("");
		txt_five.setText("");
		txt_six.setText("");
		// Clearing ed_pw also fires the watcher, which blanks the boxes again and disables the
		// button.
		ed_pw.setText("");
	}
	
	public void setDoing(CallBack callBack){
		this.callBack=callBack;
	}
 
	public interface CallBack{
		void doing(String str);
	}
}
