/*
 * Robolectric tests for the question detail screen, each run against the stub server. A test first
 * stores a uid in PrefUtils, or an empty one to act as logged out. It then opens AskDetailActivity
 * in one of two ways: like a list card (Constant.askList plus the "ask" extra) or like a banner (a
 * "tid" extra plus "isBanner"). Because answers arrive after setup returns, each check first polls
 * with Idle.until for the adapter to reach an expected size. Results are checked both in the views
 * and, through Forum, on the server.
 */
package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.adapter.AskDetailAdapter;
import elvevel.ui.entity.AskList;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;

/** J9-J11 on the question page (ask.AskDetailActivity): answers with replies and paging, answering, collecting. */
@RunWith(RobolectricTestRunner.class)
public class AskDetailTest {

    @Before
    public void setUp() {
        // Runs before every test so the requests made by the helpers and by the activity have a
        // server to answer them.
        StubServerProcess.ensureStarted();
    }

    /** Opens the question as a card of the list does: the item in Constant.askList and extra "ask". */
    static AskDetailActivity openFromList(String tid) {
        // Fetches the thread as the stored uid sees it, so favourite state matches the logged-in
        // user. It then maps the first element of return_data.list to an AskList with Gson, as a
        // list card would hold it.
        return openFromList(new Gson().fromJson(StubServerProcess.post("mod", "forum", "act", "getThread", "tid", tid, "uid",
                PrefUtils.getString("uid", RuntimeEnvironment.getApplication()))
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0), AskList.class));
    }

    static AskDetailActivity openFromList(AskList item) {
        // Both statics are written before buildActivity because setup() drives the activity
        // through create, start and resume at once, before the method returns.
        Constant.infavourite = item.getInfavorite();
        Constant.askList = item;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDetailActivity.class).putExtra("ask", true);
        // The activity's requests are sent during setup(), so the answers and favourite state are
        // not there yet; callers wait with Idle.until before asserting.
        return Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
    }

    static void login(String uid, String username) {
        // An empty uid here is how the tests model a logged-out user.
        PrefUtils.putString("uid", uid, RuntimeEnvironment.getApplication());
        PrefUtils.putString("username", username, RuntimeEnvironment.getApplication());
    }

    /** Answer rows shown (without the header and the footer). */
    static int answers(RecyclerView r) {
        // The adapter holds one header and one footer around the answers, so a count of 4 means 2
        // answers. A missing adapter gives 0, so Idle.until predicates can poll before the first
        // answer arrives.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount() - 2;
    }

    /** The row showing the message (null: the question header). */
    static View answerRow(RecyclerView r, String message) {
        // An exact 1080 by 100000 pass lays out every row at once. Without it, only the attached
        // children could be searched and rows off screen would be missed.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 100000);
        // After laying out from the top, child 0 is the question header.
        if (message == null) return r.getChildAt(0);
        for (int i = 0; i < r.getChildCount(); i++) {
            // Rows without tv_comment, such as the header and footer, give null and are skipped.
            TextView t = (TextView) r.getChildAt(i).findViewById(R.id.tv_comment);
            if (t != null && t.getText().toString().equals(message)) return r.getChildAt(i);
        }
        throw new AssertionError("no answer row " + message);
    }

    @Test
    public void questionShowsHeaderAnswersWithRepliesAndPagesOn() {
        final AskDetailActivity a = openFromList("201");
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycleview);
        // Thread 201 has two answers; the header and reply checks below need them bound first.
        Idle.until("question and answers", () -> answers(list) == 2);
        View header = answerRow(list, null);
        assertEquals("新人产品经理应该先学什么？", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((GridView) header.findViewById(R.id.gridview)).getAdapter().getCount());
        LinearLayout replies = (LinearLayout) answerRow(list, "多看优秀产品，多做竞品分析。").findViewById(R.id.lv_commentitem);
        assertEquals(1, replies.getChildCount());
        assertEquals("谢谢，很有帮助！", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());

        // paging: more answers than one page (10)
        for (int i = Forum.answers("206"); i < 12; i++) {
            StubServerProcess.post("mod", "forum", "act", "askanswer", "tid", "206", "uid", "1", "text", "回答" + i);
        }
        final AskDetailActivity b = openFromList("206");
        final RecyclerView more = (RecyclerView) b.findViewById(R.id.recycleview);
        Idle.until("first page", () -> answers(more) == 10);
        // A 20000 px upward drag from y=400 scrolls past the end of the list, which asks for the
        // next page.
        Gestures.drag(more, 100, 400, -20000);
        Idle.until("next page", () -> answers(more) == 12);
    }

    @Test
    public void answerAndReplyToAnAnswer() {
        // not logged in: to the login screen
        PrefUtils.putString("uid", "", RuntimeEnvironment.getApplication());
        AskDetailActivity out = openFromList("203");
        ((EditText) out.findViewById(R.id.ed_comment)).setText("我也想知道");
        ((EditText) out.findViewById(R.id.ed_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("登录之后才能评论！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("3", "增长黑客");
        final AskDetailActivity a = openFromList("203");
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycleview);
        Idle.until("answers", () -> answers(list) >= 1);
        // Counts from whatever thread 203 already has, so the waits below do not depend on the
        // seed data.
        int before = answers(list);
        EditText box = (EditText) a.findViewById(R.id.ed_comment);
        String answer = "推荐 Figma，协作方便。多人可以同时编辑一个文件，评论直接留在设计稿上，交付时开发也能自己量尺寸、导出切图，省去很多来回沟通。";
        box.setText(answer);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Idle.until("the new answer", () -> answers(list) == before + 1);
        // The box is cleared once the answer is accepted.
        assertEquals("", box.getText().toString());
        // the row spans the list and shows every line of the answer
        View row = answerRow(list, answer);
        assertEquals(list.getWidth(), row.getWidth());
        TextView text = (TextView) row.findViewById(R.id.tv_comment);
        // A TextView at least as tall as its text Layout shows every line, so a long answer is not
        // cut off.
        assertTrue(text.getHeight() >= text.getLayout().getHeight());

        // reply to the first answer: tap it, then send
        answerRow(list, "可以试试 Axure 和 墨刀。").findViewById(R.id.lv_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@运营老司机:", ((TextView) a.findViewById(R.id.tv_repley)).getText().toString());
        box.setText("Axure 太重了");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Idle.until("the reply under the answer", () -> ((LinearLayout) answerRow(list, "可以试试 Axure 和 墨刀。")
                .findViewById(R.id.lv_commentitem)).getChildCount() == 1);
        // The reply goes under the answer and adds no answer row.
        assertEquals(before + 1, answers(list));
        // the reply sent, the next one is an answer again
        assertEquals(View.GONE, a.findViewById(R.id.tv_repley).getVisibility());
        box.setText("再补充一句");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // After one reply, sending again posts a new answer, not a second reply.
        Idle.until("another answer", () -> answers(list) == before + 2);
    }

    @Test
    public void aCardWithoutItsFavouriteStateOpensAndTakesAnswers() {
        login("3", "增长黑客");
        // Fetched without a uid, then its favourite field is set to null by hand to mimic a card
        // whose list answer omitted it.
        AskList card = new Gson().fromJson(StubServerProcess.post("mod", "forum", "act", "getThread", "tid", "204")
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0), AskList.class);
        card.setInfavorite(null);   // a list answer may leave the field out
        final AskDetailActivity a = openFromList(card);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycleview);
        // Waits only for an adapter, since the number of answers on thread 204 is not fixed here.
        Idle.until("question", () -> list.getAdapter() != null);
        int before = answers(list);
        ((EditText) a.findViewById(R.id.ed_comment)).setText("看情况");
        ((EditText) a.findViewById(R.id.ed_comment)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        Idle.until("the new answer", () -> answers(list) == before + 1);
    }

    @Test
    public void oldAnswerRowsTellTheListenerTheyAreGiven() {
        // Checks AskDetailAdapter on its own, outside the activity, using a bare activity as host
        // and a ListView as parent for getView.
        AskList answer = new Gson().fromJson(StubServerProcess.post("mod", "forum", "act", "getresponsewithnewconstruct", "tid", "201")
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0), AskList.class);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AskDetailAdapter adapter = new AskDetailAdapter(host, new java.util.ArrayList<>(java.util.List.of(answer)));
        final String[] tapped = new String[1];
        // The listener writes "name/pid" into the one-element array so the lambda can pass it back
        // to the test.
        adapter.setonClick((name, pid) -> tapped[0] = name + "/" + pid);
        View row = adapter.getView(0, null, new android.widget.ListView(host));
        row.findViewById(R.id.lv_item).performClick();
        assertEquals(answer.getAuthor() + "/" + answer.getPid(), tapped[0]);
        ((LinearLayout) row.findViewById(R.id.lv_commentitem)).getChildAt(0).findViewById(R.id.lv_itemrepley).performClick();
        // get(0) expects this answer to carry at least one reply; tapping that reply's row must
        // report the reply's own author and pid.
        assertEquals(answer.getCommentslist().get(0).getAuthor() + "/" + answer.getCommentslist().get(0).getPid(), tapped[0]);
    }

    @Test
    public void collectAndUncollect() {
        login("2", "运营老司机");
        final AskDetailActivity a = openFromList("202");
        // Polls until the adapter exists, meaning the question has loaded and the star is ready to
        // take a click.
        Idle.until("question", () -> answers((RecyclerView) a.findViewById(R.id.recycleview)) >= 0
                && ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter() != null);
        assertFalse(Forum.inFavorite("2", "202"));
        a.findViewById(R.id.lv_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite flag lives on the shared Constant.askList as the string "1" or "0". The
        // server is asked separately to confirm each toggle.
        Idle.until("collected", () -> "1".equals(Constant.askList.getInfavorite()));
        assertTrue(Forum.inFavorite("2", "202"));
        a.findViewById(R.id.lv_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until("uncollected", () -> "0".equals(Constant.askList.getInfavorite()));
        assertFalse(Forum.inFavorite("2", "202"));
    }

    /** The picture the star shows. */
    static int star(AskDetailActivity a) {
        android.graphics.drawable.Drawable d = a.findViewById(R.id.img_collection).getBackground();
        // Gives the resource id the background drawable was made from, or 0 when there is no
        // background. The banner test compares it with the two star mipmaps.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void collectAQuestionOpenedFromABanner() {
        // opened as a home banner does (tid + isBanner), with no list card opened before
        login("1", "产品小白");
        // Clearing the card shows that the banner path works without one. It also means the star
        // picture, not Constant.askList, is what shows the favourite state.
        Constant.askList = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDetailActivity.class)
                .putExtra("tid", "205").putExtra("isBanner", true);
        final AskDetailActivity a = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
        Idle.until("question", () -> ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter() != null);
        a.findViewById(R.id.lv_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until("collected", () -> star(a) == R.mipmap.collect_press);
        assertTrue(Forum.inFavorite("1", "205"));
        a.findViewById(R.id.lv_collection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until("uncollected", () -> star(a) == R.mipmap.collect_normal);
        assertFalse(Forum.inFavorite("1", "205"));
    }
}
