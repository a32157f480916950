/*
 * Lets the user set a new password. initView wires two masked input rows, each with a right-hand
 * icon that toggles between hidden and visible text, and limits both rows to 16 characters.
 * Tapping btn_change runs changePass, which validates the pair locally and then posts the second
 * entry with the current UserBean.token to the server. A success reply sends the user to
 * LoginActivity, and the title's back control also goes to LoginActivity and finishes this screen.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.CommonDrawLinearLayout;

import org.apache.axis.utils.StringUtils;

/**
 * 更改密码
 *
 */
public class ChangePassActivity extends BaseActivity implements
		View.OnClickListener {

	CommonDrawLinearLayout password1,password2;
	TextView btn_change;
	/**
	 * These flags track whether each field currently shows plain text; each toggle click flips the
	 * flag and the icon together.
	 */
	boolean isShowPassWord1=false;
	boolean isShowPassWord2=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass);
		initView();
	}
	/**
	 * init view
	 */
	private void initView() {
		com_title_one = ((TitleLayoutOne) findViewById(R.id.title));
		intiTitle_one("", this, View.GONE, R.string.app_order_detial);
		password1  =  ((CommonDrawLinearLayout) findViewById(R.id.password_cll));
		password2  =  ((CommonDrawLinearLayout) findViewById(R.id.password2_cll));
		btn_change = (TextView) findViewById(R.id.btn_change);
		btn_change.setOnClickListener(this);

		password1.initItemWidthEdit(R.mipmap.left_time_icon,"","请输入新密码").setIvRightIcon(R.drawable.password_off_2x)
				.showLeftIcon(false).showRightIcon(true).showTextContent(false)
				.setOnArrowClickListener(new CommonDrawLinearLayout.OnArrowClickListener() {
					@Override
					public void onArrowClick(View v) {
						// After the input type is swapped, setSelection puts the cursor back at
						// the end of the current text.
						if(isShowPassWord1){
							password1.setIvRightIcon(R.drawable.password_off_2x);
							password1.getEdit().setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							password1.getEdit().setSelection(password1.getEdit().getText().length());
							isShowPassWord1 = false ;
						}else{
							password1.setIvRightIcon(R.drawable.password_on_2x);
							password1.getEdit().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							password1.getEdit().setSelection(password1.getEdit().getText().length());
							isShowPassWord1 = true ;
						}
					}
				},2);
		// The starting type is masked so that it matches the initial "off" icon and
		// isShowPassWord1 being false.
		password1.getEdit().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		/*InputFilter.LengthFilter用来限制字符个数*/
		password1.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

		password2.initItemWidthEdit(R.mipmap.left_time_icon,"","请再次输入新密码").setIvRightIcon(R.drawable.password_off_2x)
				.showLeftIcon(false).showRightIcon(true).showTextContent(false)
				.setOnArrowClickListener(new CommonDrawLinearLayout.OnArrowClickListener() {
					@Override
					public void onArrowClick(View v) {
						// Same toggle as the first field, driven by isShowPassWord2.
						if(isShowPassWord2){
							password2.setIvRightIcon(R.drawable.password_off_2x);
							password2.getEdit().setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							password2.getEdit().setSelection(password2.getEdit().getText().length());
							isShowPassWord2 = false ;
						}else{
							password2.setIvRightIcon(R.drawable.password_on_2x);
							password2.getEdit().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
							password2.getEdit().setSelection(password2.getEdit().getText().length());
							isShowPassWord2 = true ;
						}
					}
				},3);
		password2.getEdit().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		/*InputFilter.LengthFilter用来限制字符个数*/
		password2.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
}

	/**
	 * 网络请求
	 *<修改密码>
	 */
	private void changePass(){
		String url= G.address+G.EDIT_InitPASSWORD;
		final String newpass1 = password1.getEditContent();
		final String newpass2 = password2.getEditContent();
		// Checks run in order and stop at the first failure. Each failure shows a toast and makes
		// btn_change clickable again so the user can retry.
		if(StringUtils.isEmpty(newpass1)){
			ToastTools.showShort(context, "请填写新的密码");
			btn_change.setClickable(true);
			return;
		}
		boolean isNumeric = com.sytalix.ec.utils.StringUtils.isNumeric(newpass1);
		boolean isChar = com.sytalix.ec.utils.StringUtils.isChar(newpass1);
		// Example: "abc12" has length 5 and is rejected here. A password is also rejected when the
		// isNumeric or isChar helper flags it, matching the toast that asks for a mix of letters
		// and digits.
		if (newpass1.length() < 6 || newpass1.length() > 16 || isNumeric || isChar) {
			ToastTools.showShort(context, "请输入6-16位字母与数字组合的密码");
			btn_change.setClickable(true);
			return;
		}
		if (StringUtils.isEmpty(newpass2)) {
			ToastTools.showShort(context, "请填写确认密码");
			btn_change.setClickable(true);
			return;
		}
		// The comparison is exact and case-sensitive, with no trimming.
		if (!newpass2.equals(newpass1)) {
			ToastTools.showShort(context, "两次输入的密码不一致，请核对密码");
			btn_change.setClickable(true);
			return;
		}
		HSRequestParams params=new HSRequestParams(1);
		// newpass2 is sent, and at this point it equals newpass1.
		params.put("newpassword", newpass2);
		params.put("token", UserBean.token);
		APPRestClient.post(url,params,new APPResponseHandler(){
			@Override
			public void onSuccess(String result, String msg  ,int code) {
				// A "success" message sends the user to LoginActivity and finishes this screen
				// whether or not the parsed "state" is "success"; only the toast depends on state.
				if (msg.equals("success")){
					String state=JsonUtil.getJsontoString(result,"state");
					if (state.equals("success")){
						ToastTools.showShort(context, "修改成功");
					}
					setIntent(LoginActivity.class);
					finish();
				}else {
					// Codes 400 and 100 send the user to LoginActivity without finishing this
					// screen; any other code just shows the server message.
					if(code==400||code==100){
						setIntent(LoginActivity.class);
					}else {
						ToastTools.showShort(context, msg);
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String msg) {
				// A transport failure re-enables the button and shows the failure message, leaving
				// the user on this screen.
				btn_change.setClickable(true);
				ToastTools.showShort(context, msg);
			}
		});
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title's left control returns to LoginActivity and closes this screen.
		if(id == com_title_one.getLeftId()){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else if (R.id.btn_change==id){
			changePass();
		}
	}
}
