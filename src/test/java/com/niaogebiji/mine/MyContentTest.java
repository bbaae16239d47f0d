/*
 * Tests the logged-in user's question, answer and event lists, each opened without a uid extra so
 * it shows the user set through Api.logIn. MyAskActivity holds two pager pages, questions and
 * answers, whose rows open the question detail with different flags; ApplyActivity lists events,
 * loads a second page on scrolling and shows lv_content when there are none. Paging is driven by
 * selecting the last row and calling the list's scroll listener by hand, and the loading footer
 * must go both when the server refuses a page after logout and when the stub is told to fail it.
 * setUp logs in uid 2; some tests switch users.
 */
package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.my.ApplyActivity;
import elvevel.ui.activity.my.MyAskActivity;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.My.MyAskCommentFragment;
import elvevel.ui.fragment.My.MyAskQuizFragment;

/** J22: my questions, my answers and my events (no uid extra: the logged-in user's); pages refused or failed. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        Api.logIn("2", "运营老司机");
    }

    /** The ListView of the pager's page at index i (both pages are created: offscreen limit 2). */
    private static ListView page(ViewPager pager, int i) {
        // Both pages use the id listview, so i picks the page: 0 for questions, 1 for answers;
        // getChildAt(i) needs both page views created.
        return (ListView) pager.getChildAt(i).findViewById(R.id.listview);
    }

    @Test
    public void myQuestionsAndAnswersOpenTheQuestion() {
        Activity activity = Robolectric.buildActivity(MyAskActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Uid 2 has three questions and two answers, and both pages are awaited before any row is
        // read.
        Idle.until("questions and answers", () -> pager.getChildCount() == 2
                && page(pager, 0).getAdapter().getCount() == 3 && page(pager, 1).getAdapter().getCount() == 2);

        ListView questions = page(pager, 0);
        AskList newest = (AskList) questions.getAdapter().getItem(0);
        // Row 0 is the newest question, 207.
        assertEquals("207", newest.getTid());
        // Questions open from their cardview and carry a search flag; answers below open from
        // lv_item and carry myRepley.
        questions.getAdapter().getView(0, null, questions).findViewById(R.id.cardview).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("207", started.getStringExtra("tid"));
        assertTrue(started.getBooleanExtra("search", false));

        activity.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ListView answers = page(pager, 1);
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.lv_item).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((AskList) answers.getAdapter().getItem(0)).getTid(), started.getStringExtra("tid"));
        assertTrue(started.getBooleanExtra("myRepley", false));
    }

    /** Scrolls a list to its end and waits for the loading footer it then shows to go. */
    private static void nextPageEnds(ListView list) {
        // Selecting the last row and draining the looper brings the list's visible range to its
        // end before the idle scroll state is reported.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The list never scrolls by itself here, so the listener registered on it is fetched from
        // the shadow and called with SCROLL_STATE_IDLE.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // One footer shows while the next page loads; the wait needs zero, whether the answer was
        // refused or failed.
        assertEquals(1, list.getFooterViewsCount());
        Idle.until("the end of the next page", () -> list.getFooterViewsCount() == 0);
    }

    @Test
    public void aRefusedOrFailedPageEndsItsLoading() {
        Activity activity = Robolectric.buildActivity(MyAskActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        Idle.until("questions and answers", () -> pager.getChildCount() == 2
                && page(pager, 0).getAdapter().getCount() == 3 && page(pager, 1).getAdapter().getCount() == 2);
        // a user with no questions and no answers: the lists closed before their empty pages arrive
        String mobile = "13900000019";
        // Registers a fresh user: ask for a code, read it back from the stub's lastcode call, then
        // register with it; the new uid owns no questions or answers.
        StubServerProcess.post("mod", "logreg", "act", "getcode", "codetype", "1", "mobile", mobile);
        String code = first(StubServerProcess.post("mod", "stub", "act", "lastcode", "mobile", mobile)).get("code").getAsString();
        String uid = first(StubServerProcess.post("mod", "logreg", "act", "register", "mobile", mobile, "code", code,
                "pwd", "123456", "nick", "新来的")).get("uid").getAsString();
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // Each page fragment is added and removed at once, so its first, empty answer arrives
        // after its views are gone.
        for (Fragment page : new Fragment[]{MyAskQuizFragment.newInstance(uid), MyAskCommentFragment.newInstance(uid)}) {
            fragments.beginTransaction().add(android.R.id.content, page).commitNow();
            fragments.beginTransaction().remove(page).commitNow();
        }
        // Lets those answers arrive for the removed fragments before the next steps run.
        Idle.untilAnswered();

        ListView questions = page(pager, 0), answers = page(pager, 1);
        // Logging in with an empty uid and name acts as logging out, so the next-page requests of
        // the lists already shown are refused.
        Api.logIn("", "");   // logged out meanwhile: the server refuses the next pages
        nextPageEnds(questions);
        nextPageEnds(answers);
        // The same two next-page requests are then made to fail at the stub instead of being
        // refused.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "member/getmyquestions");
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "member/getmyanswers");
        nextPageEnds(questions);
        nextPageEnds(answers);
    }

    private static JsonObject first(JsonObject answer) {
        // Reads the first entry of return_data.list, where the lastcode and register answers carry
        // the code and the uid.
        return answer.getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void myEventsOpenTheEventAndNoneShowsTheEmptyView() {
        Api.logIn("1", "产品小白");
        Activity activity = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // Uid 1 has exactly one event, 304.
        Idle.until("my events", () -> list.getAdapter().getCount() == 1);
        RecommendArticleList event = (RecommendArticleList) list.getAdapter().getItem(0);
        assertEquals("304", event.getTid());
        View row = list.getAdapter().getView(0, null, list);
        // A row shows either lv_top or rl_itemall, and the visible one is clicked.
        View tap = row.findViewById(R.id.lv_top).getVisibility() == View.VISIBLE ? row.findViewById(R.id.lv_top) : row.findViewById(R.id.rl_itemall);
        tap.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("304", ((RecommendArticleList) started.getSerializableExtra("articleList")).getTid());

        // past a page: the next one comes below the first
        for (String tid : new String[]{"301", "302", "303", "305", "306", "307", "308", "309", "310", "311"}) {
            // Ten more sign-ups for uid 1 make eleven events, one past a page of ten.
            StubServerProcess.post("mod", "activity", "act", "applyactwithoutform", "tid", tid, "uid", "1");
        }
        final ListView paged = (ListView) Robolectric.buildActivity(ApplyActivity.class).setup().get().findViewById(R.id.listview);
        Idle.until("the first page", () -> paged.getAdapter().getCount() == 10);
        paged.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Here the listener is read from the list's private mOnScrollListener field by reflection,
        // not through the shadow.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(paged, "mOnScrollListener");
        scroll.onScrollStateChanged(paged, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page holds only the eleventh event; 304, the earliest sign-up, ends up last
        // at index 10.
        Idle.until("the second page", () -> paged.getFooterViewsCount() == 0 && paged.getAdapter().getCount() == 11);
        assertEquals("304", ((RecommendArticleList) paged.getAdapter().getItem(10)).getTid());

        // closed before its list arrives
        Robolectric.buildActivity(ApplyActivity.class).create().destroy();
        Idle.untilAnswered();

        // Uid 3 has no events, so the empty view must show and the list must not be visible.
        Api.logIn("3", "增长黑客");
        Activity none = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        Idle.until("the empty view", () -> none.findViewById(R.id.lv_content).getVisibility() == View.VISIBLE);
        assertFalse(none.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
    }
}
