// Stand-in for afinal (net.tsz.afinal): only the members this app calls. Gets a request's outcome on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
