/*
 * Sends form POST requests through one shared AsyncHttpClient with a 20-second timeout, and passes
 * session cookies on to WebViews. sendHttp reports each result through HttpResult, tagged with the
 * caller's flag, so one listener can tell several requests apart. setWebSesson calls saveSession,
 * which puts a PersistentCookieStore on the shared client and returns its last cookie. It then
 * copies that cookie into the WebView CookieManager before loading the page.
 */
package com.app.hs.util.httputil.inter;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

public class MyHttp {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		client.setTimeout(20 * 1000);
	}
	
	public interface HttpResult {
		void onSuccess(int flag, String content);
		void onFailure(int flag, String error);
	}
	
	public static void sendHttp(final int flag, String url, RequestParams params, final HttpResult httpResult) {
		client.post(url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				httpResult.onSuccess(flag, response);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
				// Passes on the server's error body when there is one. The throwable's text is
				// used only when that body is null and a throwable exists, so the error string can
				// still be null.
				httpResult.onFailure(flag, errorResponse != null || throwable == null ? errorResponse : throwable.toString());
			}
		});
	}
	
	public static Cookie saveSession(Context context) {
		Cookie httpCookie = null;
		CookieStore cookieStore = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
		client.setCookieStore(new PersistentCookieStore(context));
		cookieStore = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			// Each pass overwrites httpCookie, so the last cookie in the store is returned, or
			// null if the store is empty.
			for (Cookie cookie : cookies) {
				httpCookie = cookie;
				Log.d("我的session ~~" + cookie.getName(), "<hidden>");
			}
		}
		return httpCookie;
	}
	
	/**
	 * The page is loaded even when no cookie is found.
	 */
	public static void setWebSesson(WebView webView, Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		// 保存服务器得到的cookie
		Cookie cookie = saveSession(context);

		// 将cookie进行格式化
		if (cookie != null) {
			String cookieValue = cookie.getName() + "=" + cookie.getValue()
					+ "; domain=" + cookie.getDomain();
			// 写入cookieManager
			cookieManager.setCookie(url, cookieValue);

			// 同步cookie
			CookieSyncManager.getInstance().sync();
		}

		// 再进行加载
		webView.loadUrl(url);
	}
	
}
