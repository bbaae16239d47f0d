package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.My.CollectionArticleFragment;

/** J6: the study list (MainActivity's Study tab): favourites, paging, long-press delete, reload on login. */
@RunWith(RobolectricTestRunner.class)
public class StudyListTest {
    private FragmentActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        Api.logIn("2", "运营老司机");
        for (int aid = 101; aid <= 112; aid++) Api.post("article", "addfavorite", "uid", "2", "idtype", "aid", "id", "" + aid);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CollectionArticleFragment()).commitNow();
        list = (ListView) activity.findViewById(R.id.list);
        Idle.until("the first page", () -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void pagesDeletesOpensAndReloads() {
        // scrolled to the end: the next page (older than the last row) is appended
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Idle.until("the second page", () -> list.getAdapter().getCount() == 12 && list.getFooterViewsCount() == 0);

        // long press, confirm: the row goes and the server forgets the favourite
        RecommendArticleList first = (RecommendArticleList) list.getAdapter().getItem(0);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, list.getAdapter().getCount());
        Idle.until("the delete", () -> !Api.post("article", "getfavorite", "uid", "2", "idtype", "aid")
                .contains("\"favid\":\"" + first.getFavid() + "\""));

        // a row opens the article
        RecommendArticleList row = (RecommendArticleList) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(row.getId(), started.getStringExtra("aid"));
        assertTrue(started.getBooleanExtra("collection", false));

        // a favourite added elsewhere shows after the login broadcast (first page again)
        Api.post("article", "addfavorite", "uid", "2", "idtype", "aid", "id", "120");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.all.broadcast.LOGIN_ACTION").putExtra("collections", true));
        Idle.until("the reload", () -> list.getAdapter().getCount() == 10
                && "120".equals(((RecommendArticleList) list.getAdapter().getItem(0)).getId()));
        assertFalse(first.getId().equals(((RecommendArticleList) list.getAdapter().getItem(1)).getId()));
    }
}
