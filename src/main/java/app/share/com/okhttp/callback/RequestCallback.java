package app.share.com.okhttp.callback;

import okhttp3.Call;

/**
 * Result of a HttpManager request, on the main thread: success gets the envelope's data, onError(String)
 * the server's description of a refused request, onError(Call, Exception) a failed call. Callers
 * override the ones they need; these do nothing.
 */
public class RequestCallback {
    public void success(String data) {
    }

    public void onError(Call call, Exception e) {
    }

    public void onError(String description) {
    }
}
