/*
 * Holds the library's one OkHttp client and a main-thread handler, and builds form POSTs.
 * PostFormBuilder collects url and params, build turns them into a RequestCall, and execute
 * enqueues it. The Callback parses the reply on OkHttp's worker thread, and the success or the
 * error is then handed to the main thread. HttpManager sends through the same client and handler.
 */
package app.share.com.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.share.com.okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared OkHttp client and a form POST: OkHttpUtils.post().url(u).params(p).build().execute(callback).
 */
public class OkHttpUtils {
    /**
     * One client serves every request, so they share its connection pool and threads; connecting,
     * reading and writing each give up after 30 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * Posts rather than runs, so even a caller already on the main thread gets the runnable later,
     * after its current work.
     */
    static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static class PostFormBuilder {
        private String mUrl;
        private Map<String, String> mParams;

        public PostFormBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    // A null value goes out as an empty field rather than reaching FormBody.
                    body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            // The url is parsed here, so url(...) must be called before build.
            return new RequestCall(new Request.Builder().url(mUrl).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        /** Sends the request in the background; the callback hears of it on the main thread. */
        public <T> void execute(final Callback<T> callback) {
            CLIENT.newCall(mRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A non-2xx status, e.g. 404, becomes IOException "HTTP 404" and takes the
                        // error path below.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsing runs on the worker thread; anything it throws also reaches
                        // onError.
                        final T result = callback.parseNetworkResponse(response);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (final Exception e) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e);
                            }
                        });
                    } finally {
                        // The response is closed in every case, so parseNetworkResponse must read
                        // everything it needs from the body before it returns.
                        response.close();
                    }
                }
            });
        }
    }
}
