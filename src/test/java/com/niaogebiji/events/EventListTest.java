/*
 * Browses the event lists of the School tab and the old College tab, each hosted in a bare
 * FragmentActivity and fed by the test server. host adds a fragment and commits at once. tapRow
 * and scrollToTheEnd stand in for touch and scrolling: one builds a row through the list's adapter
 * and clicks it, the other calls the list's private scroll listener directly. receivers counts the
 * broadcast receivers registered for an action, which checks that detaching, reattaching or
 * closing a tab leaves the expected count. The tests cover paging by the last row, refresh by
 * broadcast, failed requests and opening a detail.
 */
package com.niaogebiji.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import elvevel.ui.activity.ActivityDetailActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.SearchActivity;
import elvevel.ui.adapter.NiaogeNewCollegeAdapter;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.NiaogeNewCollegeFragment;
import elvevel.ui.fragment.collage.NiaogeCollegeFragment;
import elvevel.utils.notification.BroadCastHelper;

/** J13: browse the events (School tab, and the old College tab). */
@RunWith(RobolectricTestRunner.class)
public class EventListTest extends EventsTestBase {

    /**
     * commitNow applies the transaction before returning, so the fragment's views can be found
     * right away.
     */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Builds row {@code position} the way the list does and taps it; returns the screen it starts. */
    static Intent tapRow(FragmentActivity activity, ListView listview, int position) {
        // Unwraps the header and footer wrapper to reach the list's own adapter. The row view is
        // built fresh, with no view to recycle.
        NiaogeNewCollegeAdapter adapter = (NiaogeNewCollegeAdapter) (listview.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) listview.getAdapter()).getWrappedAdapter() : listview.getAdapter());
        View row = adapter.getView(position, null, listview);
        RecommendArticleList item = (RecommendArticleList) adapter.getItem(position);
        // Rows with status "4" take the click on their whole item; every other status takes it on
        // lv_top. This mirrors which view the row listens on.
        row.findViewById(item.getStatus().equals("4") ? R.id.rl_itemall : R.id.lv_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the started Intent, or returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void schoolTabListsEventsLoadsMoreByTimepointAndOpensOne() {
        FragmentActivity activity = host(new NiaogeCollegeFragment());
        final ListView listview = (ListView) activity.findViewById(R.id.listview);
        // The first page holds 10 events, and the loading panel must be hidden once they show.
        Idle.until("the first page of events", () -> listview.getAdapter() != null && listview.getAdapter().getCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_progress).getVisibility());
        RecommendArticleList newest = (RecommendArticleList) listview.getAdapter().getItem(0);
        assertEquals("运营人年度大会（上海）", newest.getSubject());

        // scrolled to the bottom: the next page is asked for by the last row's dateline
        listview.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, listview.getLastVisiblePosition());
        // Robolectric does not scroll, so the test selects the last row and calls the list's
        // private scroll listener with IDLE to trigger loading more.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(listview, "mOnScrollListener");
        scroll.onScrollStateChanged(listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The adapter count includes footer views. Requiring no footer together with a count of 12
        // plus footers means 12 events are shown and the loading footer was removed.
        Idle.until("the second page", () -> listview.getAdapter().getCount() == 12 + listview.getFooterViewsCount()
                && listview.getFooterViewsCount() == 0);
        assertEquals("产品设计工作坊（已结束）",
                ((RecommendArticleList) listview.getAdapter().getItem(11)).getSubject());

        // Row 0 is the newest event, 303. Its status is not "4", so lv_top is clicked, and the new
        // detail opens with the row's articleList.
        Intent open = tapRow(activity, listview, 0);
        assertEquals(ActivityDetailNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("303", ((RecommendArticleList) open.getSerializableExtra("articleList")).getTid());

        // re-tapping the School tab refreshes it: the first page replaces the rows
        BroadCastHelper.sendRefreshCollage(activity);
        Idle.until("the refreshed first page", () -> listview.getAdapter().getCount() == 10);

        activity.findViewById(R.id.lv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void scrollToTheEnd(ListView listview) {
        // The last index counts header and footer views too, since getCount includes them.
        listview.setSelection(listview.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(listview, "mOnScrollListener");
        scroll.onScrollStateChanged(listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static int receivers(String action) {
        // Counts the receivers the application holds for the action, which shows whether
        // registrations pile up or are left behind.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void schoolTabMadeAnewKeepsOneReceiverAndAFailedRequestEndsItsLoading() {
        NiaogeCollegeFragment fragment = new NiaogeCollegeFragment();
        FragmentActivity activity = host(fragment);
        // Detaching and reattaching makes the fragment build its view again. After that, exactly
        // one receiver for the refresh action must remain.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(1, receivers("com.collage"));

        final ListView listview = (ListView) activity.findViewById(R.id.listview);
        Idle.until("the first page", () -> listview.getAdapter().getCount() == 10);
        // From here on, the event list request fails. The load-more footer must still go, and a
        // newly hosted tab must still hide its progress panel.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "activity/actlist");
        scrollToTheEnd(listview);
        Idle.until("the footer to go", () -> listview.getFooterViewsCount() == 0);
        final FragmentActivity failed = host(new NiaogeCollegeFragment());
        Idle.until("the progress panel to hide", () -> failed.findViewById(R.id.lv_progress).getVisibility() == View.GONE);
    }

    @Test
    public void oldCollegeTabClosedBeforeItsAnswerLeavesNoReceiver() {
        NiaogeNewCollegeFragment fragment = new NiaogeNewCollegeFragment();
        FragmentActivity activity = host(fragment);
        // The tab is detached while its first request is still pending. After the answer arrives,
        // no receiver for the login action may be left.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        Idle.untilAnswered();
        assertEquals(0, receivers("com.niaogexueyuan.login.sucess"));
    }

    @Test
    public void oldCollegeTabListsEventsOnArrivalAndOpensTheOldDetail() {
        FragmentActivity activity = host(NiaogeNewCollegeFragment.newInstance());
        final ListView listview = (ListView) activity.findViewById(R.id.listview);
        // it refreshes on arrival
        Idle.until("the events", () -> listview.getAdapter() != null && listview.getHeaderViewsCount() == 1
                && listview.getAdapter().getCount() == 11);
        // the header shows the newest event
        View header = listview.getAdapter().getView(0, null, listview);
        assertTrue(((android.widget.TextView) header.findViewById(R.id.tv_bigtitle)).getText().toString()
                .contains("运营人年度大会"));

        // The click position counts the header row. The tid, status and subject of the event at
        // that position travel as separate string extras to the old detail.
        listview.performItemClick(null, 2, 2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("302", open.getStringExtra("tid"));
        assertEquals("2", open.getStringExtra("status"));
        assertEquals("增长训练营（线上）", open.getStringExtra("subject"));
    }
}
