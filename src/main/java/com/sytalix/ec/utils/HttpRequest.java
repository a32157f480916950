/*
 * Builds a form or JSON POST, adds the stored token when the caller gave none, and hands the
 * request to one shared OkHttpClient. send enqueues it, and every outcome is posted to the main
 * looper. Network failures and unreadable bodies reach onError with the call and the exception.
 * Parsed answers go through the flag check instead.
 */
package com.sytalix.ec.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.bean.UserBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp requests to the main app's server. The session token is sent with every request (callers
 * that put none, e.g. /app/checkPW.do, rely on it); the answer {flag, msg, rsObj} is unwrapped:
 * flag 200 hands rsObj as text to success, any other flag hands msg to onError(String).
 * Callbacks run on the main thread.
 */
public class HttpRequest {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all requests, so connections and threads are shared; it allows 30 seconds
     * to connect and 30 per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Every callback is posted through this handler so that it runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Form POST of the params. */
    public static void postString(Context context, String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // The map is copied so the token can be added without changing the caller's map.
        Map<String, String> all = new HashMap<String, String>(params);
        if (!all.containsKey("token")) {
            all.put("token", UserBean.token);
        }
        for (Map.Entry<String, String> e : all.entrySet()) {
            // A null value, including a null stored token, is sent as an empty field.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /** POST of the params as a JSON body (the token then goes in the url's query). */
    public static void postJson(Context context, String url, Map<String, Object> params, RequestCallback callback) {
        HttpUrl u = HttpUrl.parse(url);
        // The token goes into the query only if neither the JSON params nor the url already carry
        // one. A url that HttpUrl.parse cannot read gives null, and queryParameter then throws
        // here, in the caller's thread.
        if (!params.containsKey("token") && u.queryParameter("token") == null) {
            u = u.newBuilder().addQueryParameter("token", UserBean.token).build();
        }
        // fastjson serialises the whole params map as the request body.
        send(new Request.Builder().url(u).post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params))).build(), callback);
    }

    private static void send(Request request, final RequestCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The body is read and parsed on OkHttp's thread, and only the parsed object
                    // is posted to the main thread; a body that is not JSON throws and goes to the
                    // catch.
                    final JSONObject o = new JSONObject(response.body().string());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // flag is compared as text, so a number 200 and the string "200" both
                            // count as success.
                            if ("200".equals(o.optString("flag"))) {
                                Object rsObj = o.opt("rsObj");
                                // A missing or JSON-null rsObj gives ""; an object or array
                                // arrives as its JSON text.
                                callback.success(rsObj == null || rsObj == JSONObject.NULL ? "" : rsObj.toString());
                            } else {
                                callback.onError(o.optString("msg"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any failure while reading or parsing, e.g. an empty or HTML body, reaches
                    // onError with the call and the exception.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                } finally {
                    // The response is closed on every path; its body has already been read into
                    // memory before the posted runnables run.
                    response.close();
                }
            }
        });
    }
}
