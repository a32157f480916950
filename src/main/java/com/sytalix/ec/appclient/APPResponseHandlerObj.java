/*
 * Does the same envelope unwrapping as APPResponseHandler, but turns "rsObj" into an object of the
 * given class with Gson. Flag 200 delivers that object. Flag 2001 clears local data and switches
 * the current screen to ChangePassActivity without calling either abstract callback. Every other
 * flag, including a missing one, delivers null data with the server's "msg". Transport failures
 * are forwarded as a string status code and a message.
 */
package com.sytalix.ec.appclient;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.share.com.manager.ActivityManager;

import com.google.gson.Gson;
import com.sytalix.ec.ChangePassActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class APPResponseHandlerObj<T> extends TextHttpResponseHandler {

	private static final String LOG_TAG = "APPResponseHandlerObj";
	/**
	 * Needed because the generic type T is erased at runtime, so Gson must be given the class
	 * explicitly.
	 */
	private Class<T> classOfT;

	public APPResponseHandlerObj(Class<T> classOfT) {
		this.classOfT = classOfT;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logs.d(LOG_TAG, "接口返回" + responseString);
		Log.d("接口返回", responseString);
		String msgCode = JsonUtil.getJsontoString(responseString, "flag");
		// A missing flag becomes 0, which lands in the default branch and calls onSuccess(null,
		// msg, 0).
		msgCode = TextUtils.isEmpty(msgCode) ? "0" : msgCode;
		int flag = Integer.parseInt(msgCode);
		switch (flag) {
		case 200:
			Gson gson = new Gson();
			T t = null;
			// If parsing fails, onFailure is called with "200" and a data-error message, and the
			// return skips onSuccess.
			try {
				t = gson.fromJson(
						JsonUtil.getJsontoString(responseString, "rsObj"),
						classOfT);
			} catch (Exception e) {
				Log.e("json_parse_eror:", e.getMessage());
				onFailure(String.valueOf(flag),
						UiUtils.getString(R.string.data_error));
				return;
			}
			// A null result, for example an empty rsObj, shows a toast but still reaches onSuccess
			// with null data, so implementations must check for null.
			if (t == null) {
				ToastTools.showShort(MyApplication.getmApp(),
						UiUtils.getString(R.string.data_error));
			}
			onSuccess(t, "success", 200);
			break;
		// Uses the activity on top of the stack: its data is cleared, ChangePassActivity is
		// started from it, and it is finished. The caller gets no callback.
		case 2001:
			Activity currentActivity = ActivityManager.getInstance().getCurrentActivity();
			CommonUtils.clearData(currentActivity);
			Intent intent = new Intent(currentActivity, ChangePassActivity.class);
			ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
			ActivityManager.getInstance().getCurrentActivity().finish();
			break;
		// Any other flag gives null data, the server "msg" text and the flag as the state.
		default:
			onSuccess(null, JsonUtil.getJsontoString(responseString, "msg"),
					flag);
		}

	};

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		sendFailureWithCode(statusCode, responseString);
	}

	private void sendFailureWithCode(int statusCode, String responseString) {
		if (statusCode == 0) {
			responseString = "无网络连接";
		}
		onFailure(statusCode + "", responseString);
	}

	// 下面是抽象函数，子类必须实现下面的abstract抽象方法
	public abstract void onSuccess(T data, String message, int state);

	public abstract void onFailure(String statusCode, String message);
}
