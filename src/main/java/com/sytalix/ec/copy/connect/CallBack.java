/*
 * Sends requests on a new CallBackThread each time and receives its callbacks on that worker
 * thread. Success bytes are decoded as UTF-8 and parsed into the CallBackParam there; string
 * replies are stored and, when the action type lists several names, split into one JSON part per
 * name. Every result is posted through a main-looper Handler, so listeners run on the UI thread
 * and a null listener silently drops the result.
 */
package com.sytalix.ec.copy.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发起后台请求（每次一个线程），结果回到主线程交给请求的监听
 */
public class CallBack implements CallBackThread.CallbackListener {

	private final Context context;
	/**
	 * Bound to the main looper, so every listener call below runs on the UI thread whichever
	 * thread delivers the reply.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CallBack(Context context) {
		// Keeping the application context means an Activity passed in is not held by this object.
		this.context = context.getApplicationContext();
	}

	/**
	 * @param url 接口地址
	 * @param param 请求参数与监听
	 */
	public void request(String url, CallBackParam param) {
		// The url is stored on the param before the thread starts, so later callbacks can read it.
		param.url = url;
		// One new thread per call, with no pooling or limit on concurrent requests.
		new CallBackThread(url, this, param).start();
	}

	/** 同request，不做任何提示 */
	public void requestSilence(String url, CallBackParam param) {
		// Behaves exactly like request here; nothing in this class shows a prompt either way.
		request(url, param);
	}

	@Override
	public void doRequestSucessed(final CallBackParam param, Header[] headers, byte[] rdata) {
		// Decoding and parsing run on the worker thread, keeping JSON work off the UI thread.
		try {
			param.parseFromJSONList(new JSONObject(new String(rdata, "UTF-8")));
		} catch (Exception e) {
			// Any failure, whether bad encoding, malformed JSON or an error inside
			// parseFromJSONList, becomes REQUEST_FAILED_DATA, and the return stops success from
			// being posted too.
			doRequestFailed(param, ActivityListener.REQUEST_FAILED_DATA);
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (param.listener != null) {
					// m_Listvo is read on the UI thread after parsing finished, so the posted
					// Runnable sees the filled param.
					param.listener.doRequestSucessed(param.getM_actiontype(), param.m_Listvo);
				}
			}
		});
	}

	@Override
	public void doRequestSucessedStr(final CallBackParam param, Header[] headers, final String rdata) {
		// Stored before posting, so the raw reply is on the param even when no listener exists.
		param.setM_result(rdata);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (param.listener == null) {
					return;
				}
				String actions = param.getM_actiontype();
				// A null or single action name gets the whole reply unchanged.
				if (actions == null || !actions.contains(",")) {
					param.listener.doRequestSucessedStr(actions, rdata);
					return;
				}
				// 一次请求多个接口（ncmethod 以逗号分隔）：回复按接口名分开，逐个交给监听
				try {
					// With actions "a,b" and reply {"a":{...},"b":{...}} the listener is called
					// twice, once per name with that part; if "b" is missing, "a" has already been
					// delivered when the failure is reported, so the listener can see both a
					// success and a failure.
					JSONObject all = new JSONObject(rdata);
					for (String action : actions.split(",")) {
						param.listener.doRequestSucessedStr(action, all.getJSONObject(action).toString());
					}
				} catch (JSONException e) {
					param.listener.doRequestFailed(ActivityListener.REQUEST_FAILED_DATA);
				}
			}
		});
	}

	@Override
	public void doRequestFailed(final CallBackParam param, final int code) {
		// Failures are posted to the UI thread just like successes, so listeners never run on the
		// worker thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (param.listener != null) {
					param.listener.doRequestFailed(code);
				}
			}
		});
	}
}
