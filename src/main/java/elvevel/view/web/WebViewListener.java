/*
 * Callbacks that Webhub and its redirect client use to read the start URL and the activity, and to
 * report clicks, progress, titles and non-web URLs.
 */
package elvevel.view.web;

import android.app.Activity;
import android.webkit.WebView;

interface WebViewListener {

    String getLoadUrl();

    void onUserClickUrl(String url);

    Object getJavaScriptObject();

    void onLoadProgress(WebView view, int progress);

    void onGetTitle(String url, String title);

    boolean requestOpenApp(String url);

    Activity getActivity();
}
