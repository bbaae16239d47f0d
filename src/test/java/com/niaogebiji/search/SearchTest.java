/*
 * Robolectric tests of the search flow, run against the stub server that setUp starts or reuses
 * and resets before each test. SearchActivity takes a keyword, either typed and sent with the
 * keyboard's search action or tapped from the hot words or the history. It records the keyword in
 * the HISTORY preference and starts SearchDetailActivity with a "searchWord" extra. That screen
 * fills a RecyclerView with articles and a ListView with questions, and result rows start
 * ArticleDetailActivity or AskDetailActivity. Server answers reach the main looper asynchronously,
 * so the tests wait with Idle.until before reading views.
 */
package com.niaogebiji.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.home.SearchActivity;
import elvevel.ui.activity.home.SearchDetailActivity;
import elvevel.utils.PrefUtils;

/** J7: home.SearchActivity → home.SearchDetailActivity (article and question results). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Every controller a test builds must be added here, including those built directly as in
     * historyKeptInPrefsOpensAndIsCleared; otherwise tearDown never takes it through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the server's seeded data, because
        // ensureStarted posts a reset even when the server is already running.
        StubServerProcess.ensureStarted();
    }

    /** The screens hold their result pages in static singletons: finish them as the user would. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // Runs the main-looper tasks that destroying the screens posted, so they run within this
        // test and not at the start of the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchActivity openSearch() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        started.add(c);
        return c.get();
    }

    private SearchDetailActivity openDetail(Intent intent) {
        ActivityController<SearchDetailActivity> c = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void searchAction(EditText box, String text) {
        box.setText(text);
        // onEditorAction with IME_ACTION_SEARCH calls the box's editor-action listener as the
        // keyboard's search key would; idling afterwards runs whatever that listener posted, such
        // as the toast or the started intent.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String history() {
        // The history is kept as a JSON array string, for example ["运营","产品"], so tests compare
        // the exact text; when nothing has ever been saved it reads as "" (see
        // emptyKeywordIsRefused).
        return PrefUtils.getString("HISTORY", RuntimeEnvironment.getApplication());
    }

    @Test
    public void hotWordsShownAndTapSearches() {
        SearchActivity activity = openSearch();
        GridView grid = activity.findViewById(R.id.nogridview);
        // Hot words come from the server, so this waits until the adapter is set and the grid has
        // laid out at least one cell, since cell 0's text is read next.
        Idle.until("hot words", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        String word = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item)).getText().toString();
        assertTrue(word.length() > 0);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("searchWord"));
        // One search leaves a one-entry history holding exactly the tapped word.
        assertEquals("[\"" + word + "\"]", history());
    }

    @Test
    public void keywordSearchShowsArticlesAndQuestionsThatOpen() {
        SearchActivity search = openSearch();
        searchAction((EditText) search.findViewById(R.id.ed_serchword), "产品");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("产品", next.getStringExtra("searchWord"));

        SearchDetailActivity detail = openDetail(next);
        RecyclerView articles = detail.findViewById(R.id.recycleview);
        ListView asks = detail.findViewById(R.id.listview);
        // Articles and questions arrive as separate answers, so the wait needs both lists filled
        // before either is read.
        Idle.until("article and question results", () -> articles.getChildCount() > 0 && asks.getCount() > 0);
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(View.VISIBLE, asks.getVisibility());
        String title = ((TextView) articles.getChildAt(0).findViewById(R.id.tv_titles)).getText().toString();
        assertTrue(title, title.contains("产品"));

        // The click goes to the row's inner lv_article view, where the test expects the row's
        // click handler to be bound, rather than to the RecyclerView item itself.
        articles.getChildAt(0).findViewById(R.id.lv_article).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title, article.getStringExtra("title"));
        assertTrue(article.getStringExtra("aid").length() > 0);
        assertTrue(article.getBooleanExtra("search", false));

        detail.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getView(0, null, asks) asks the adapter for a fresh row for position 0, so the test can
        // read and click it without the ListView having laid out children.
        View row = asks.getAdapter().getView(0, null, asks);
        String subject = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(subject, subject.contains("产品"));
        row.findViewById(R.id.cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getStringExtra("tid").length() > 0);
        assertTrue(ask.getBooleanExtra("search", false));
    }

    @Test
    public void historyKeptInPrefsOpensAndIsCleared() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        started.add(c);
        SearchActivity activity = c.get();
        EditText box = activity.findViewById(R.id.ed_serchword);
        searchAction(box, "运营");
        // Three searches, 运营 then 产品 then 运营, give two entries, because a repeated word is stored
        // only once; the list later shows that same order, with 产品 at position 1 and 运营 at
        // position 0.
        searchAction(box, "产品");
        searchAction(box, "运营");
        assertEquals("[\"运营\",\"产品\"]", history());

        // The assertions that follow expect the resumed screen to show the saved history again and
        // to have emptied the search box.
        c.pause().resume();   // back from the results screen
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_history).getVisibility());
        assertEquals(2, list.getCount());
        assertEquals("", box.getText().toString());
        // The three searches above each queued a started intent; clearing them makes the next read
        // return the intent from the history tap.
        shadowOf(activity).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("产品", shadowOf(activity).getNextStartedActivity().getStringExtra("searchWord"));

        // Deleting row 0 (运营) rewrites the preference to ["产品"] and shrinks the list to one row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[\"产品\"]", history());
        assertEquals(1, list.getCount());

        activity.findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing writes "[]", unlike the "" of a history never saved, and also hides the whole
        // lv_history section.
        assertEquals("[]", history());
        assertEquals(0, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_history).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity search = openSearch();
        // A keyword of only spaces is refused with a toast: no screen starts and nothing is
        // written, so the preference stays "".
        searchAction((EditText) search.findViewById(R.id.ed_serchword), "   ");
        assertEquals("请输入搜索的关键字！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("", history());

        Intent intent = new Intent(search, SearchDetailActivity.class).putExtra("searchWord", "产品");
        SearchDetailActivity detail = openDetail(intent);
        RecyclerView articles = detail.findViewById(R.id.recycleview);
        Idle.until("article results", () -> articles.getAdapter().getItemCount() > 0);
        int shown = articles.getAdapter().getItemCount();
        // Resets the toast record so that the toast asserted next can only come from the results
        // screen.
        ShadowToast.reset();
        searchAction((EditText) detail.findViewById(R.id.ed_serchword), " ");
        assertEquals("请输入搜索的关键字！", ShadowToast.getTextOfLatestToast());
        // On the results screen a blank keyword leaves the current article results unchanged.
        assertEquals(shown, articles.getAdapter().getItemCount());
    }

    @Test
    public void searchAgainInPlaceReplacesBothResultPages() {
        SearchDetailActivity detail = openDetail(new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra("searchWord", "产品"));
        RecyclerView articles = detail.findViewById(R.id.recycleview);
        ListView asks = detail.findViewById(R.id.listview);
        Idle.until("results for 产品", () -> articles.getAdapter().getItemCount() > 0 && asks.getCount() > 0);

        searchAction((EditText) detail.findViewById(R.id.ed_serchword), "社群");
        Idle.until("results for 社群", () -> articles.getAdapter().getItemCount() > 0 && asks.getCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080×4000 layout makes the
        // RecyclerView create child views for the new items before their titles are checked.
        articles.measure(0, 0);
        articles.layout(0, 0, 1080, 4000);
        for (int i = 0; i < articles.getChildCount(); i++) {
            String title = ((TextView) articles.getChildAt(i).findViewById(R.id.tv_titles)).getText().toString();
            assertTrue(title, title.contains("社群"));
        }
        // Every question row must contain 社群, so no row left over from the 产品 results can pass.
        for (int i = 0; i < asks.getCount(); i++) {
            String subject = ((TextView) asks.getAdapter().getView(i, null, asks).findViewById(R.id.tv_title)).getText().toString();
            assertTrue(subject, subject.contains("社群"));
        }
    }
}
