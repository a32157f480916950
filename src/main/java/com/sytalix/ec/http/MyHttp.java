/*
 * Sends POST requests through one shared AsyncHttpClient and reports each outcome to a HttpResult
 * callback, handing back an integer flag chosen by the caller. The plain sendHttp relays the raw
 * body. The Context variant also shows a wait dialog, reads a status code from the JSON body, and
 * sorts the reply into success, a jump to LoginActivity, or failure with the server's message.
 * saveSession installs a PersistentCookieStore on the shared client, and setWebSesson copies its
 * last cookie into the WebView cookie jar.
 */
package com.sytalix.ec.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttp {
    /**
     * Static and shared by every method here and by getClient callers, so a cookie store set in
     * saveSession applies to all later requests.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The timeout is in milliseconds, so requests give up after 18 seconds.
        client.setTimeout(18000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * @param url
     * @param params
     */
    public static void sendHttp(final int flag, String url, RequestParams params, final HttpResult result) {
        // No status checking happens here: any HTTP-level success goes to onSuccess with the
        // unparsed body, and flag is passed back unchanged.
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable e) {
                result.onFailure(flag, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                result.onSuccess(flag, s);
            }
        });
    }

    /**
     * @param context
     * @param flag
     * @param url
     * @param params
     */
    public static void sendHttp(final Context context, final int flag, String url, RequestParams params, final HttpResult result) {
        // context must be an Activity, or the cast throws ClassCastException; the dialog is shown
        // before the request and cancelled first in both handlers.
        final Dialog dialog = new DialogTools((Activity) context).getWaitView("正在获取中...");
        dialog.show();
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.cancel();
                result.onFailure(flag, responseString);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                dialog.cancel();
                // state starts empty, so a body that is not JSON, whose JSONException is caught
                // below, falls through to the failure branch.
                String state = "";
                try {
                    // The "state" key is preferred, with "flag" as the fallback; for example,
                    // {"flag":"000000"} yields "000000" and counts as success.
                    if (new JSONObject(s).has("state")) {
                        state = com.sytalix.ec.tool.JsonUtil.getJsontoString(s, "state");
                    } else {
                        state = com.sytalix.ec.tool.JsonUtil.getJsontoString(s, "flag");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "200" and "000000" mean success; "100" and "400" open LoginActivity without
                // calling either result method; every other code is a failure.
                if (state.equals("200")||state.equals("000000")) {
                    result.onSuccess(flag, s);
                } else if(state.equals("100")||state.equals("400")){
                    //token过期,跳到登录
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    // The error text comes from "message", or from "msg" when that key is absent;
                    // a parse error leaves it empty.
                    String message = "";
                    try {
                        if (new JSONObject(s).has("message")) {
                            message = com.sytalix.ec.tool.JsonUtil.getJsontoString(s, "message");
                        } else {
                            message = com.sytalix.ec.tool.JsonUtil.getJsontoString(s, "msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty message passes the raw body to result.onFailure and shows no
                    // toast.
                    if(!TextUtils.isEmpty(message)){
                        result.onFailure(flag, message);
                        ToastTools.showShort(MyApplication.getmApp(),message);
                    } else {
                        result.onFailure(flag, s);
                    }
                }
                Log.d("网络数据", s);
            }
        });
    }

    /**
     * 获取session
     * @param context
     * @return 最后一个cookie
     */
    public static Cookie saveSession(Context context) {
        AsyncHttpClient client = getClient();
        CookieStore cookieStore = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        // Replaces the cookie store of the shared client, so every later request through it uses
        // this persistent store.
        client.setCookieStore(new PersistentCookieStore(context));
        CookieStore mycookie = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        Cookie cookie = null;
        if (mycookie != null) {
            List<Cookie> cookies = mycookie.getCookies();
            // Each pass overwrites cookie, so the result is the last cookie in the list; an empty
            // list or a missing store returns null.
            for (Cookie it : cookies) {
                cookie = it;
                Log.d("我的session ~~", it.getName());
            }
        }
        return cookie;
    }


    /**
     * 将cookie设置到WebView
     *
     * @param view
     * @param context
     * @param url
     */
    public static void setWebSesson(WebView view, Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        Cookie sessionInfo = null;
        sessionInfo = MyHttp.saveSession(context);
        if (null != sessionInfo) {
            // Builds a header-style string; for example, name SID and value abc give "SID=abc;
            // domain=" followed by the cookie's domain.
            String cookieString = sessionInfo.getName() + "=" + sessionInfo.getValue()
                    + "; domain=" + sessionInfo.getDomain();
            cookieManager.setCookie(url, cookieString);
            CookieSyncManager.getInstance().sync();
            // The page is loaded only when a cookie was found; otherwise the WebView is left
            // untouched.
            view.loadUrl(url);
        }
    }

    public interface HttpResult {
        void onFailure(int flag, String msg);

        void onSuccess(int flag, String msg);
    }
}
