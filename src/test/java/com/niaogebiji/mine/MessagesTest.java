package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.my.MyMessageActivity;
import elvevel.ui.entity.AskList;

/** J23: my messages: system notices (marked read on opening, paged by pull-up) and replies to me, which open what they answer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static PullToRefreshListView container(ViewPager pager) {
        return (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_to_refresh_listview);
    }

    /** The system notices: the ListView inside the pull-to-refresh container of the first page. */
    private static ListView notices(ViewPager pager) {
        PullToRefreshListView container = container(pager);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ListView) return (ListView) container.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    @Test
    public void noticesAndRepliesToMe() {
        StubServerProcess.ensureStarted();
        Api.logIn("3", "增长黑客");
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class).setup();
        Activity activity = screen.get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        Idle.until("both tabs", () -> pager.getChildCount() == 2
                && pager.getChildAt(0).findViewById(R.id.pull_to_refresh_listview) != null
                && notices(pager).getAdapter().getCount() >= 2
                && ((ListView) pager.getChildAt(1).findViewById(R.id.listview)).getAdapter().getCount() == 3);
        // the two notices for everyone are shown, and opening the screen marked them read
        assertFalse(Api.post("member", "getmynotifications", "uid", "3").contains("\"isread\":\"0\""));

        activity.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ListView replies = (ListView) pager.getChildAt(1).findViewById(R.id.listview);
        // a row that quoted my message, recycled for a reply to my question, quotes nothing
        int quoted = -1, plain = -1;
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(((AskList) replies.getAdapter().getItem(i)).getMymessage())) plain = i; else quoted = i;
        }
        View row = replies.getAdapter().getView(plain, replies.getAdapter().getView(quoted, null, replies), replies);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_repleyTitle)).getText().toString());
        for (int i = 0; i < 3; i++) {
            AskList reply = (AskList) replies.getAdapter().getItem(i);
            replies.getAdapter().getView(i, null, replies).findViewById(R.id.lv_item).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (reply.getType().equals("aid")) {   // 产品小白 answered my comment on article 101
                assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("101", started.getStringExtra("aid"));
            } else {                                // an answer to my question 202, a reply to my answer on 201
                assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(reply.getThiead().getTid(), started.getStringExtra("tid"));
                assertTrue(started.getBooleanExtra("myRepley", false));
            }
        }

        // 11 notices; opened again after a pull-up paged on, the screen starts at the newest ten again
        for (int i = 0; i < 9; i++) Api.post("forum", "askanswer", "uid", "1", "tid", "202", "text", "回答" + i);
        screen.pause().stop().destroy();
        screen = openAtTheNewest();
        final ViewPager paged = (ViewPager) screen.get().findViewById(R.id.viewpager);
        container(paged).setRefreshing();   // pulled up at the end
        Idle.until("the next page", () -> notices(paged).getAdapter().getCount() == 11 && !loading(paged));
        screen.pause().stop().destroy();
        final ViewPager reopened = (ViewPager) openAtTheNewest().get().findViewById(R.id.viewpager);

        // a pull-up that fails ends its loading
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "member/getmynotifications");
        container(reopened).setRefreshing();
        assertTrue(loading(reopened));
        Idle.until("the failed page", () -> !loading(reopened));
    }

    /** Opens my messages and waits for the first page of notices: the newest ten. */
    private static ActivityController<MyMessageActivity> openAtTheNewest() {
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class).setup();
        final ViewPager pager = (ViewPager) screen.get().findViewById(R.id.viewpager);
        Idle.until("the newest notices", () -> pager.getChildCount() == 2 && container(pager) != null
                && notices(pager).getAdapter().getCount() == 10);
        return screen;
    }

    /** Whether the "loading" footer of the notices' pull-up shows. */
    private static boolean loading(ViewPager pager) {
        PullToRefreshListView container = container(pager);
        return container.getChildAt(container.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }
}
