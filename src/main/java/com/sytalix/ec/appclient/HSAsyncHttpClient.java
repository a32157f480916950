/*
 * Wraps an AsyncHttpClient. HSRequestParams become a UTF-8 string body whose content type depends
 * on the parameter type: 1 is form-urlencoded, 0 is JSON, and any other value sends none. The
 * HSRequestParams and string overloads of both post and get send the body with the library's post.
 * Only the RequestParams and handler-only overloads go to the library method of the same name.
 */
package com.sytalix.ec.appclient;

import android.content.Context;

import com.sytalix.ec.http.MyHttp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * 对AsyncHttpClient的封装，可用HSRequestParams发送post和get请求
 */
public class HSAsyncHttpClient {
	
	private static final String LOG_TAG = "HSAsyncHttpClient";
	//用于发送请求的类，在MyHttp中初始化
	private AsyncHttpClient client;

	//如果MyHttp中，没有初始化过请求类，就初始化一个
	public HSAsyncHttpClient() {
		// Reuses the client set up in MyHttp so configuration and cookies are shared. A plain
		// client is made only when MyHttp has none.
		client = MyHttp.getClient();
		if (client == null) {
			client = new AsyncHttpClient();
		}
	}
	//返回请求类的实例
	public AsyncHttpClient getAsyncHttpClient() {
		return client;
	}

	public List<Cookie> getCookieList(){
		// The cast requires the library's underlying HttpClient to be an AbstractHttpClient.
		CookieStore myCookieStore = ((AbstractHttpClient)client.getHttpClient()).getCookieStore();
		return myCookieStore.getCookies();
	}
	/**
	 * post类请求
	 *@param context
	 *@param url
	 *@param params
	 *@param responseHandler
	 */
	public void post(Context context, String url, HSRequestParams params,
			TextHttpResponseHandler responseHandler) {
		if (params == null) {
			// Null params send no body and no content type.
			post(context, url, null, null,responseHandler);
		} else {
			String paramsString = getParamsString(params);
			// Example: HSRequestParams(1) is sent as "application/x-www-form-urlencoded", and (0)
			// as "application/json".
			if(params.getParamType()==1){
				post(context, url, paramsString,
						"application/x-www-form-urlencoded",responseHandler);
			}else if(params.getParamType()==0){
				post(context, url, paramsString,
						"application/json",responseHandler);
			}else{
				post(context, url, paramsString,
						null,responseHandler);
			}
		}
	}
	//返回参数字符串，为空时返回空串
	private String getParamsString(HSRequestParams params) {
		// Turns null or empty parameters into "", which paramsToEntity then turns into a null
		// entity.
		if (params == null)
			return "";
		String paramsString = params.getParamsString();
		if (paramsString != null && !paramsString.equals("")) {
			return paramsString;
		}
		return "";
	}
	/**
	 * post类请求 和 get类请求 一样
	 *@param context
	 *@param url
	 *@param paramsString
	 *@param reqType
	 *@param responseHandler
	 */
	public void post(Context context, String url, String paramsString,
			String reqType,TextHttpResponseHandler responseHandler) {
		// An empty string gives a null entity, so the POST goes out with no body.
		HttpEntity httpEntity = paramsToEntity(paramsString);
		client.post(context, url, httpEntity, reqType, responseHandler);

	}

	public void post(Context context, String url,  RequestParams params,
			TextHttpResponseHandler responseHandler) {
		client.post(context, url, params, responseHandler);

	}

	public void post(String url, AsyncHttpResponseHandler responseHandler) {
		client.post(url, responseHandler);
	}

	public void get(Context context, String url, String paramsString,
			String reqType,
			TextHttpResponseHandler responseHandler) {
		HttpEntity httpEntity = paramsToEntity(paramsString);
		// This "get" calls client.post, so the request is sent as POST with the string body.
		client.post(context, url, httpEntity, reqType, responseHandler);

	}

	public void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}
	
	public void get(Context context, String url, RequestParams params,
			   TextHttpResponseHandler responseHandler) {
		client.get(context, url, params, responseHandler);
	}
	
	public void get(Context context, String url, HSRequestParams params,
			   TextHttpResponseHandler responseHandler) {
		if (params == null) {
			// Null params go through the post path with no body and no content type.
			post(context, url, null, null,responseHandler);
		} else {
			String paramsString = getParamsString(params);
			if(params.getParamType()==1){
				get(context, url, paramsString,
						"application/x-www-form-urlencoded",responseHandler);
			}else if(params.getParamType()==0){
				get(context, url, paramsString,
						"application/json",responseHandler);
			}else{
				get(context, url, paramsString,
						null,responseHandler);
			}
		}
	}
	
	//将字符串转为实体类型
	public static HttpEntity paramsToEntity(String paramsString) {
		HttpEntity httpEntity = null;
		// Null or empty input returns null. An encoding exception is printed and also leaves null,
		// so the request is sent with no body.
		if (paramsString != null && !paramsString.equals("")) {
			try {
				httpEntity = new StringEntity(paramsString,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return httpEntity;
	}
}
