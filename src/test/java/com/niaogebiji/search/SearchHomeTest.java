/*
 * Exercises the search screen against the stub server. The tests cover hot words, an empty search,
 * keyword searches that fill a two-page ViewPager of article and thread results, clicks into
 * detail screens and the history list. Search history is kept in prefs under "HISTORY" as a JSON
 * array. list() finds a result page's ListView by fragment class and returns null until that
 * fragment has a view, so every wait checks for null before counting rows. tearDown takes the
 * controller through pause, stop and destroy and drains the looper, so posted work from one test
 * does not reach the next. The third test uses its own bare host and leaves controller null.
 */
package com.niaogebiji.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.ArticleDetailActivity;
import elvevel.ui.activity.InvitationNewDetailActivity;
import elvevel.ui.activity.SearchHomeActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.ArticleFragment;
import elvevel.ui.fragment.InvitationFragment;
import elvevel.utils.PrefUtils;

/** J7, old screens: SearchHomeActivity with its ArticleFragment and InvitationFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {
    /**
     * Null when a test builds its own host, which is why tearDown checks it first.
     */
    private ActivityController<SearchHomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(SearchHomeActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so a page that has not been created gives
            // null.
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.listview);
        }
        return null;
    }

    /**
     * Idling after the click runs posted work, such as showing a toast or switching the page,
     * before the assertions.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotWordsKeywordSearchAndBothResultPages() {
        StubServerProcess.ensureStarted();
        controller = Robolectric.buildActivity(SearchHomeActivity.class).setup();
        SearchHomeActivity activity = controller.get();
        LinearLayout hot = (LinearLayout) activity.findViewById(R.id.lv_hotsearch);
        Idle.until("hot word rows", () -> hot.getChildCount() > 0);
        assertTrue(((TextView) hot.getChildAt(0).findViewById(R.id.tv_hot1)).getText().length() > 0);

        // The search box is still empty at this point: the click only shows a toast, and the
        // results pager stays hidden.
        click(activity.findViewById(R.id.tv_search));   // empty box
        assertEquals("请输入搜索的关键字！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());

        ((EditText) activity.findViewById(R.id.ed_serchword)).setText("产品");
        click(activity.findViewById(R.id.tv_search));
        // After the first search the history is a one-element JSON array holding the word.
        assertEquals("[\"产品\"]", PrefUtils.getString("HISTORY", RuntimeEnvironment.getApplication()));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The wait requires the pager to be visible and both result lists to exist and hold rows,
        // since the two pages load independently.
        Idle.until("both result pages", () -> pager.getVisibility() == View.VISIBLE
                && list(activity, ArticleFragment.class) != null && list(activity, ArticleFragment.class).getCount() > 0
                && list(activity, InvitationFragment.class) != null && list(activity, InvitationFragment.class).getCount() > 0);

        ListView articles = list(activity, ArticleFragment.class);
        // The row view is taken from the adapter because the list's children may not be laid out
        // yet.
        View row = articles.getAdapter().getView(0, null, articles);
        articles.performItemClick(row, 0, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The title extra is also the failure message, so a miss shows which title was passed.
        assertTrue(article.getStringExtra("title"), article.getStringExtra("title").contains("产品"));
        assertTrue(article.getStringExtra("aid").length() > 0);

        click(activity.findViewById(R.id.tv_invitation));
        // The thread tab switches the pager to page index 1.
        assertEquals(1, pager.getCurrentItem());
        ListView threads = list(activity, InvitationFragment.class);
        threads.performItemClick(threads.getAdapter().getView(0, null, threads), 0, 0);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationNewDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertTrue(thread.getStringExtra("tid").length() > 0);
        // The thread screen is told, through the "search" extra, that it was opened from search
        // results.
        assertTrue(thread.getBooleanExtra("search", false));

        // Clearing hides the pager and shows the history list, which holds the single word
        // searched.
        click(activity.findViewById(R.id.img_clear));
        assertEquals(View.GONE, pager.getVisibility());
        ListView history = (ListView) activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getCount());
        assertEquals("产品", history.getAdapter().getItem(0));
    }

    @Test
    public void searchAgainShowsTwoPagesOfNewResultsAndARepeatGoesToTheTop() {
        StubServerProcess.ensureStarted();
        controller = Robolectric.buildActivity(SearchHomeActivity.class).setup();
        SearchHomeActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Each search waits until the first article's title contains the current word, so results
        // left over from the previous word cannot satisfy the wait; the pager holds 2 pages after
        // every search.
        for (String word : new String[]{"产品", "社群", "产品"}) {
            ((EditText) activity.findViewById(R.id.ed_serchword)).setText(word);
            click(activity.findViewById(R.id.tv_search));
            Idle.until("articles for " + word, () -> list(activity, ArticleFragment.class) != null
                    && list(activity, ArticleFragment.class).getCount() > 0
                    && ((RecommendArticleList) list(activity, ArticleFragment.class).getItemAtPosition(0)).getTitle().contains(word));
            assertEquals(2, pager.getAdapter().getCount());
        }
        // The repeated word appears only once in the history, which ends as shown.
        assertEquals("[\"产品\",\"社群\"]", PrefUtils.getString("HISTORY", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void threadResultsLeftBeforeTheirAnswer() {
        StubServerProcess.ensureStarted();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The thread page is built with a keyword and hosted in a bare FragmentActivity, then
        // removed at once, so its request is still outstanding.
        Fragment page = InvitationFragment.newInstance("产品", activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // the answer comes to a page whose view is gone
        Idle.untilAnswered();
    }
}
