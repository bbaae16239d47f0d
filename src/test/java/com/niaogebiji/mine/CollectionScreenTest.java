package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.my.CollectionActivity;
import elvevel.ui.entity.AskList;

/** J6: the collection screen's second tab lists the favourite questions (CollectionAskFragment) and opens them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreenTest {

    @Test
    public void questionsTabOpensAFavouriteQuestion() {
        StubServerProcess.ensureStarted();
        Api.logIn("1", "产品小白");
        Activity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        Idle.until("the favourite questions", () -> pager.getChildCount() == 2
                && ((ListView) pager.getChildAt(1).findViewById(R.id.list)).getAdapter().getCount() == 1);
        ListView questions = (ListView) pager.getChildAt(1).findViewById(R.id.list);
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", ((AskList) started.getSerializableExtra("data")).getTid());
        assertTrue(started.getBooleanExtra("isCollect", false));
    }
}
