/*
 * Receives either the failed Request with its exception, or the response value of type T.
 */
package okhttp.callback;

import okhttp3.Request;

/**
 * 网络请求回调，在主线程回调
 */
public abstract class ResultCallback<T> {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
