/*
 * Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk, not served). Progress callback of a
 * com.tencent.smtt.sdk.WebView, fed from the system WebView.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
