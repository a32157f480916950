/*
 * Shows and edits the credit amount of one sub-account, whose id arrives as the "sub_sid" intent
 * extra. onCreate wires the submit button, then getData fetches the current and maximum amounts
 * from goUpdateLoanamount.do and shows them in two labels. The button posts the entered amount
 * with the same sub_sid to updateLoanamount.do. Both requests send UserBean.token and handle
 * replies the same way: "success" proceeds, codes 400 or 100 pass LoginActivity to setIntent, and
 * other errors or transport failures close the page. A successful update sets RESULT_OK before
 * finishing.
 */
package com.sytalix.ec.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

/**
 * 修改额度页面
 * */
public class ModifyAmountActivity extends BaseActivity {
	
	private EditText amount_edit;
	private Button amount_btn;
	private TitleLayoutOne com_title_one;
	/**
	 * Read once from the intent and shared by both requests; getStringExtra returns null when the
	 * extra is absent.
	 */
	private String sub_sid;
	private TextView curr_amount,max_amount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_amount_activity);
		
		sub_sid = getIntent().getStringExtra("sub_sid");
		String sub_sName = getIntent().getStringExtra("sub_sName");
		com_title_one = (TitleLayoutOne)findViewById(R.id.modify_amount_title);
		com_title_one.setTitleText("修改授信额度");
		com_title_one.setBack(this);
		com_title_one.setRightView(View.GONE);	
		
		amount_edit = (EditText)findViewById(R.id.amount_edit);
		amount_btn = (Button)findViewById(R.id.amount_btn);
		curr_amount = (TextView)findViewById(R.id.curr_amount);
		max_amount = (TextView)findViewById(R.id.max_amount);
		
		amount_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked: the text is sent as typed, and no numeric or maximum
				// check is made on this side before posting.
				if(amount_edit.getText().toString().equals("")){
					Toast.makeText(ModifyAmountActivity.this, "请填写授信额度", Toast.LENGTH_SHORT).show();
					return;
				}
				String url = G.address+"/app/updateLoanamount.do";  
				HSRequestParams params = new HSRequestParams(1);
				params.put("token", UserBean.token);
				params.put("sub_sid", sub_sid);
				params.put("loan_amount", amount_edit.getText().toString());
				APPRestClient.post(url,params ,new APPResponseHandler() {
					@Override
					public void onSuccess(String content, String msg_ret, int code) {
						if(msg_ret.equals("success")){
							Toast.makeText(ModifyAmountActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
							// RESULT_OK lets the launching screen know the amount changed; on any
							// error path the page closes with no result set.
							setResult(RESULT_OK);
							finish();
						}else{
							ToastTools.showShort(context, msg_ret);
							// Codes 400 and 100 keep the page open and pass LoginActivity to
							// setIntent; other errors close it.
							if (code==400 || code==100) {
								setIntent(LoginActivity.class);
							}else{
								finish();
							}
						}
						
					}

					@Override
					public void onFailure(String content, String errorMsg) {
						ToastTools.showShort(context, errorMsg);
						finish();
					}

				});
				
			}
		});
		
		// The request starts after the button is wired, and the two requests are independent, so
		// an update can be submitted before the labels are filled in.
		getData();
		
		
	}
	
	private void getData(){
		
		String url = G.address+"/app/goUpdateLoanamount.do";  
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("sub_sid", sub_sid);
		APPRestClient.post(url,params ,new APPResponseHandler() {
			@Override
			public void onSuccess(String content, String msg_ret, int code) {
				if(msg_ret.equals("success")){
					
					String loan_amount = JsonUtil.getJsontoString(content, "loan_amount");
					String max_loan_amount = JsonUtil.getJsontoString(content, "max_loan_amount");
					// Both values are shown as the raw strings from the reply, prefixed with the
					// yuan sign, with no number formatting.
					curr_amount.setText("￥"+loan_amount);
					max_amount.setText("￥"+max_loan_amount);
					
				}else{
					ToastTools.showShort(context, msg_ret);
					if (code==400 || code==100) {
						setIntent(LoginActivity.class);
					}else{
						// If the amounts cannot be loaded the page closes, so no edit can be made
						// without them.
						finish();
					}
				}
				
			}
			@Override
			public void onFailure(String content, String errorMsg) {
				ToastTools.showShort(context, errorMsg);
				finish();
			}
			
			
		});
		
	}
	
	

}
