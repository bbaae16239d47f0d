/*
 * Drives the old thread page, the report screen and the essence page under Robolectric against a
 * stub server process, checking each screen's views and what the server holds afterwards. open
 * fetches a thread through the stub server's getThread action, maps its first list entry onto
 * AskList and starts the page with it, so the page gets the same item a list tap would pass. rows,
 * popupItem, send and newestReplyid factor out counting answer rows, reaching an overflow-menu
 * item, posting a plain comment and reading the newest response back. Login state is written to
 * PrefUtils before a page is opened, and the page reads it when a comment is sent.
 */
package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import elvevel.ui.activity.EssenceActivity;
import elvevel.ui.activity.InvitationNewDetailActivity;
import elvevel.ui.activity.ReportActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.PrefUtils;

/** J9-J11 and J32 on the old thread page (InvitationNewDetailActivity), the report screen and EssenceActivity. */
@RunWith(RobolectricTestRunner.class)
public class InvitationDetailTest {

    @Before
    public void setUp() {
        // Runs before every test so each helper's post reaches a running stub server.
        StubServerProcess.ensureStarted();
    }

    /** Opens the thread as the old list does: the item as extra "data" and its tid. */
    static InvitationNewDetailActivity open(String tid) {
        // Takes element 0 of the getThread list and maps it with Gson; an empty list makes get(0)
        // throw before any activity is built.
        AskList item = new Gson().fromJson(StubServerProcess.post("mod", "forum", "act", "getThread", "tid", tid)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0), AskList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationNewDetailActivity.class)
                .putExtra("data", item).putExtra("tid", tid);
        // setup() takes the activity through create, start and resume, so its views exist when
        // callers look them up.
        return Robolectric.buildActivity(InvitationNewDetailActivity.class, intent).setup().get();
    }

    static int rows(ListView l) {
        // Counts data rows only, e.g. 9 adapter items with 1 header and 2 footers give 6; with no
        // adapter yet it gives 0, so polling can start before the first load.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View popupItem(InvitationNewDetailActivity a, int id) {
        // Clicks the menu button and drains the looper so the popup is showing; the item is then
        // looked up in the latest popup's content view, and the assertion fails if no popup is
        // showing.
        a.findViewById(R.id.lv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(id);
    }

    @Test
    public void threadShowsAnswersAndPagesOn() {
        // Tops thread 207 up to 8 answers, starting from however many the server already has, so a
        // second page exists; with 8 or more already, nothing is posted.
        for (int i = Forum.answers("207"); i < 8; i++) {
            StubServerProcess.post("mod", "forum", "act", "askanswer", "tid", "207", "uid", "1", "text", "旧版回答" + i);
        }
        InvitationNewDetailActivity a = open("207");
        final ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals("年终总结怎么写才出彩？", ((TextView) a.findViewById(R.id.tv_invitation)).getText().toString());
        // The first page holds 6 answers, fewer than the thread has, so reaching the full count
        // below needs the next page.
        Idle.until("first page", () -> rows(list) == 6);
        // A long upward drag scrolls the list to its end, which is what asks the page for more
        // answers.
        Gestures.drag(list, 100, 400, -20000);
        Idle.until("next page", () -> rows(list) == Forum.answers("207"));
    }

    @Test
    public void replyToAnAnswer() {
        // With uid cleared, a send is expected to start the login screen and toast instead of
        // posting.
        PrefUtils.putString("uid", "", RuntimeEnvironment.getApplication());
        InvitationNewDetailActivity out = open("201");
        ((EditText) out.findViewById(R.id.ed_writecomment)).setText("没登录");
        out.findViewById(R.id.tv_sendcomment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertEquals("先登录", ShadowToast.getTextOfLatestToast());

        // Logs in as uid 2 and opens a fresh page, since the first one was opened logged out.
        PrefUtils.putString("uid", "2", RuntimeEnvironment.getApplication());
        PrefUtils.putString("username", "运营老司机", RuntimeEnvironment.getApplication());
        InvitationNewDetailActivity a = open("201");
        final ListView list = (ListView) a.findViewById(R.id.listview);
        Idle.until("answers", () -> rows(list) >= 3);
        // Gives the list real bounds before its items are clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        int position = list.getHeaderViewsCount() + rows(list) - 1;   // the oldest answer on the page
        // Clicking this row makes its author the reply target, shown as "@author:" in the reply
        // label.
        AskList target = (AskList) list.getItemAtPosition(position);
        list.performItemClick(null, position, position);
        assertEquals("@" + target.getAuthor() + ":", ((TextView) a.findViewById(R.id.tv_repley)).getText().toString());
        // The count before sending, so the check after the send can require exactly one new
        // answer.
        int before = Forum.answers("201");
        ((EditText) a.findViewById(R.id.ed_writecomment)).setText("同意楼上");
        a.findViewById(R.id.tv_sendcomment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the reload the reply is expected as the first data row, right after the headers.
        Idle.until("the reply at the top", () -> "同意楼上".equals(((AskList) list.getItemAtPosition(list.getHeaderViewsCount())).getMessage()));
        assertEquals(before + 1, Forum.answers("201"));
        // The newest response's replyid must equal the clicked answer's pid, which ties the reply
        // to its target.
        assertEquals(target.getPid(), newestReplyid("201"));

        // the reply sent, the next comment is a plain answer; so is one after the label is deleted
        assertEquals(View.GONE, a.findViewById(R.id.tv_repley).getVisibility());
        // A plain comment after the reply lifts the count to before + 2 and must carry replyid 0.
        send(a, "另起一条", before + 2);
        // Clicking the first row again sets a new reply target, so the delete key below has a
        // label to clear.
        list.performItemClick(null, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_repley).getVisibility());
        // The box was emptied by the last send, so a delete key down and up removes the reply
        // target and hides its label.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals(View.GONE, a.findViewById(R.id.tv_repley).getVisibility());
        // before + 3 with replyid 0 shows the cleared target left this comment a plain answer.
        send(a, "再起一条", before + 3);
    }

    static String newestReplyid(String tid) {
        // Asks for thread tid's responses with size 1 and reads the first entry's replyid, which
        // the callers treat as the newest; an empty list makes get(0) throw.
        JsonArray all = StubServerProcess.post("mod", "forum", "act", "getresponse", "tid", tid, "size", "1")
                .getAsJsonObject("return_data").getAsJsonArray("list");
        return ((JsonObject) all.get(0)).get("replyid").getAsString();
    }

    /** Sends a comment on thread 201 and checks it arrives as a plain answer (no reply target). */
    static void send(InvitationNewDetailActivity a, String text, int answers) {
        EditText box = (EditText) a.findViewById(R.id.ed_writecomment);
        box.setText(text);
        a.findViewById(R.id.tv_sendcomment).performClick();
        // answers is the total expected after this send, e.g. before + 2; the wait also needs the
        // box emptied, which the page does once the send has gone through.
        Idle.until(text, () -> Forum.answers("201") == answers && box.length() == 0);   // the list reloaded
        // A replyid of "0" on the newest response marks it as having no reply target.
        assertEquals("0", newestReplyid("201"));
    }

    @Test
    public void collectAndReportFromTheMenu() {
        // Logged in as uid 3, so the collected thread is stored under that user and
        // Forum.inFavorite can find it.
        PrefUtils.putString("uid", "3", RuntimeEnvironment.getApplication());
        InvitationNewDetailActivity a = open("204");
        // popupItem reopens the menu each time, so every menu item is reached through a fresh
        // popup.
        popupItem(a, R.id.rv_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success toast comes after the server answers, so the favourite check waits for it.
        Idle.until("collected", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Forum.inFavorite("3", "204"));

        popupItem(a, R.id.rv_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report toast is checked right after one looper drain, with no wait on the server.
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportScreenSends() {
        // Built without extras; the report screen needs none to send.
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Tapping the second reason is expected to show its check image.
        r.findViewById(R.id.rv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, r.findViewById(R.id.img_2).getVisibility());
        ((EditText) r.findViewById(R.id.ed_reportcontent)).setText("广告");
        r.findViewById(R.id.lv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void essencePostShowsWhatItIsGiven() {
        // The page is expected to show exactly what these extras carry: subject, message and
        // avatar URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssenceActivity.class)
                .putExtra("subject", "精华帖").putExtra("message", "精华内容").putExtra("avator", "http://www.app-host.example/img/avatar1.png");
        EssenceActivity e = Robolectric.buildActivity(EssenceActivity.class, intent).setup().get();
        assertEquals("精华帖", ((TextView) e.findViewById(R.id.tv_invitation)).getText().toString());
        assertEquals("精华内容", ((TextView) e.findViewById(R.id.tv_meaasge)).getText().toString());
        // Picasso delivers its batch after 200 ms of the looper's clock
        Idle.until("the avatar in the head image", () -> {
            // Each poll moves the looper's clock on by 200 ms before checking, since delayed work
            // only runs when the clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return ((ImageView) e.findViewById(R.id.img_head)).getDrawable() != null;
        });
    }
}
