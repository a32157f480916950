/*
 * A full-width notice dialog pinned to the bottom of the screen, with a title, a body and a button
 * that dismisses it. The body comes either from two supplied strings or from a string resource in
 * which a phone number is turned into a blue link that opens the dialer. Both setTitleAndContent
 * overloads use views found in onCreate, so call them only after the dialog has been created.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalix.ec.R;

public class AddressNoStandardDialog extends Dialog {
	private TextView tvTitle;
	private TextView tvContent;
	private CallBack callBack;
	public AddressNoStandardDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address_no_standard);
		WindowManager mWindowManager = getWindow().getWindowManager();
		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.gravity = Gravity.BOTTOM;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(mLayoutParams);
		getWindow().setBackgroundDrawableResource(R.drawable.shape_delivery_time);
		tvTitle=findViewById(R.id.tv_title);
		tvContent=findViewById(R.id.tv_content);
		TextView tvCommit = (TextView) findViewById(R.id.stv_commit);
		tvCommit.setOnClickListener(v -> {dismiss();});
	}

	public void setTitleAndContent(String title,String content){
		tvTitle.setText(title);
		tvContent.setText(content);
	}
	/**
	 * Finds the number by indexOf and sets end = begin + 12, the length of "400-0000-000", so the
	 * click and colour spans cover exactly the number. For example, begin 20 gives end 32.
	 */
	public void setTitleAndContent(){
		tvTitle.setText(getContext().getString(R.string.string_address_notice_title));
		SpannableStringBuilder spannableString=new SpannableStringBuilder(getContext().getString(R.string.string_address_notice));
		// 点击号码拨打电话
		ClickableSpan clickableSpan =new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. NEW_TASK lets the start work even when the context is not an Activity.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000-000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(
						intent);
			}
		};
		int begin = getContext().getString(R.string.string_address_notice).indexOf("400-0000-000");
		int end = getContext().getString(R.string.string_address_notice).indexOf("400-0000-000") + 12;
		spannableString.setSpan(clickableSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//需要变色的字体颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007BFF"));
		spannableString.setSpan(foregroundColorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvContent.setText(spannableString);
		// Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public CallBack getCallBack() {
		return callBack;
	}

	public AddressNoStandardDialog setCallBack(CallBack callBack) {
		this.callBack = callBack;
		return this;
	}
	public interface CallBack{
		void onSelectListener(String waysTime, String adepartTime);
	}
}
