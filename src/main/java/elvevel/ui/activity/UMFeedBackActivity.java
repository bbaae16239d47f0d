package elvevel.ui.activity;

import elvevel.ui.activity.my.FeedBackActivity;

/**
 * 意见反馈（友盟反馈的页面）：友盟反馈没有装，用的是本应用的意见反馈页
 */
public class UMFeedBackActivity extends FeedBackActivity {
}
