/*
 * Shows one fixed web page in a web view, with a fallback panel when there is no network. initView
 * either loads the page or shows the no-data panel in place of the web view. Tapping the reload
 * text retries with a progress dialog, and the web client's page-finished callback hides the
 * dialog and the panel and reveals the web view.
 */
package elvevel.ui.fragment.aso;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import elvevel.ui.base.MyBaseFragment;
import elvevel.utils.x5web.X5WebView;

public class NiaogeASOFragment extends MyBaseFragment {

    @Bind(R.id.webView_x5)
    X5WebView webViewX5;
    @Bind(R.id.lv_nodata)
    LinearLayout lvNodata;
    @Bind(R.id.tv_load)
    TextView tvLoad;
    private static NiaogeASOFragment instance;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aso;
    }

    /**
     * Returns one shared fragment, created on the first call and reused afterwards.
     */
    public static NiaogeASOFragment newInstance() {
        if (instance == null) {
            synchronized (NiaogeASOFragment.class) {
                instance = new NiaogeASOFragment();
            }
        }
        return instance;
    }

    @Override
    public void initView() {
        super.initView();
        tvLoad.setOnClickListener(this);
        if (isNetWork()) {
            webViewX5.loadUrl("http://aso.app.example/");
        } else {
            lvNodata.setVisibility(View.VISIBLE);
            webViewX5.setVisibility(View.GONE);
        }
        webViewX5.setWebViewClient(new MyWebView());
    }

    public X5WebView getWebView() {
        return webViewX5;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_load:
                // Without a network the tap does nothing: the panel stays and no dialog appears.
                if (isNetWork()) {
                    showDialog();
                    webViewX5.loadUrl("http://aso.app.example/");
                }
                break;
        }
    }

    class MyWebView extends WebViewClient {

        /**
         * Runs for any finished load, so a successful retry swaps the panel back out.
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            hideDialog();
            lvNodata.setVisibility(View.GONE);
            webViewX5.setVisibility(View.VISIBLE);
        }
    }
}
