/*
 * Opens articles the way a feed tap does, through Articles.tapFeedRow and Articles.open, and
 * checks what the detail page loads and where its chips, pictures and links lead. Each test reads
 * the Intent a screen started and builds the next screen from it, so a path such as feed row,
 * article, tag list is followed one screen at a time. Network state is switched through the shadow
 * ConnectivityManager, and the stub server is told to fail a named request where a failure path is
 * checked. Articles.frames runs layout where a feed or banner must have child views before they
 * are clicked.
 */
package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.home.TagActivity;
import elvevel.ui.activity.webview.WebViewActivity;
import elvevel.ui.fragment.home.RecommentFragment;
import elvevel.view.FlowLayout;
import elvevel.view.photo.PreviewImage;

/** J3, J29, J30: an article opened from a feed row; its chips, related reading, pictures and links. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends HomeTestBase {

    @Test
    public void articleShowsBodyChipsAndRelatedReading() {
        // Row 0 of category 1's feed; the Intent it starts carries the url the body should load.
        Intent intent = Articles.tapFeedRow("1", 0);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArticleDetailActivity article = Articles.open(intent);

        WebView body = (WebView) article.findViewById(R.id.webView_x5);
        // The web body must load exactly the url the feed row passed.
        assertEquals(intent.getStringExtra("url"), shadowOf(body).getLastLoadedUrl());
        final ListView related = (ListView) article.findViewById(R.id.no_listview);
        // Related reading arrives later than the body, so its list is polled until the adapter has
        // items.
        Idle.until("related reading", () -> related.getAdapter() != null && related.getAdapter().getCount() > 0);

        FlowLayout chips = (FlowLayout) article.findViewById(R.id.fl_flowlayout);
        // The first chip is the article's first category, and tapping it starts TagActivity with
        // catid 1.
        assertEquals("产品", ((TextView) chips.getChildAt(0)).getText().toString());
        Articles.click(chips.getChildAt(0));
        Intent tag = shadowOf(article).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("1", tag.getStringExtra("catid"));
        TagActivity tagActivity = Robolectric.buildActivity(TagActivity.class, tag).setup().get();
        final ListView list = (ListView) tagActivity.findViewById(R.id.listview);
        // Waits until the tag list has more than one item before the paging check.
        Idle.until("the category's articles", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // the next page fails: its footer goes, so a later scroll asks again
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/catarticle");
        // A very tall layout puts all rows on screen before the scroll listener is called.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // Calls the list's scroll listener with SCROLL_STATE_IDLE directly; this starts the next
        // page request, which adds a footer.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, list.getFooterViewsCount());
        Idle.until("the page's failure", () -> list.getFooterViewsCount() == 0);
    }

    @Test
    public void bannerArticleOpenedOfflineKeepsOneSetOfChipsAndRelatedReadingOnRetry() {
        Intent row = Articles.tapFeedRow("1", 0);
        // catarr is copied from the row's Intent so the banner Intent carries the same categories,
        // and its size is the expected chip count.
        List<?> catarr = (List<?>) row.getSerializableExtra("catarr");
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)   // as the home banner opens it
                .putExtra("aid", row.getStringExtra("aid")).putExtra("catarr", row.getSerializableExtra("catarr")).putExtra("isBanner", true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the page is expected to show its no-data view on open.
        shadowOf(cm).setActiveNetworkInfo(null);
        ArticleDetailActivity article = Articles.open(banner);
        assertEquals(View.VISIBLE, article.findViewById(R.id.lv_nodata).getVisibility());
        WebView body = (WebView) article.findViewById(R.id.webView_x5);
        Idle.until("the banner article's record", () -> shadowOf(body).getLastLoadedUrl() != null);
        FlowLayout chips = (FlowLayout) article.findViewById(R.id.fl_flowlayout);
        // One chip per catarr entry while offline.
        assertEquals(catarr.size(), chips.getChildCount());

        // With the network back, the retry button reloads; the chip count must stay the same and
        // related reading must add exactly one view.
        shadowOf(cm).setActiveNetworkInfo(online);
        Articles.click(article.findViewById(R.id.tv_load));
        assertEquals(catarr.size(), chips.getChildCount());
        assertEquals(1, ((ViewGroup) article.findViewById(R.id.lv_addcorrelationread)).getChildCount());
    }

    @Test
    public void pictureInTheBodyOpensFullSize() {
        // Row 1 of category 1's feed.
        ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("1", 1));
        WebView body = (WebView) article.findViewById(R.id.webView_x5);
        String picture = "http://www.app-host.example/img/article102.png";
        // A URL carrying the ngbjimage prefix is handled by the page instead of loaded:
        // shouldOverrideUrlLoading returns true and a picture preview starts.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "ngbjimage" + picture));

        Intent preview = shadowOf(article).getNextStartedActivity();
        assertEquals(PreviewImage.class.getName(), preview.getComponent().getClassName());
        PreviewImage screen = Robolectric.buildActivity(PreviewImage.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
        // The preview has one page, for the one picture passed.
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void linkInTheBodyOpensInAppWebPage() {
        ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("1", 2));
        WebView body = (WebView) article.findViewById(R.id.webView_x5);
        String page = "http://www.app-host.example/about.html";
        // The ngbjlink prefix sends the URL to CommentsWebViewActivity, which must load it without
        // the prefix.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "ngbjlink" + page);

        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(CommentsWebViewActivity.class.getName(), web.getComponent().getClassName());
        CommentsWebViewActivity screen = Robolectric.buildActivity(CommentsWebViewActivity.class, web).setup().get();
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.webView_x5)).getLastLoadedUrl());
    }

    @Test
    public void bannerLinkOpensInAppWebPage() {
        // A bare FragmentActivity hosts the category 0 feed, which carries the banner.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RecommentFragment.newInstance("0")).commitNow();
        final RecyclerView feed = (RecyclerView) host.findViewById(R.id.recycleview);
        Idle.until("the feed", () -> feed.getAdapter().getItemCount() > 2);
        Articles.frames();
        // The banner's own ViewPager is the first child of the banner view.
        final ViewPager pages = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
        Idle.until("the banner's pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);
        // Jumps straight to page 3 and runs frames so the pages around it are laid out as
        // children.
        pages.setCurrentItem(3, false);
        Articles.frames();

        Intent web = null;
        // Which laid-out child shows which banner item is not known, so each is clicked and only a
        // started WebViewActivity is kept; if none starts, web stays null and the next line
        // throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            Articles.click(pages.getChildAt(i));
            Intent started = shadowOf(host).getNextStartedActivity();
            if (started != null && WebViewActivity.class.getName().equals(started.getComponent().getClassName())) web = started;
        }
        assertEquals("http://www.app-host.example/about.html", web.getStringExtra("url"));
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://www.app-host.example/about.html", shadowOf((WebView) screen.findViewById(R.id.webView_x5)).getLastLoadedUrl());
    }
}
