/*
 * Exercises the favourite-article list fragment inside a bare FragmentActivity. setUp logs in user
 * 2, seeds twelve favourites (101 to 112), attaches the fragment and waits for the first page of
 * 10, which leaves exactly 2 rows for a second page. scrollToEnd and delete are shared steps.
 * scrollToEnd fires the scroll callback by hand, since nothing scrolls under Robolectric, and
 * delete confirms a long-press and then polls the server. When a fragment is re-added the list
 * field is rebound, because each attach inflates a new ListView.
 */
package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.My.CollectionArticleFragment;

/** J6: the study list (MainActivity's Study tab): favourites, paging, long-press delete, reload on login, reopening. */
@RunWith(RobolectricTestRunner.class)
public class StudyListTest {
    private FragmentActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        Api.logIn("2", "运营老司机");
        // Twelve favourites give a first page of 10 plus a second page of 2, which is why the
        // later waits look for exactly 12 rows.
        for (int aid = 101; aid <= 112; aid++) Api.post("article", "addfavorite", "uid", "2", "idtype", "aid", "id", "" + aid);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the list view exists for the next
        // findViewById.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CollectionArticleFragment()).commitNow();
        list = (ListView) activity.findViewById(R.id.list);
        Idle.until("the first page", () -> list.getAdapter().getCount() == 10);
    }

    /** Scrolled to the end: the next page (older than the last row) is asked for. */
    private void scrollToEnd() {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment decides whether to ask for the next page in its scroll-state callback, so
        // the shadow's listener is fed SCROLL_STATE_IDLE directly after the selection moves to the
        // last row.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Long press on a row, confirm: the row goes and the server forgets the favourite. */
    private void delete(int position) {
        // The row is captured before deletion so that its favid is still known once the row has
        // left the adapter.
        RecommendArticleList row = (RecommendArticleList) list.getAdapter().getItem(position);
        int before = list.getAdapter().getCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row count drops right after the confirm click, before the server answers; the
        // server-side removal is checked separately below.
        assertEquals(before - 1, list.getAdapter().getCount());
        // The raw getfavorite JSON is polled until the deleted favid no longer appears in it,
        // since the delete request completes asynchronously.
        Idle.until("the delete", () -> !Api.post("article", "getfavorite", "uid", "2", "idtype", "aid")
                .contains("\"favid\":\"" + row.getFavid() + "\""));
    }

    @Test
    public void pagesDeletesOpensAndReloads() {
        scrollToEnd();
        // Twelve rows and no footer together mean the second page has arrived and its loading
        // footer has been removed.
        Idle.until("the second page", () -> list.getAdapter().getCount() == 12 && list.getFooterViewsCount() == 0);
        RecommendArticleList first = (RecommendArticleList) list.getAdapter().getItem(0);
        delete(0);

        // a row opens the article
        RecommendArticleList row = (RecommendArticleList) list.getAdapter().getItem(0);
        // After the delete, position 0 holds the row that was second, which is the row the click
        // must open.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(row.getId(), started.getStringExtra("aid"));
        // The article screen is told, through the "collection" extra, that it was opened from the
        // favourites list.
        assertTrue(started.getBooleanExtra("collection", false));

        // a favourite added elsewhere shows after the login broadcast (first page again)
        Api.post("article", "addfavorite", "uid", "2", "idtype", "aid", "id", "120");
        // The login broadcast with the "collections" extra makes the fragment reload from the
        // first page; favourite 120 is newer than the others, so it must head a fresh page of 10.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.all.broadcast.LOGIN_ACTION").putExtra("collections", true));
        Idle.until("the reload", () -> list.getAdapter().getCount() == 10
                && "120".equals(((RecommendArticleList) list.getAdapter().getItem(0)).getId()));
        // The row deleted earlier must not come back with the reload and sit just below the new
        // favourite.
        assertFalse(first.getId().equals(((RecommendArticleList) list.getAdapter().getItem(1)).getId()));

        // after that reload, a row of the next page is the one deleted
        scrollToEnd();
        // Again 12 rows: the 11 surviving seeded favourites plus 120, split into a page of 10 and
        // a page of 2.
        Idle.until("the second page again", () -> list.getAdapter().getCount() == 12 && list.getFooterViewsCount() == 0);
        // Deleting position 10 removes a row that came from the second page fetched after the
        // reload, leaving 11 rows.
        delete(10);

        // a page that fails ends its loading: the footer goes, so the end can load again
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/getfavorite");
        scrollToEnd();
        assertEquals(1, list.getFooterViewsCount());
        Idle.until("the failed page", () -> list.getFooterViewsCount() == 0);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void aClosedListHearsNoMoreAndTheReopenedOneStartsAtTheNewest() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment closed = fragments.findFragmentById(android.R.id.content);
        fragments.beginTransaction().remove(closed).commitNow();
        // Reads LocalBroadcastManager's receiver map by reflection to prove that removing the
        // fragment unregistered the login receiver it had kept in its loginBroadcastReceiver
        // field.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(activity), "mReceivers");
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(closed, "loginBroadcastReceiver")));

        // closed before its first page arrives: the answer finds the views gone, and nothing breaks
        Fragment early = new CollectionArticleFragment();
        fragments.beginTransaction().add(android.R.id.content, early).commitNow();
        fragments.beginTransaction().remove(early).commitNow();
        Idle.untilAnswered();

        // the one fragment of newInstance(), reopened after it paged on, shows the newest first again
        CollectionArticleFragment again = CollectionArticleFragment.newInstance();
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().add(android.R.id.content, again).commitNow();
            // Each attach inflates a new view, so the list must be looked up again.
            list = (ListView) activity.findViewById(R.id.list);
            Idle.until("the first page", () -> list.getAdapter().getCount() == 10
                    && "112".equals(((RecommendArticleList) list.getAdapter().getItem(0)).getId()));
            scrollToEnd();
            Idle.until("the second page", () -> list.getAdapter().getCount() == 12 && list.getFooterViewsCount() == 0);
            fragments.beginTransaction().remove(again).commitNow();
        }
    }
}
