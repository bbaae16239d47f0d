/*
 * Robolectric tests for three thread list fragments (ask.AskFragment, fragment.AskFragment and
 * AskNewFragment). Each is hosted in a bare FragmentActivity and run against the stub server.
 * Tests seed threads, or make chosen endpoints fail with a mod=stub act=fail request. They then
 * add the fragment with commitNow and wait for row and header counts before driving pulls with
 * Gestures.drag. Several tests detach the fragment while requests are still out, then attach it
 * again, to check that late answers neither toast nor duplicate rows. The shared helpers unwrap
 * header adapters, end a pull by hand and check for repeated tids.
 */
package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.entity.AskList;
import elvevel.ui.fragment.ask.AskFragment;
import elvevel.utils.Constant;

/** J8: the question list (fragment.ask.AskFragment; nothing in the app hosts it, so a plain activity does). */
@RunWith(RobolectricTestRunner.class)
public class AskListTest {

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
    }

    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter.
        // Unwrapping keeps counts and getItem positions to threads only: 3 headers and 10 threads
        // give 13 on the list but 10 here.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A pull on the list spins the layout's one refresh container that refreshes the list, and its answer stops it. */
    static void pullEndsTheSpinner(FragmentActivity activity) {
        final SwipeRefreshLayout outer = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_widget);
        final SwipeRefreshLayout inner = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
        Gestures.drag(activity.findViewById(R.id.listview), 100, 100, 800);
        // Which of the two containers takes the pull depends on the fragment's layout. The one
        // already spinning is taken as the pulled one, and the assertion fails if neither spins.
        SwipeRefreshLayout pulled = outer.isRefreshing() ? outer : inner;
        assertTrue(pulled.isRefreshing());
        // the spinner's animation, which ends by calling the listener, runs only when drawn: not here
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(pulled, "mListener");
        assertNotNull("the pulled spinner refreshes the list", listener);
        listener.onRefresh();
        // Both spinners must stop once the refresh is answered, whether it succeeded or failed.
        Idle.until("the spinners to stop", () -> !outer.isRefreshing() && !inner.isRefreshing());
    }

    /** The threads the list shows, each once. */
    static void noThreadTwice(ListView list) {
        Set<String> tids = new HashSet<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Set.add returns false for a tid already seen, so any thread listed twice fails the
            // test.
            assertTrue("shown twice", tids.add(((AskList) rows(list).getItem(i)).getTid()));
        }
    }

    /** Shows the end of the list (laid out as the drag begins) and pulls the refresh view up there for more. */
    static void pullUpAtTheEnd(ListView list, View refresh) {
        // list.getCount() includes header and footer views, so this selects the very last
        // position, putting the list at its end before the pull.
        list.setSelection(list.getCount() - 1);
        Gestures.drag(refresh, 100, 300, -2000);
    }

    static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's view exist when host returns, so callers can look up
        // views at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void listShowsAnnouncementThreadsLoadsMoreAndOpensAQuestion() {
        // more threads than the first page (10) holds
        int threads = StubServerProcess.post("mod", "forum", "act", "getlistnew", "size", "1000").getAsJsonObject("return_data").get("total").getAsInt();
        for (int i = threads; i <= 10; i++) {
            StubServerProcess.post("mod", "forum", "act", "newthread", "uid", "3", "subject", "问题" + i, "text", "内容" + i);
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        AskFragment fragment = AskFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The first page is full at 10, which also means the announcement request has had time to
        // answer.
        Idle.until("announcement and first page", () -> list.getAdapter() != null && rows(list).getCount() == 10);
        assertEquals("社区公约：友善交流，拒绝广告", ((TextView) activity.findViewById(R.id.tv_announce)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_announce).getVisibility());

        Gestures.drag(list, 100, 200, -2000);
        Idle.until("the next page", () -> rows(list).getCount() > 10);

        list.setSelection(0);
        // Laying out again applies the selection, so child 0 is the row for item 0.
        list.layout(0, 0, list.getWidth(), list.getHeight());
        AskList first = (AskList) rows(list).getItem(0);
        assertEquals(first.getSubject(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_innivatecontent)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ask", false));
        // A card opens the detail screen the way AskDetailTest.openFromList copies: the item goes
        // into Constant.askList and the intent carries "ask" = true.
        assertEquals(first.getTid(), Constant.askList.getTid());

        // not logged in: the ask button leads to the login screen
        activity.findViewById(R.id.img_ask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pullEndsTheSpinner(activity);

        // the receiver and the single fragment go with the screen
        controller.pause().stop().destroy();
        // After destroy, nothing should be registered for the "com.collage" action. newInstance
        // should also give a new object, not the destroyed fragment.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.collage")));
        assertNotSame(fragment, AskFragment.newInstance());
    }

    @Test
    public void listShowsThreadsWithoutAnnouncementAndEndsAFailedLoadMore() {
        for (int i = 0; i < 3; i++) {   // 11 threads: more than a page
            StubServerProcess.post("mod", "forum", "act", "newthread", "uid", "3", "subject", "问题" + i, "text", "内容" + i);
        }
        // With the announcement request failing, the list must still load its threads.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getAnnouncement");
        AskFragment fragment = new AskFragment();
        FragmentActivity activity = host(fragment);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until("the first page", () -> list.getAdapter() != null && rows(list).getCount() == 10);

        // the answer for more comes after the view is gone: no "network error"
        list.setSelection(rows(list).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // laid out at the end
        AbsListView.OnScrollListener scrolled = ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("a request for more", 1, list.getFooterViewsCount());
        // Detaching before the answer arrives checks that a late load-more answer, handled after
        // the view is gone, shows no network error toast.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        Idle.untilAnswered();
        assertNotEquals("网络异常！", ShadowToast.getTextOfLatestToast());

        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Attaching builds a new view, so the list is looked up again.
        final ListView again = (ListView) activity.findViewById(R.id.listview);
        Idle.until("the first page again", () -> rows(again).getCount() == 10);
        // With the list endpoint failing, the footer must still be removed after the failed
        // answer.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getlistnew");
        Gestures.drag(again, 100, 200, -2000);
        Idle.untilAnswered();
        assertEquals("the footer goes, so a later scroll can load more", 0, again.getFooterViewsCount());
    }

    @Test
    public void oldListRefreshesOnArrivalWithHeadersAndLoadsMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The older fragment.AskFragment refreshes by itself when added and puts three header
        // views above its threads.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, elvevel.ui.fragment.AskFragment.newInstance()).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // it refreshes on arrival
        Idle.until("headers and the first page", () -> list.getAdapter() != null && list.getHeaderViewsCount() == 3 && rows(list).getCount() >= 6);
        // With the list at its top, child 0 is the first header, the one holding the announcement.
        assertEquals("社区公约：友善交流，拒绝广告", ((TextView) list.getChildAt(0).findViewById(R.id.tv_announce)).getText().toString());
        int first = rows(list).getCount();

        // pull up at the end of the list for more
        // (the list first scrolls to its end, then the refresh view takes the pull; answers still
        // arriving, such as the reload the essence header starts, may move the list: pull again)
        Idle.until("the next page", () -> {
            // The drag is repeated inside the poll because late answers can move the list between
            // pulls.
            Gestures.drag(activity.findViewById(R.id.refresh), 100, 300, -2000);
            return rows(list).getCount() > first;
        });

        // a refresh puts only the newer threads on top
        int shown = rows(list).getCount();
        // A thread posted after the list loaded. A pull at the top must put it first and grow the
        // list by exactly one, without reloading threads already shown.
        StubServerProcess.post("mod", "forum", "act", "newthread", "uid", "1", "subject", "刚发的问题", "text", "内容");
        list.setSelection(0);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        Gestures.drag(activity.findViewById(R.id.refresh), 100, 100, 800);
        Idle.until("the new thread on top", () -> "刚发的问题".equals(((AskList) rows(list).getItem(0)).getSubject()));
        assertEquals(shown + 1, rows(list).getCount());

        // more after the refresh gives only older threads
        Idle.untilAnswered();
        pullUpAtTheEnd(list, activity.findViewById(R.id.refresh));
        Idle.untilAnswered();
        noThreadTwice(list);

        // a row opens the old thread page with the item
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(elvevel.ui.activity.InvitationNewDetailActivity.class.getName(), started.getComponent().getClassName());
        // This list passes the whole item as the serializable "data" extra, not a tid.
        assertEquals(((AskList) rows(list).getItem(1)).getTid(), ((AskList) started.getSerializableExtra("data")).getTid());
    }

    @Test
    public void oldListWithoutPinnedOrEssenceShowsThreadsAndEndsAFailedLoadMore() {
        // With the pinned and essence requests failing, two headers remain: the announcement and
        // an empty essence header. Clicking that header opens nothing.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getTopOne");
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getEssence");
        elvevel.ui.fragment.AskFragment fragment = new elvevel.ui.fragment.AskFragment();
        FragmentActivity activity = host(fragment);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until("announcement, empty essence header and threads", () -> list.getAdapter() != null && list.getHeaderViewsCount() == 2 && rows(list).getCount() >= 6);
        activity.findViewById(R.id.tv_essence).performClick();
        assertNull("no essence post to open", shadowOf(activity).getNextStartedActivity());

        // a refresh whose answers come after the view is gone, then a new view
        XRefreshView refresh = (XRefreshView) activity.findViewById(R.id.refresh);
        // Starts a refresh and detaches the view before its answers arrive. After attaching again,
        // the list must rebuild its headers and threads without repeating any.
        refresh.startRefresh();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        Idle.untilAnswered();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        final ListView again = (ListView) activity.findViewById(R.id.listview);
        Idle.until("headers and threads again", () -> again.getAdapter() != null && again.getHeaderViewsCount() == 2 && rows(again).getCount() >= 6);
        Idle.untilAnswered();
        noThreadTwice(again);

        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getlist");
        final XRefreshView pulled = (XRefreshView) activity.findViewById(R.id.refresh);
        pullUpAtTheEnd(again, pulled);
        Idle.untilAnswered();
        // XRefreshView's private loadingMore flag must be back to false after the failed
        // load-more, or later pulls for more would not start.
        assertFalse("load-more ends", ReflectionHelpers.<Boolean>getField(pulled, "loadingMore"));
    }

    @Test
    public void otherOldListLoadsWithPinnedAndEssenceHeaders() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AskNewFragment shows the announcement and pinned post as two headers, refreshes through
        // the swipe container and loads more on scroll.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, elvevel.ui.fragment.AskNewFragment.newInstance()).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until("headers and threads", () -> list.getAdapter() != null && list.getHeaderViewsCount() == 2 && rows(list).getCount() >= 6);
        assertEquals("社区公约：友善交流，拒绝广告", ((TextView) activity.findViewById(R.id.tv_announce)).getText().toString());
        StubServerProcess.post("mod", "forum", "act", "newthread", "uid", "1", "subject", "刚发的问题", "text", "内容");
        pullEndsTheSpinner(activity);
        // The pinned post opens InvitationNewDetailActivity with thread 201 passed as the "tid"
        // string.
        activity.findViewById(R.id.tv_newtop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(elvevel.ui.activity.InvitationNewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("tid"));

        // the pull put the new thread on top; more after it gives only older threads
        assertEquals("刚发的问题", ((AskList) rows(list).getItem(0)).getSubject());
        Gestures.drag(list, 100, 200, -2000);
        Idle.untilAnswered();
        noThreadTwice(list);
    }

    @Test
    public void otherOldListWithoutPinnedPostOpensRowsAndSurvivesANewView() {
        // With the pinned request failing, only the essence header remains, at position 0.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getTopOne");
        elvevel.ui.fragment.AskNewFragment fragment = new elvevel.ui.fragment.AskNewFragment();
        FragmentActivity activity = host(fragment);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until("essence header and threads", () -> list.getAdapter() != null && list.getHeaderViewsCount() == 1 && rows(list).getCount() >= 6);
        list.performItemClick(null, 0, 0);   // the essence header row
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 1 is the first thread once the single header is counted, so it must match rows
        // item 0.
        list.performItemClick(null, 1, 1);
        assertEquals(((AskList) rows(list).getItem(0)).getTid(), shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));

        // a pull whose answers come after the view is gone, then a new view; a failed list ends the spinner
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.findViewById(R.id.swipe_refresh_widget), "mListener");
        pull.onRefresh();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        Idle.untilAnswered();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        final ListView again = (ListView) activity.findViewById(R.id.listview);
        Idle.until("the threads again", () -> again.getAdapter() != null && rows(again).getCount() >= 6);
        // With the list endpoint failing, the pull must still stop both spinners.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/getlist");
        pullEndsTheSpinner(activity);
    }
}
