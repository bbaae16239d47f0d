/*
 * Binds a WebView to a WebViewListener by applying its settings and installing a
 * WebViewRedirectClient for navigation plus its own WebChromeClient. The chrome client handles
 * titles, progress, location prompts and file choosing. It forwards progress and titles to the
 * listener and stores each title per URL in the redirect client. goBack reads that client's
 * redirect map to step past pages that only redirected. File chooser requests start an image
 * picker through the listener's activity, which must pass its onActivityResult here so the stored
 * callback receives the picked URIs.
 */
package elvevel.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

public class Webhub {
    public static final int FILE_CHOOSER_RESULT_CODE = 13;
    private final Activity mWebActivity;
    private final WebView mWebView;
    private WebViewRedirectClient mWebClient;
    private WebViewListener mWebViewListener;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackAboveL;
    
    private boolean BlockNetworkImage = true;

    /**
     * Builds the clients and applies the settings at once, so the WebView is ready before its
     * owner loads a URL.
     */
    Webhub(WebViewListener webViewListener, WebView webView) {
        mWebViewListener = webViewListener;
        mWebActivity = webViewListener.getActivity();
        mWebView = webView;
        init();
    }

    private void init() {
        mWebClient = new WebViewRedirectClient(mWebViewListener);
        mWebView.setWebChromeClient(wvcc);
        mWebView.setWebViewClient(mWebClient);
        // The settings use the block-image flag as it stands at this point; later calls to
        // setBlockNetworkImage only change the stored flag.
        getWebviewSetting(mWebActivity, mWebView, mWebViewListener.getJavaScriptObject
                (), BlockNetworkImage);
    }

    /**
     * Enables JavaScript and DOM storage, exposes the given object to page scripts under the name
     * native, turns off file access and the HTTP cache, and blocks network images when asked. The
     * app cache lives under files/webcaches, and geolocation data lives in the app's private
     * database directory.
     */
    @SuppressLint({
            "SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"
    })
    public static void getWebviewSetting(Context context, WebView wView,
            Object object, boolean BlockNetworkImage) {
        wView.getSettings().setDefaultTextEncodingName("utf-8");
        wView.getSettings().setJavaScriptEnabled(true);
        wView.addJavascriptInterface(object, "native");

        wView.getSettings().setAllowContentAccess(true);
        wView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        wView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wView.getSettings().setDatabaseEnabled(true);
        wView.getSettings().setAppCachePath(context.getFilesDir().getAbsolutePath()
                + "/webcaches");
        String dir = context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        wView.getSettings().setGeolocationDatabasePath(dir);
        wView.getSettings().setDomStorageEnabled(true);
        wView.getSettings().setAppCacheEnabled(true);
        wView.getSettings().setGeolocationEnabled(true);
        wView.getSettings().setUseWideViewPort(true);
        wView.getSettings().setLoadWithOverviewMode(true);
        wView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wView.getSettings().setBlockNetworkImage(BlockNetworkImage);
        // Hardware layers on KitKat and newer, software layers before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Clears the no-redirect flag and the client's last-hit and last-redirect state; the redirect
     * map itself is kept, and the caller loads the URL afterwards.
     */
    void reloadUrl() {
        setForbiddenRedirect(false);
        mWebClient.reset();
    }

    /**
     * Returns false after moving back inside the WebView, and true when the caller should close
     * instead. It walks history from the current entry toward the first, skipping the current URL
     * and any URL in the redirect map, and jumps to the first other entry it finds. Example:
     * history is start, R, B, with B current and R recorded as a redirect. Index 2 is B and is
     * skipped, and index 1 is R and is skipped. The walk then jumps back 2 to the start page, or
     * returns true if the start URL is itself a recorded redirect.
     */
    boolean goBack() {
        if (mWebView.canGoBack()) { // 回溯历史记录
            WebBackForwardList list = mWebView.copyBackForwardList();
            Map<String, Long> mRedirectUrls = mWebClient.getRedirectUrls();
            for (int i = list.getCurrentIndex(); i > 0; i--) {
                String url = list.getItemAtIndex(i).getUrl();
                if (url != null && !mRedirectUrls.containsKey(url)
                        && !url.equals(mWebView.getUrl())) {
                    mWebView.goBackOrForward(-(list.getCurrentIndex() - i));
                    return false;
                } else if (i == 1) {
                    if (!mRedirectUrls.containsKey(mWebViewListener.getLoadUrl())) {
                        mWebView.goBackOrForward(-list.getCurrentIndex());
                    } else {
                        return true;
                    }
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    public void setForbiddenRedirect(boolean forbiddenRedirect) {
        mWebClient.setForbiddenRedirect(forbiddenRedirect);
    }


    public void setBlockNetworkImage(boolean blockNetworkImage) {
        this.BlockNetworkImage = blockNetworkImage;
    }


    public boolean isBlockNetworkImage() {
        return BlockNetworkImage;
    }

    /**
     * Only one of the two upload callbacks is set per request, depending on which chooser method
     * the WebView called.
     */
    private WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // On newer releases titles are also cached against the page URL, so the redirect
            // client can report them again when history returns to that URL.
            if (title != null) {
                mWebViewListener.onGetTitle(view.getUrl(), title);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2
                    && view.getUrl() != null) {
                mWebClient.addTitle(view.getUrl(), title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions
                .Callback callback) {
            new AlertDialog.Builder(mWebActivity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        // Progress goes to the listener before the default handling.
        public void onProgressChanged(WebView view, int newProgress) {
            mWebViewListener.onLoadProgress(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

        // Keeps the callback for onActivityResult and returns true to claim the request.
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadCallbackAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        // These overloads take a single-Uri callback, which the pre-Lollipop branch of
        // onActivityResult answers.
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            uploadCallback = filePathCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
                String capture) {
            uploadCallback = filePathCallback;
            openImageChooserActivity();
        }

    };

    /**
     * Limits the picker to openable images; the result arrives in the activity with
     * FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mWebActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // On Lollipop and newer every clip item becomes a URI, but a data string, when
                    // present, replaces that array with a single URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri[] results = null;
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        // The pending callback is answered once and then cleared, so the next
                        // chooser request finds no stale callback; a single-Uri callback gets the
                        // first result, or null when there is none.
                        if (uploadCallbackAboveL != null) {
                            uploadCallbackAboveL.onReceiveValue(results);
                            uploadCallbackAboveL = null;
                        } else if (uploadCallback != null) {
                            if (results == null || results.length == 0) {
                                uploadCallback.onReceiveValue(null);
                            } else {
                                uploadCallback.onReceiveValue(results[0]);
                            }
                            uploadCallback = null;
                        }
                    } else {
                        // Older releases take only the single data URI.
                        Uri result = data.getData();
                        if (uploadCallbackAboveL != null) {
                            uploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                            uploadCallbackAboveL = null;
                        } else if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(result);
                            uploadCallback = null;
                        }
                    }
                } else {
                    // A cancelled pick or missing data still answers the pending callback with
                    // null, so the page's request completes.
                    if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(null);
                        uploadCallbackAboveL = null;
                    } else if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                }
                break;
            default:
                break;
        }
    }

}
