/*
 * Same page as WebViewActivity with another layout, which must still contain the ids that
 * WebViewActivity.initView looks up.
 */
package elvevel.ui.activity.ask;

import com.niaogebiji.R;

import elvevel.ui.activity.webview.WebViewActivity;

/**
 * 问答、活动报名、意见反馈、推送里的链接：和 WebViewActivity 一样加载 "url" extra 的网页
 */
public class CommentsWebViewActivity extends WebViewActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentswebview;
    }
}
