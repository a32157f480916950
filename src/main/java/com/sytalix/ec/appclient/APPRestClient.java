/*
 * A static facade over a single HSAsyncHttpClient. Every request made through it shares one
 * underlying client, and so one cookie store. Each overload forwards unchanged to the matching
 * method of that client.
 */
package com.sytalix.ec.appclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 
 *提供http请求的方法，这些方法中，json格式的参数用HSRequestParams这个类来传
 */
public class APPRestClient {
	
	private static final String LOG_TAG = "APPRestClient";

	/**
	 * Built when this class loads. Its constructor takes the client from MyHttp if one exists
	 * then, so MyHttp must be set up first for the same instance to be shared.
	 */
	private static HSAsyncHttpClient client = new HSAsyncHttpClient();

	/**
	 * Reads the shared client's cookie store, so it includes cookies set by any earlier request.
	 */
	public static List<Cookie> getCookieList(){
		return client.getCookieList();
	}

	public static void post(String url, HSRequestParams params,
			TextHttpResponseHandler responseHandler) {
		// Sends with no Context, unlike the overload below.
		client.post(null, url, params, responseHandler);
	}

	public static void post(Context context, String url, HSRequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(context, url, params, responseHandler);
	}

	public static void post(Context context, String url, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(context, url, params, responseHandler);
	}

	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		client.post(url, responseHandler);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	/**
	 * Goes to the RequestParams overload of HSAsyncHttpClient.get, which performs a real GET.
	 */
	public static void get(String url, RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.get(null, url, params, responseHandler);
	}
}
