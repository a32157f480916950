/*
 * Three entry points build an OkHttp Request (form POST, GET with a query, JSON POST), and all
 * three hand it to send, which enqueues it on one shared client. Transport failures and replies
 * that cannot be parsed as a JSON object reach onError(Call, Exception). Well-formed replies are
 * judged on their state field. postJsonHttp passes no context, so its failing states skip
 * ErrorCodeHander.
 */
package com.sytalix.ec.finance.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sytalix.ec.appclient.HSRequestParams;

import org.json.JSONObject;

import java.io.IOException;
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
 * OkHttp requests of the main app's wallet screens to the finance module's server. The answer
 * {state, message, body} is unwrapped: state "000000" hands body as text to success; any other
 * state hands message to onError(String), after ErrorCodeHander has handled the state where a
 * context was given. Callbacks run on the main thread.
 */
public class FinanceHttp {

    /**
     * The charset is part of the media type, so the JSON body is encoded and declared as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by all calls, so connections and threads are pooled. With the 30 s
     * connect and read limits, a stalled server surfaces as onFailure after about that long per
     * phase.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Handler on the main looper. Every callback in send is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Form POST of the params. */
    public static void postString(Context context, String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields rather than dropped, so the server sees every
            // key of the map.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(context, new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /** GET with the params in the query. */
    public static void getString(Context context, String url, Map<String, String> params, RequestCallback callback) {
        // If HttpUrl.parse cannot read the url it returns null, and this line throws
        // NullPointerException on the caller's thread before any callback.
        HttpUrl.Builder u = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(context, new Request.Builder().url(u.build()).get().build(), callback);
    }

    /** POST of the params as a JSON body. */
    public static void postJsonHttp(String url, HSRequestParams params, RequestCallback callback) {
        // The body is params.getParamsString() sent as is with the JSON type. The context is null,
        // so a failing state only reaches onError(String).
        send(null, new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, params.getParamsString())).build(), callback);
    }

    private static void send(final Context context, Request request, final RequestCallback callback) {
        // enqueue runs the call on OkHttp's dispatcher threads, so each public method returns at
        // once.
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
                    // Reading and parsing happen on the worker thread. A body that is not a JSON
                    // object throws and lands in the catch below.
                    final JSONObject o = new JSONObject(response.body().string());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // optString gives empty text when state is missing, which is treated
                            // like any other failing state.
                            String state = o.optString("state");
                            if ("000000".equals(state)) {
                                Object body = o.opt("body");
                                // A missing or JSON-null body becomes empty text. An object, array
                                // or number is passed on as its JSON text, for example a body of
                                // {"a":1} arrives as the string {"a":1}.
                                callback.success(body == null || body == JSONObject.NULL ? "" : body.toString());
                            } else {
                                if (context != null) {
                                    // Runs before onError, so the shared handling of the state
                                    // happens before the caller's own error handling.
                                    ErrorCodeHander.error(context, state);
                                }
                                callback.onError(o.optString("message"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Parse failures are posted too, so both error paths reach the caller on the
                    // main thread.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                } finally {
                    // Closing in finally releases the connection on every path. The body was
                    // already read into a string, so the posted runnables do not need the
                    // response.
                    response.close();
                }
            }
        });
    }
}
