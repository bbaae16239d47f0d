/*
 * Drives the favourites screen and its question-list fragment under Robolectric against a stub
 * server, logging a user in through Api before each scenario. The first test moves the pager to
 * its second page and checks that tapping the only favourite question starts the question detail
 * screen with that question and a collected flag. The second test hosts the fragment alone in a
 * bare FragmentActivity and walks it through four steps: row recycling, removal before its first
 * answer, removal and re-adding, and a failed next page. Those steps share one fragment manager
 * and the server's favourites, so their order matters.
 */
package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.my.CollectionActivity;
import elvevel.ui.entity.AskList;
import elvevel.ui.fragment.My.CollectionAskFragment;

/** J6: the collection screen's second tab lists the favourite questions (CollectionAskFragment) and opens them; on its own: badges, reopening, a failed page. */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreenTest {

    @Test
    public void questionsTabOpensAFavouriteQuestion() {
        StubServerProcess.ensureStarted();
        Api.logIn("1", "产品小白");
        // setup() runs create, start, resume and visible, so the pager is attached before the tab
        // header is clicked.
        Activity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Clicking the second tab header changes the pager page; draining the main looper applies
        // that change before getCurrentItem is read.
        activity.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The list arrives asynchronously; waiting for both pages and exactly one row keeps
        // getChildAt(1) and the ListView cast below from failing.
        Idle.until("the favourite questions", () -> pager.getChildCount() == 2
                && ((ListView) pager.getChildAt(1).findViewById(R.id.list)).getAdapter().getCount() == 1);
        ListView questions = (ListView) pager.getChildAt(1).findViewById(R.id.list);
        // performItemClick calls the list's item-click listener directly with position 0, with no
        // touch events involved.
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        // getNextStartedActivity consumes the recorded intent, so each call returns the next
        // activity started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        // The question travels as a serialized AskList under "data", so its tid is read back from
        // the deserialized object.
        assertEquals("202", ((AskList) started.getSerializableExtra("data")).getTid());
        assertTrue(started.getBooleanExtra("isCollect", false));
    }

    @Test
    public void questionsShowTheirOwnBadgesReopenFreshAndRecoverFromAFailedPage() {
        StubServerProcess.ensureStarted();
        Api.logIn("1", "产品小白");
        // Adding 201 as a favourite of uid 1 gives the fragment's first page the two rows the wait
        // below expects.
        Api.post("article", "addfavorite", "uid", "1", "idtype", "tid", "id", "201");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        CollectionAskFragment fragment = CollectionAskFragment.newInstance();
        // commitNow runs the transaction synchronously, so the fragment's view, and with it
        // R.id.list, exists when findViewById runs.
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) activity.findViewById(R.id.list);
        Idle.until("the favourite questions", () -> list.getAdapter().getCount() == 2);

        // a row view of 201 (top) reused for 202 (essence) shows only essence
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_top).getVisibility());
        // Passing the row back as convertView must return the same view, so the visibilities
        // asserted next come from rebinding, not a fresh inflate.
        assertSame(row, list.getAdapter().getView(1, row, list));
        assertEquals(View.GONE, row.findViewById(R.id.tv_top).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_essense).getVisibility());

        // closed before its first page arrives: the answer finds the views gone, and nothing breaks
        CollectionAskFragment early = new CollectionAskFragment();
        fragments.beginTransaction().add(android.R.id.content, early).commitNow();
        fragments.beginTransaction().remove(early).commitNow();
        Idle.untilAnswered();

        // closed: no longer registered for the login broadcast; reopened: its rows open what they show
        fragments.beginTransaction().remove(fragment).commitNow();
        // LocalBroadcastManager's private receiver map is read by reflection and checked against
        // the fragment's own loginBroadcastReceiver field.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(activity), "mReceivers");
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(fragment, "loginBroadcastReceiver")));
        // 203 is added while the fragment is detached, so only a fresh request can give the
        // reopened list its third row, with 203 on top.
        Api.post("article", "addfavorite", "uid", "1", "idtype", "tid", "id", "203");
        // Re-adding the same instance recreates its view, so the list is looked up again rather
        // than reusing the old reference.
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView reopened = (ListView) activity.findViewById(R.id.list);
        Idle.until("the reopened list", () -> reopened.getAdapter().getCount() == 3);
        reopened.performItemClick(reopened.getChildAt(0), 0, 0);
        assertEquals("203", ((AskList) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).getTid());

        // a page that fails ends its loading: the footer goes
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/getfavorite");
        reopened.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is never really scrolled here, so its scroll listener is called by hand with
        // SCROLL_STATE_IDLE after selecting the last row.
        shadowOf(reopened).getOnScrollListener().onScrollStateChanged(reopened, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The footer is added at once when loading starts; the wait below needs it removed after
        // the failed answer.
        assertEquals(1, reopened.getFooterViewsCount());
        Idle.until("the failed page", () -> reopened.getFooterViewsCount() == 0);
    }
}
