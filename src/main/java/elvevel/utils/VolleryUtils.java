/*
 * Sends Volley requests through one lazily created RequestQueue shared by all three helpers:
 * postBody posts form fields, doGet fires a GET whose result is only logged, and getImage
 * downloads and decodes a bitmap that it hands to the caller's listener.
 */
package elvevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import elvevel.tinker.app.SampleApplicationLike;

/**
 * Volley 请求；整个应用共用一个 RequestQueue，用 application context 创建
 */
public class VolleryUtils {

    /**
     * Created on first use by getRequestQueue and kept for the life of the process; null until
     * then.
     */
    private static RequestQueue requestQueue;

    /**
     * synchronized so two threads calling at once cannot each build a queue. The application
     * context keeps the static queue from holding on to an Activity, so the context passed by the
     * first caller only matters as a way to reach its application.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * POST 表单，params 是 AppConstants.connec_param 的结果；响应以字符串交给 listener（主线程）
     */
    public static void postBody(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, final Map<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body; a null or empty map sends no body.
                return params;
            }
        };
        getRequestQueue(SampleApplicationLike.appContext).add(request);
    }

    /**
     * GET 一次 url，只记日志
     */
    public static void doGet(final String url, Context context) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VolleryUtils", "doGet " + url + " ok");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("VolleryUtils", "doGet " + url + " error " + error);
            }
        });
        getRequestQueue(context).add(request);
    }

    /**
     * 下载图片并按 maxWidth/maxHeight、scaleType 缩放解码
     */
    public static void getImage(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        getRequestQueue(SampleApplicationLike.appContext).add(new ImageRequest(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener));
    }
}
