/*
 * Shows a web page whose address comes from the intent's "url" extra. The title is chosen by the
 * boolean "about" extra, which counts as false when absent.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;

import elvevel.ui.base.MyBaseActivity;

public class ContributeWebActivity extends MyBaseActivity {

    private WebView webViews;
    private LinearLayout lvBack;
    private TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contributeweb;
    }

    @Override
    public void initView() {
        lvBack = (LinearLayout) findViewById(R.id.lv_back);
        lvBack.setOnClickListener(this);
        webViews = (WebView) findViewById(R.id.webViews);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String uri = getIntent().getStringExtra("url");
        boolean isabout = getIntent().getBooleanExtra("about", false);
        if (isabout)
            tvTitle.setText("我要投稿");
        else
            tvTitle.setText("关于我们");

        webViews.loadUrl(uri);
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Unlike the other screens here, this handler does not call super.onClick first.
        switch (view.getId()) {
            case R.id.lv_back:

                finish();
                break;

        }
    }
}
