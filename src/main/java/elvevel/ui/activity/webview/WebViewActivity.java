/*
 * Opens a page in an X5 WebView. loadUrl starts this Activity with the url extra. MyBaseActivity's
 * onCreate sets the getLayoutId() layout and then calls initView, which wires the back bar, the
 * title and the progress bar before loading the URL. The title is refreshed each time a page
 * finishes loading, and onDestroy destroys the web view before the Activity goes away.
 */
package elvevel.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.niaogebiji.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import elvevel.ui.base.MyBaseActivity;
import elvevel.utils.x5web.X5WebView;

/**
 * 应用内打开网页：加载 "url" extra 的链接（banner、启动图、推送、文中链接），
 * 页面内的跳转留在本页，标题取网页标题，返回键先回退网页。
 */
public class WebViewActivity extends MyBaseActivity {

    /**
     * Protected so that subclasses such as CommentsWebViewActivity use the same view. It stays
     * null until initView assigns it.
     */
    protected X5WebView webView;
    private ProgressBar progress;
    private TextView tvTitle;

    /**
     * 打开网页；newTask 为 true 时在新任务栈里打开（从非 Activity 的 context 启动时用）
     */
    public static void loadUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // A context that is not an Activity, such as the Application, cannot start an Activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (newTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        LinearLayout lvBack = (LinearLayout) findViewById(R.id.lv_back);
        lvBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (X5WebView) findViewById(R.id.webView_x5);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps every followed link inside this view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title comes from onPageFinished, so it updates once per finished load. A
                // null title leaves the previous text in place.
                if (view.getTitle() != null)
                    tvTitle.setText(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing url extra leaves the view empty.
        if (url != null)
            webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_back:
                // The back bar closes the page at once, unlike the Back key, which first walks the
                // page history.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, so its resources are released while
        // the Activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
