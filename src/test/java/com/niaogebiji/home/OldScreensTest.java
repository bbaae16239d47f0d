/*
 * Exercises the older screens in the old package alongside the current article page. First comes
 * HomeFragment's five tabs and list feed, whose rows open the current article page. Then the old
 * ArticleDetailActivity is started directly with the extras the old feed's slider passes: its web
 * view, share sheet, clipboard link and "ngbjlink" URLs are checked, the last opening H5Activity.
 * HomeNewFragment's four pages and a failed pull are covered next. The last test checks that the
 * old page's fetch threads end and that a failed share or favourite removal closes its dialog.
 */
package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import elvevel.ui.activity.ArticleDetailActivity;
import elvevel.ui.activity.H5Activity;
import elvevel.ui.fragment.HomeFragment;
import elvevel.ui.fragment.HomeNewFragment;
import elvevel.utils.PrefUtils;

/** J2, J3, J15, J30 on the old screens: HomeFragment's and HomeNewFragment's tabs and feed, the old article page, its share sheet and links. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends HomeTestBase {

    @Test
    public void oldHomeFeedOpensTheOldArticle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        final TabLayout tabs = (TabLayout) host.findViewById(R.id.tab_layout);
        Idle.until("the tabs", () -> tabs.getTabCount() == 5);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        final ListView feed = (ListView) host.findViewById(R.id.listview);
        Idle.until("the feed's rows", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        Articles.frames();

        // The row at child index 1 starts the current article page from the home package, not the
        // old one imported here.
        Articles.click(feed.getChildAt(1).findViewById(R.id.lv_article));
        assertEquals(elvevel.ui.activity.home.ArticleDetailActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the old article page, started as the old feed's slider does
        Intent intent = new Intent(host, ArticleDetailActivity.class);
        intent.putExtra("url", "http://www.app-host.example/article/102.html");
        intent.putExtra("aid", "102");
        intent.putExtra("title", "old");
        intent.putExtra("pic", "http://www.app-host.example/img/article102.png");
        intent.putExtra("shareUrl", "http://www.app-host.example/article/102.html");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Idling runs the work the page posted during setup, so the web view has been given its
        // URL before the check.
        shadowOf(Looper.getMainLooper()).idle();
        WebView body = (WebView) article.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(body).getLastLoadedUrl());

        Articles.click(article.findViewById(R.id.lv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // QQ closes the sheet.
        Articles.click(sheet.findViewById(R.id.lv_qq));
        assertFalse(sheet.isShowing());
        // The sheet must be opened again and fetched anew, because the QQ tap dismissed the
        // earlier one.
        Articles.click(article.findViewById(R.id.lv_share));
        sheet = ShadowDialog.getLatestDialog();
        Articles.click(sheet.findViewById(R.id.lv_link));
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link button copies the shareUrl extra to the clipboard.
        assertEquals("http://www.app-host.example/article/102.html", clipboard.getText().toString());

        // The page's WebViewClient is called directly with a URL carrying the "ngbjlink" prefix,
        // as a link inside the page would be.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "ngbjlinkhttp://www.app-host.example/about.html");
        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, web).setup().get();
        // H5Activity loads the address with the prefix removed.
        assertEquals("http://www.app-host.example/about.html", shadowOf((WebView) h5.findViewById(R.id.webViews)).getLastLoadedUrl());
    }

    @Test
    public void newerOldHomeShowsFourFeedPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeNewFragment.newInstance()).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
        // HomeNewFragment shows four pages, the first titled as checked next.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("首页", pager.getAdapter().getPageTitle(0).toString());
        Articles.frames();
        final ListView feed = (ListView) host.findViewById(R.id.listview);
        Idle.until("the first page's rows", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);

        // a pull whose request fails still closes its header
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/recommend");
        // The feed list sits directly inside the XRefreshView, which is what startRefresh is
        // called on.
        final XRefreshView refresh = (XRefreshView) feed.getParent();
        refresh.startRefresh();
        // The header's state is read from XRefreshView's private "refreshing" field, since that is
        // where it is kept.
        Idle.until("the header to close", () -> !ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
    }

    @Test
    public void oldArticleEndsItsFetchThreadAndEndsLoadingOnFailures() {
        PrefUtils.putString("uid", "2", RuntimeEnvironment.getApplication());
        // A favid extra of "9" marks the article as already collected, so the collection button
        // below asks for a removal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("url", "http://www.app-host.example/article/102.html").putExtra("aid", "102").putExtra("favid", "9");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Scans every live thread's stack for a frame in an inner or anonymous class of the old
        // page; the wait passes once none remain.
        Idle.until("getHtml's thread to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(ArticleDetailActivity.class.getName() + "$"))));

        Articles.click(article.findViewById(R.id.lv_shareweibo));   // no picture to share
        assertEquals("分享的图片不能为空！", ShadowToast.getTextOfLatestToast());
        // No loading dialog may be left showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Fails the removal request so the failure path runs.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/deletefavorite");
        Articles.click(article.findViewById(R.id.lv_collection));
        Idle.until("the removal's failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The failure toast comes after the dialog has closed.
        assertEquals("取消收藏失败，请重试！", ShadowToast.getTextOfLatestToast());
    }
}
