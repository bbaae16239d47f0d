/*
 * Sends POST requests through one shared OkHttpClient and delivers the outcome to a ResultCallback
 * on the main thread. postKeyvalue builds a form body and postString a JSON body, and both hand
 * off to post(). post() adds the headers, enqueues the call and, on OkHttp's callback thread,
 * reads the body into a String before posting it to the main Looper. Transport failures, statuses
 * outside 200 to 299 and body read errors all reach onError through sendError.
 */
package okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp.callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp 的 POST 请求，结果以字符串在主线程回调
 */
public class HttpTools {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client = new OkHttpClient();
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 表单提交
     */
    public static void postKeyvalue(String url, Map<String, String> params, ResultCallback<String> callback, Map<String, String> headers) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty string, so the key stays in the form.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        post(url, builder.build(), callback, headers);
    }

    /**
     * 提交json字符串
     */
    public static void postString(String url, String content, ResultCallback<String> callback, Map<String, String> headers) {
        post(url, RequestBody.create(JSON, content), callback, headers);
    }

    private static void post(String url, RequestBody body, final ResultCallback<String> callback, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        final Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // An unsuccessful status becomes an IOException carrying the code, such as
                        // "HTTP 404", so callers handle it like a network error.
                        sendError(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // The body is read here, off the main thread, because string() blocks on the
                    // network; only the finished String is passed to the handler.
                    final String string = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(string);
                        }
                    });
                } catch (IOException e) {
                    sendError(request, e, callback);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return above.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the error to the main Looper, so onError runs on the main thread just as onResponse
     * does.
     */
    private static void sendError(final Request request, final Exception e, final ResultCallback<String> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
