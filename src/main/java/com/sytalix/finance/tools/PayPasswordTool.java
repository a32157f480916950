/*
 * Sends two token-authenticated form requests through HttpTool, and both cast the context to
 * BaseActivity, so callers must pass one. sendHttp checks whether a pay password is set, records a
 * "1" flag in the user bean, and passes the reply on to the caller's callback. sendBalanceHttp
 * stores the balance in the user bean and shows it on a TextView.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.widget.TextView;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;

import okhttp3.FormBody;

public class PayPasswordTool {
	/**
	 * Holds the "flag" value from the latest sendHttp reply, shared across all calls.
	 */
	static String json;
	/**
	 * 	判断本地用户的支付密码是否已设置
	 * The answer comes later, on the network thread: hr gets the reply's body, whose "flag" is "1"
	 * when the password is set.
	 * @param context
	 */
	public static void sendHttp(final Context context, final HttpTool.HttpResult hr) {

		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity)context).app.getToken());

		HttpTool.sendHttp((BaseActivity)context, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int result, String response) {
				json = GsonTool.getValue(response, "flag");
				LogUtil.d("支付密码验证值:" + json);
				// Only "1" updates the bean; any other value leaves the earlier setting as it was.
				if ("1".equals(json)) {
					BaseActivity.app.getUserBean().setIsPayPwd("1");
				}
				hr.onSuccess(result, response);
			}
			
			@Override
			public void onFailure() {
				hr.onFailure();
			}
		});
	}

	/**
	 * 	获取用户的可用余额
	 * @param context
	 * @param textView
	 */
	public static void sendBalanceHttp(final Context context,final TextView textView) {

		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity)context).app.getToken());
		
		HttpTool.sendHttp((BaseActivity)context, 2, G.address + G.balance, builder, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int result, final String response) {
				BaseActivity.app.getUserBean().setBalance(GsonTool.getValue(response, "balance"));
				((BaseActivity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A balance of "100.50" shows "可用余额：100.50元，", and the tag keeps the raw
						// "100.50" for later reads.
						textView.setText("可用余额："+GsonTool.getValue(response, "balance")+"元，");
						textView.setTag(GsonTool.getValue(response, "balance"));
					}
				});
			}
			
			@Override
			public void onFailure() {

			}
		});
	}
}
