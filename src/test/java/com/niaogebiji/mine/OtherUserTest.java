/*
 * Drives another user's profile page against the stub server. seeUser3 opens the page for uid 3.
 * tap clicks one entry row, drains the main looper and returns the Intent that the click started.
 * The first test feeds those Intents into real activities and checks what they load. The logged-in
 * test needs user 1's login and user 3's two favourites on the server before the page opens,
 * because HisCollectActivity reads them from there. The logged-out test blanks the stored uid
 * first, so every entry leads to the login screen. contains is the predicate that Idle.until polls
 * while the favourites lists fill.
 */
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvevel.ui.activity.my.ApplyActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.my.MyAskActivity;
import elvevel.ui.activity.other.HisCollectActivity;
import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.utils.PrefUtils;

/** J21: another user's page and its three entries (their favourites, questions, events); logged out they ask for a login. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {

    @Before
    public void setUp() {
        // Both tests reach the stub server, either through Api or through the screens' own
        // requests, so it is brought up before each test.
        StubServerProcess.ensureStarted();
    }

    /**
     * setup() runs create, start and resume, so the entry rows can be clicked as soon as this
     * returns; the extras name the profile owner as uid 3.
     */
    private static Activity seeUser3() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeUserMessageActivity.class)
                .putExtra("uid", "3").putExtra("author", "增长黑客").putExtra("avatar", "http://www.app-host.example/img/avatar3.png");
        return Robolectric.buildActivity(SeeUserMessageActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper lets work posted by the click run before the started Intent is read;
     * if the click started nothing this returns null and the caller's getComponent() throws.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theirFavouritesQuestionsAndEvents() {
        Api.logIn("1", "产品小白");
        // The favourites are seeded for uid 3, the profile being viewed, not for the logged-in
        // user 1; one is an article ("aid") and one is a thread ("tid"), one for each list on the
        // favourites screen.
        Api.post("article", "addfavorite", "uid", "3", "idtype", "aid", "id", "108");
        Api.post("article", "addfavorite", "uid", "3", "idtype", "tid", "id", "201");
        Activity page = seeUser3();

        Intent collect = tap(page, R.id.rl_collect);
        assertEquals(HisCollectActivity.class.getName(), collect.getComponent().getClassName());
        // The Intent captured from the click is replayed into a real activity, so the screen gets
        // exactly the extras the profile page gave it.
        Activity his = Robolectric.buildActivity(HisCollectActivity.class, collect).setup().get();
        final ListView articles = (ListView) his.findViewById(R.id.list);
        final ListView questions = (ListView) his.findViewById(R.id.list_invitation);
        // Both lists fill asynchronously; the wait ends only when each one holds its seeded id,
        // 108 among the articles and 201 among the questions.
        Idle.until("their favourites", () -> contains(articles, "108") && contains(questions, "201"));

        Intent ask = tap(page, R.id.rl_ask);
        assertEquals(MyAskActivity.class.getName(), ask.getComponent().getClassName());
        Activity asks = Robolectric.buildActivity(MyAskActivity.class, ask).setup().get();
        final ViewPager pager = (ViewPager) asks.findViewById(R.id.viewpager);
        // The questions screen has two pager pages; the wait needs both to exist and the first
        // page's list to hold 3 rows.
        Idle.until("their questions", () -> pager.getChildCount() == 2
                && ((ListView) pager.getChildAt(0).findViewById(R.id.listview)).getAdapter().getCount() == 3);
        // Pinning the first row to thread 208 checks the order of the rows as well as their count.
        assertEquals("208", ((AskList) ((ListView) pager.getChildAt(0).findViewById(R.id.listview)).getAdapter().getItem(0)).getTid());

        Intent events = tap(page, R.id.rl_activity);
        assertEquals(ApplyActivity.class.getName(), events.getComponent().getClassName());
        // The events screen is not built; the test checks only that the profile passes the owner's
        // uid on.
        assertEquals("3", events.getStringExtra("uid"));
    }

    @Test
    public void loggedOutEveryEntryAsksForALogin() {
        // A blank uid in prefs is what the page treats as logged out here.
        PrefUtils.putString("uid", "", RuntimeEnvironment.getApplication());
        Activity page = seeUser3();
        // All three entries are tapped on the same page instance, and each must start the login
        // screen instead of its own target.
        for (int id : new int[]{R.id.rl_collect, R.id.rl_ask, R.id.rl_activity}) {
            assertEquals(LoginNewActivity.class.getName(), tap(page, id).getComponent().getClassName());
        }
    }

    /**
     * Compares AskList rows by getId and casts every other item to RecommendArticleList, so a list
     * holding any other item type throws ClassCastException.
     */
    private static boolean contains(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemId = item instanceof AskList ? ((AskList) item).getId() : ((RecommendArticleList) item).getId();
            if (id.equals(itemId)) return true;
        }
        return false;
    }
}
