/*
 * Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk, not served). The callbacks of a
 * com.tencent.smtt.sdk.WebView, fed from the system WebView.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** false lets the web view load the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
