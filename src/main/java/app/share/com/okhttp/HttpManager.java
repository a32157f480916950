package app.share.com.okhttp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import app.share.com.okhttp.callback.RequestCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the loan library. Its server answers each one in the envelope
 * {"success": true|false, "description": "...", "data": ...}: on success the callback's success gets
 * data as text (JSON for an object or array, the plain value for a string, number or boolean), else
 * onError(String) gets the description. A call that fails, an HTTP error or a body that is no
 * envelope goes to onError(Call, Exception). Callbacks run on the main thread.
 */
public class HttpManager {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The loan library names its servers by fixed address (https://203.0.113.14:4455, .10:4455); the
     * setting "loan_server" (preferences config_hssn), when set, is where they really are.
     */
    private static String resolve(Context context, String url) {
        String server = context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE).getString("loan_server", "");
        return server.isEmpty() ? url : url.replaceFirst("^https?://203\\.0\\.113\\.1[04]:4455", server);
    }

    /** GET with the params as the query string. */
    public void doGet(Context context, String url, Map<String, Object> params, RequestCallback callback) {
        HttpUrl.Builder builder = HttpUrl.parse(resolve(context, url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** GET with the param values, in the map's order, as path segments: url/value1/value2. */
    public void doRestFulGet(Context context, String url, Map<String, Object> params, RequestCallback callback) {
        HttpUrl.Builder builder = HttpUrl.parse(resolve(context, url)).newBuilder();
        if (params != null) {
            for (Object value : params.values()) {
                builder.addPathSegment(String.valueOf(value));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** POST of a JSON body. */
    public void doPost(Context context, String url, String json, RequestCallback callback) {
        send(new Request.Builder().url(resolve(context, url)).post(RequestBody.create(JSON_TYPE, json)).build(), callback);
    }

    private void send(Request request, final RequestCallback callback) {
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject envelope = new JSONObject(response.body().string());
                    if (envelope.optBoolean("success")) {
                        Object data = envelope.opt("data");
                        final String text = data == null || data == JSONObject.NULL ? "" : data.toString();
                        OkHttpUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.success(text);
                            }
                        });
                    } else {
                        final String description = envelope.optString("description");
                        OkHttpUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(description);
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    fail(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final Call call, final Exception e, final RequestCallback callback) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
