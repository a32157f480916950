/*
 * Builds navigation to MessageDetialActivity, passing the message id under the bundle key "id".
 * The logged-out path stores clientId in G.CLIENTID, with null or empty becoming "", then
 * registers a success callback with EmToFinanceTool and requests a token. The activity starts only
 * when that callback fires. The logged-in path just returns the Intent for the caller to start.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.message.MessageDetialActivity;

public class MessageTool {

	/**
	 * 跳转非登陆状态下的即时消息
	 * 
	 * @param context
	 * @param msgId
	 *            消息id
	 * @param account
	 *            用户名
	 * @param secret
	 *            密码
	 */
	public static void toNoLoginIntent(final Context context, final String msgId, String clientId, String account, String secret) {
		G.CLIENTID = clientId;
		if (TextUtils.isEmpty(G.CLIENTID))
			G.CLIENTID = "";
		// The callback is registered before getToken is called, so it is in place whenever the
		// token reply arrives.
		EmToFinanceTool.setLogSuccess(new EmToFinanceTool.LogSuccess() {
			@Override
			public void success() {
				Intent intent = new Intent(context, MessageDetialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", msgId);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		EmToFinanceTool.getToken(context, account, secret, null);


	}

	/**
	 * 跳转登陆状态下的即时功能消息
	 * 
	 * @param context
	 * @param msgId
	 *            消息id
	 */
	public static Intent toLoginIntent(Context context, String msgId) {
		Intent intent = new Intent(context, MessageDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", msgId);
		intent.putExtras(bundle);
		return intent;
	}
}
