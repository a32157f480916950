/*
 * Unwraps the server's JSON envelope before subclasses see it. It reads "flag": 200 passes the
 * "rsObj" content on, any other flag passes "msg", and a body with no flag is passed through
 * whole. Transport failures become a string status code and a message.
 */
package com.sytalix.ec.appclient;

import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.JsonUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.axis.utils.StringUtils;
import org.apache.http.Header;

public abstract class APPResponseHandler extends TextHttpResponseHandler {
	
	private static final String LOG_TAG = "APPResponseHandler";

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logs.d(LOG_TAG, "接口返回"+responseString);
		String msgCode = JsonUtil.getJsontoString(responseString, "flag");
		
		// Examples: flag "200" gives (rsObj, "success", 200); flag "500" gives ("", msg, 500); no
		// flag gives (raw body, "other", -1). A non-numeric flag makes parseInt throw.
		if(!StringUtils.isEmpty(msgCode)){
			int flag = Integer.parseInt(msgCode);
			if(flag != 200){
				onSuccess("", JsonUtil.getJsontoString(responseString, "msg"),flag);
			}else{
				onSuccess(JsonUtil.getJsontoString(responseString, "rsObj"), "success",200);
			}
		}else{
			onSuccess(responseString, "other", -1);
		}
	};
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		sendFailureWithCode(statusCode, responseString);
	}
	
	private void sendFailureWithCode(int statusCode,String responseString){
		// Status 0 means no HTTP response arrived, so the server text is replaced with a
		// no-network message.
		if (statusCode == 0) {
			responseString = "无网络连接";
		}
		onFailure(statusCode+"", responseString);
	}

	//下面是抽象函数，子类必须实现下面的abstract抽象方法
	public abstract void onSuccess(String data, String message, int state);
	
	public abstract void onFailure(String statusCode, String message);
}
