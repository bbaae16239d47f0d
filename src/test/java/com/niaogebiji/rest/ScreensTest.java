/*
 * Opens screens only to check that they start. The comment list needs the stub server and waits
 * for its first rows for article 101. The other pages need no server; each is checked through its
 * title text, or by not finishing itself during setup.
 */
package com.niaogebiji.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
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

import elvevel.ui.activity.ArticleCommentActivity;
import elvevel.ui.activity.BrowsepicActivity;
import elvevel.ui.activity.MyContributeActivity;
import elvevel.ui.activity.my.FeedBackActivity;
import elvevel.ui.activity.my.LoginNewNewActivity;

/** Screens of the manifest that no other test opens: the old comment list, the old picture page and the plain pages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void oldCommentListShowsTheArticlesComments() {
        // Only this test talks to the server, so it is started here instead of in a @Before
        // method.
        StubServerProcess.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class).putExtra("aid", "101");
        Activity activity = Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.listview);
        // The rows come from an asynchronous request, so the test waits until the adapter holds at
        // least one.
        Idle.until("article/hotcomment", () -> list.getAdapter().getCount() > 0);
        assertEquals("评论", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void plainPagesOpen() {
        assertEquals("意见反馈", ((TextView) Robolectric.buildActivity(FeedBackActivity.class).setup().get()
                .findViewById(R.id.tv_title)).getText().toString());
        // A page that finished itself inside setup, for example over a missing extra, would report
        // isFinishing() true here.
        assertFalse(Robolectric.buildActivity(MyContributeActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(LoginNewNewActivity.class).setup().get().isFinishing());
        // The picture page is given the "img" extra it reads.
        Intent picture = new Intent(RuntimeEnvironment.getApplication(), BrowsepicActivity.class)
                .putExtra("img", "http://www.app-host.example/img/p1.png");
        assertFalse(Robolectric.buildActivity(BrowsepicActivity.class, picture).setup().get().isFinishing());
    }
}
