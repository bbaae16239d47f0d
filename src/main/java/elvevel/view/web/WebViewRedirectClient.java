/*
 * Decides for each navigation whether it is a redirect or a user click by comparing the WebView's
 * hit-test result with the previous one. On a redirect, the URL the page came from (or the start
 * URL) is recorded with a time in a map that Webhub.goBack uses to skip those history entries. Web
 * URLs then load in place, and other schemes go to the listener. Clicks are handed to the listener
 * to open elsewhere. Page titles are cached per URL so they can be reported again when history
 * changes.
 */
package elvevel.view.web;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppLog;

class WebViewRedirectClient extends WebViewClient {
    private final Activity mWebActivity;
    private final WebViewListener mWebViewListener;

    public WebViewRedirectClient(WebViewListener webViewListener) {
        mWebViewListener = webViewListener;
        mWebActivity = mWebViewListener.getActivity();
    }

    /**
     * Keys are URLs that led straight on to another page; the map is cleared whenever the start
     * URL finishes loading.
     */
    private Map<String, Long> mRedirectUrls = new HashMap<>();
    private Map<String, String> titles = new HashMap<>();
    private String lastHitUrl, lastRedirectUrl;
    private long lastRedirectTime = 0;
    private boolean forbiddenRedirect = false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.d("redirect url:" + url);
        // While forbiddenRedirect is set, or when the URL is null, the navigation is cancelled.
        if (url == null || forbiddenRedirect) {
            return true;
        }
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        // On older releases any hit-test result means a tap, and none means a redirect.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (hitTestResult == null) {
                mRedirectUrls.put(
                        (lastRedirectUrl == null) ? mWebViewListener.getLoadUrl() : lastRedirectUrl,
                        lastRedirectTime);
            } else {
                return userClickUrl(url);
            }
        } else {
            // On newer releases, a hit whose target equals the last one seen, or no hit target
            // before any has been seen, counts as a redirect; anything else is a user click.
            if (lastHitUrl != null && hitTestResult.getExtra() != null
                    && hitTestResult.getExtra().equals(lastHitUrl)) {
                mRedirectUrls
                        .put((lastRedirectUrl == null) ? mWebViewListener.getLoadUrl()
                                : lastRedirectUrl, lastRedirectTime);
            } else if ((lastHitUrl == null && hitTestResult == null)
                    || (lastHitUrl == null && hitTestResult.getExtra() == null)) {
                mRedirectUrls.put(
                        (lastRedirectUrl == null) ? mWebViewListener.getLoadUrl() : lastRedirectUrl,
                        lastRedirectTime);
            } else {
                return userClickUrl(url);
            }
            if (hitTestResult != null) {
                lastHitUrl = hitTestResult.getExtra();
            }
        }
        lastRedirectUrl = url;
        lastRedirectTime = SystemClock.currentThreadTimeMillis();
        // Web URLs are loaded here and false is returned; for other schemes the return value is
        // requestOpenApp's answer.
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
            return false;
        } else {
            return mWebViewListener.requestOpenApp(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.equals(mWebViewListener.getLoadUrl())) {
            mRedirectUrls.clear();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Any certificate error cancels the load.
        handler.cancel();
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Replays the cached title when history moves to a URL whose title was seen before.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String title = titles.get(url);
            if (title != null) {
                mWebViewListener.onGetTitle(view.getUrl(), title);
            }
        }
    }

    public void setForbiddenRedirect(boolean forbiddenRedirect) {
        this.forbiddenRedirect = forbiddenRedirect;
    }

    public void reset() {
        lastRedirectUrl = null;
        lastRedirectTime = 0;
        lastHitUrl = null;
    }

    public Map<String, Long> getRedirectUrls() {
        return mRedirectUrls;
    }

    /**
     * Network URLs go to the listener; true is returned in every case, so the current WebView
     * never loads a clicked link itself.
     */
    private boolean userClickUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            mWebViewListener.onUserClickUrl(url);
        } else if (url.startsWith("host://") && url.endsWith("/")) {
            url = url.replace(" ", "").substring(0, url.length() - 1);
            return true;
        }
        return true;
    }

    public void addTitle(String key, String title) {
        titles.put(key, title);
    }

}
