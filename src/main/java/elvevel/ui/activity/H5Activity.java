/*
 * Shows a web page in a plain Android WebView with JavaScript enabled. onCreate sets the layout,
 * and initView wires the clients and then loads the url extra. The progress bar hides once loading
 * reaches 100, the window title follows the page title, and Back steps through page history before
 * leaving the screen.
 */
package elvevel.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity;

/**
 * 旧版文章、活动详情里的文中链接：加载 "url" extra 的网页，标题取网页标题
 */
public class H5Activity extends BaseActivity {

    private WebView webViews;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
    }

    @Override
    public void initView() {
        super.initView();
        progress = (ProgressBar) findViewById(R.id.progress);
        webViews = (WebView) findViewById(R.id.webViews);
        // JavaScript is switched on so that scripted pages run.
        webViews.getSettings().setJavaScriptEnabled(true);
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        webViews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // For example, progress 60 keeps the bar visible and 100 hides it.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This sets the Activity's own title, not a custom title view.
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the url extra the WebView stays blank.
        if (url != null)
            webViews.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through page history while there is any. Only on the first page does the key
        // reach the Activity and close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViews.canGoBack()) {
            webViews.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
