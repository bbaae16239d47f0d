package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import elvevel.ui.fragment.home.HomeNewNewFragment;
import elvevel.ui.fragment.home.HomeTabFragment;
import elvevel.ui.fragment.home.RecommentFragment;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;

/** J2: the Home tab's fragment with its recommend page, the feed pages and the category list, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends HomeTestBase {

    @Test
    public void homeTabShowsTabsAndRecommendFeedAndLoadsMore() {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running screen.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        HomeNewNewFragment home = HomeNewNewFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, home).commitNow();

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // feed() returns null until page 0 has a view, so the wait keeps polling instead of
        // failing on a null.
        Idle.until("the recommend page's rows", () -> pager.getAdapter() != null && feed(pager) != null
                && feed(pager).getAdapter().getItemCount() > 2);
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("运营", ((TextView) activity.findViewById(R.id.tv_3)).getText().toString());
        // Index 0 is the recommend page; it must already be attached by the time its rows have
        // arrived.
        assertTrue(((RecommentFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(0)).isAdded());

        // header (banner) + 10 rows + footer; scrolling to the end asks for the next page by timepoint
        final RecyclerView feed = feed(pager);
        assertEquals(12, feed.getAdapter().getItemCount());
        feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
        // The count grows from 12 to 18 only once the next page's rows have been appended.
        Idle.until("the next page", () -> feed.getAdapter().getItemCount() == 18);

        // a stored tab id opens its tab when the page comes back, once
        PrefUtils.putString("cid", "2", activity);
        // Pausing and resuming runs the fragment's resume handling, which is where the stored cid
        // is read.
        controller.pause().resume();
        assertEquals(2, pager.getCurrentItem());
        // The cid pref is emptied after use, which is what stops a later resume from jumping to
        // that tab again.
        assertEquals("", PrefUtils.getString("cid", activity));

        // the tab pages go with the Home tab, and a new one is made after it
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // newInstance must build a fresh fragment rather than hand back the removed one.
        assertNotSame(home, HomeNewNewFragment.newInstance());
    }

    @Test
    public void offlineFewerCachedTitlesMakeFewerTabs() {
        // With no active network info, the screen takes the offline path and builds its tabs from
        // the cached "title" pref.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Three cached titles, so three pages and three filled tab labels are expected.
        PrefUtils.putString("title", "[{\"id\":\"0\",\"name\":\"推荐\"},{\"id\":\"1\",\"name\":\"产品\"},{\"id\":\"2\",\"name\":\"运营\"}]",
                RuntimeEnvironment.getApplication());
        FragmentActivity activity = host(new HomeNewNewFragment());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("运营", ((TextView) activity.findViewById(R.id.tv_3)).getText().toString());
        // With only three titles, the fourth label stays empty rather than keeping a default.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_4)).getText().toString());
    }

    @Test
    public void offlineReloadEndsItsDialogWhenARequestFailsAndALateAnswerIsDropped() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        final FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeNewNewFragment()).commitNow();
        // Offline with nothing cached, the no-data view with its reload button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_nodata).getVisibility());

        StubServerProcess.post("mod", "stub", "act", "fail", "what", "tool/tabnamenew");
        activity.findViewById(R.id.tv_load).performClick();
        // Taken straight after the click, the latest dialog is the reload's loading dialog,
        // watched through the next steps.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Idle.until("the dialog to close", () -> !dialog.isShowing());

        StubServerProcess.post("mod", "stub", "act", "reset");
        // Now titles succeed and only the banner fails, checking that this failure alone still
        // lets the titles show and the dialog end.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/getBanner");
        activity.findViewById(R.id.tv_load).performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Idle.until("the titles", () -> pager.getAdapter() != null && !dialog.isShowing());
        assertEquals("增长", ((TextView) activity.findViewById(R.id.tv_4)).getText().toString());

        // reload, then leave before the answers come
        StubServerProcess.post("mod", "stub", "act", "reset");
        activity.findViewById(R.id.tv_load).performClick();
        // The screen is destroyed while the reload's requests are still outstanding.
        controller.pause().stop().destroy();
        // Waits for those answers so their callbacks run against the destroyed screen inside this
        // test; the test passes if nothing throws.
        Idle.untilAnswered();
    }

    @Test
    public void aCategoryCachedOnAnotherDayLoadsAnewAfterAnotherFeedLoadedToday() {
        Context app = RuntimeEnvironment.getApplication();
        // Both the general calendar and category "2"'s own time key are set to a past day.
        PrefUtils.putString("calendar", "2000-01-01", app);
        PrefUtils.putString(Constant.getTime("2", app), "2000-01-01", app);
        // One cached article for category "2", whose title is checked against below.
        PrefUtils.putString(Constant.getArticle("2", app), "[{\"aid\":\"900\",\"title\":\"昨天的文章\",\"dateline\":\"946684800\"}]", app);
        final RecyclerView first = (RecyclerView) host(RecommentFragment.newInstance()).findViewById(R.id.recycleview);
        // The recommend feed loads first, so the category opens after another feed has loaded on
        // the current day.
        Idle.until("the recommend feed", () -> first.getAdapter().getItemCount() > 2);

        final RecyclerView feed = (RecyclerView) host(RecommentFragment.newInstance("2")).findViewById(R.id.recycleview);
        Idle.until("the category's rows", () -> feed.getAdapter().getItemCount() > 2);
        Articles.frames();
        // The first row must not be the cached title, showing the category was fetched anew
        // instead of served from the old day's cache.
        assertFalse("昨天的文章".contentEquals(((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_titles)).getText()));
    }

    @Test
    public void categoryListShowsRowPicturesAndAPullBringsTheNewest() {
        // With invalid image data refused, a drawable can only appear if real image bytes were
        // decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        FragmentActivity activity = host(HomeTabFragment.newInstance("0"));
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        // Both conditions are needed: rows can appear while the first load's spinner is still
        // running.
        Idle.until("the rows", () -> !swipe.isRefreshing() && list.getAdapter().getItemCount() > 2);
        Articles.frames();
        final ImageView picture = (ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_recommend);
        Idle.until("the row's picture", () -> {   // Picasso delivers its batch after 200 ms of the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() != null && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The sign of row 1 from the first load, compared with the row after the pull.
        String newest = sign(list);

        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and calls no listener, so the listener is
        // fetched by reflection and called as a user's pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Idle.until("the pull's answer", () -> !swipe.isRefreshing());
        Articles.frames();
        // The pull's answer must put the same newest row in place.
        assertEquals(newest, sign(list));
    }

    @Test
    public void categoryListStopsItsSpinnerOnAFailureAndTakesAnAnswerAfterItLeft() {
        // The first hosting fails its article/recommend request, and the spinner must still stop.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/recommend");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) host(HomeTabFragment.newInstance("0")).findViewById(R.id.swipe_refresh);
        Idle.until("the spinner to stop", () -> !swipe.isRefreshing());

        StubServerProcess.post("mod", "stub", "act", "reset");
        HomeTabFragment left = HomeTabFragment.newInstance("0");
        // The fragment is removed straight after being hosted, while its request is still
        // outstanding.
        host(left).getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        final Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts each test with empty prefs, so a non-empty "calendar" shows the late
        // answer was still handled after the fragment left.
        Idle.until("the answer", () -> !PrefUtils.getString("calendar", app).isEmpty());
    }

    private static String sign(RecyclerView list) {
        // Reads adapter position 1's tv_sign; the caller must have let the list lay out that row
        // first.
        return ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sign)).getText().toString();
    }

    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static RecyclerView feed(ViewPager pager) {
        // Idling the main looper first runs pending fragment and pager work before page 0's view
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        RecommentFragment page = (RecommentFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycleview);
    }
}
