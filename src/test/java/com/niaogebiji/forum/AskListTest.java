package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void listShowsAnnouncementThreadsLoadsMoreAndOpensAQuestion() {
        // more threads than the first page (10) holds
        int threads = Forum.post("mod", "forum", "act", "getlistnew", "size", "1000").getAsJsonObject("return_data").get("total").getAsInt();
        for (int i = threads; i <= 10; i++) {
            Forum.post("mod", "forum", "act", "newthread", "uid", "3", "subject", "问题" + i, "text", "内容" + i);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AskFragment.newInstance()).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Idle.until("announcement and first page", () -> list.getAdapter() != null && rows(list).getCount() == 10);
        assertEquals("社区公约：友善交流，拒绝广告", ((TextView) activity.findViewById(R.id.tv_announce)).getText().toString());

        Gestures.drag(list, 100, 400, -2000);
        Idle.until("the next page", () -> rows(list).getCount() > 10);

        list.setSelection(0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        AskList first = (AskList) rows(list).getItem(0);
        assertEquals(first.getSubject(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_innivatecontent)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ask", false));
        assertEquals(first.getTid(), Constant.askList.getTid());

        // not logged in: the ask button leads to the login screen
        activity.findViewById(R.id.img_ask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
