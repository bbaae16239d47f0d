/*
 * Delivers push results as broadcasts and checks their effects. send() broadcasts and drains the
 * main looper. Work that goes to the stub server still needs Idle.until afterwards. A tapped push
 * whose custom_content carries an article id makes the receiver fetch that article and keep its
 * fields in PrefUtils. Custom content without an id, or that is not JSON, leads to no server call.
 * Bodies sent to NotificationProxyBroadcastReceiver open article, event or link screens from a
 * running MainActivity. Register and message results are checked only through the log under tag
 * "TPushReceiver".
 */
package com.niaogebiji.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;
import com.umeng.message.NotificationProxyBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import elvevel.ui.activity.MainActivity;
import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.utils.PrefUtils;

/**
 * J28: push results come to elvevel.ui.service.MessageReceiver as the broadcasts its manifest
 * filter names (decoded by the XG stand-in); a tapped Umeng push reaches MainActivity's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Context context;

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Idling runs the receivers synchronously; any network request they start is answered later.
     */
    private void send(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a "clicked" feedback with custom_content passed as raw text, so that malformed
     * content can be sent as well.
     */
    private static Intent clicked(String customContent) {
        return new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .putExtra("feedback", "clicked").putExtra("actionType", 0)
                .putExtra("custom_content", customContent);
    }

    @Test
    public void clickWithArticleIdKeepsThatArticleInPrefs() {
        send(clicked("{\"aid\":\"101\"}"));
        // The article's details arrive asynchronously from the stub server, so the test waits for
        // aid and then reads the other fields that were stored alongside it.
        Idle.until("the pushed article in prefs", () -> "101".equals(PrefUtils.getString("aid", context)));
        assertEquals("产品设计的十个原则", PrefUtils.getString("title", context));
        assertEquals("http://www.app-host.example/article/101.html", PrefUtils.getString("url", context));
        assertEquals("http://www.app-host.example/img/article101.png", PrefUtils.getString("pic", context));
        assertEquals("0", PrefUtils.getString("favid", context));
    }

    @Test
    public void clickWithoutArticleIdOrOfUnknownArticleKeepsNothing() {
        // The first two clicks have no usable aid; only the third reaches the server, which
        // refuses the unknown id.
        send(clicked("{\"key\":\"v\"}"));
        send(clicked("not json"));
        send(clicked("{\"aid\":\"999999\"}"));
        Idle.until("the server's refusal", () -> countLogs("main", "结果是==") >= 1);
        // Waiting for at least one log line and then requiring exactly one shows that the first
        // two clicks logged no server answer.
        assertEquals(1, countLogs("main", "结果是=="));
        assertEquals("", PrefUtils.getString("aid", context));
    }

    /**
     * Counts the items logged under the tag whose message starts with the prefix.
     */
    private static int countLogs(String tag, String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) n++;
        }
        return n;
    }

    @Test
    public void tappedUmengPushOpensItsArticleEventOrLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts made during MainActivity's own setup are cleared, so each later
        // getNextStartedActivity returns the push's screen.
        shadowOf(main).clearNextStartedActivities();
        // Each row gives the extra key, its value, the screen expected to start and the extra that
        // the value must arrive under.
        String[][] pushes = {
                {"articleid", "101", ArticleDetailActivity.class.getName(), "aid"},
                {"activityid", "301", ActivityDetailNewActivity.class.getName(), "tid"},
                {"link", "http://www.app-host.example/about.html", CommentsWebViewActivity.class.getName(), "url"}};
        for (String[] push : pushes) {
            // For the first row the body is {"extra":{"articleid":"101"}}, and it must start the
            // article screen with aid 101.
            send(new Intent(context, NotificationProxyBroadcastReceiver.class)
                    .putExtra("body", "{\"extra\":{\"" + push[0] + "\":\"" + push[1] + "\"}}"));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(push[2], started.getComponent().getClassName());
            assertEquals(push[1], started.getStringExtra(push[3]));
        }
    }

    @Test
    public void registerAndTextResultsReachTheReceiver() {
        // The four broadcasts are a registration with a token, a registration failing with error
        // code 20, a message with custom content and a message without any.
        send(new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .putExtra("feedback", "register").putExtra("token", "t0k3n"));
        send(new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .putExtra("feedback", "register").putExtra("errorCode", 20));
        send(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("custom_content", "{\"key\":\"hello\"}"));
        send(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPushReceiver")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("注册成功"));
        assertTrue(log.toString(), log.toString().contains("注册失败，错误码：20"));
        assertTrue(log.toString(), log.toString().contains("get custom value:hello"));
        // Splitting with limit -1 keeps trailing parts, so two occurrences give three parts; one
        // "收到消息:" line is expected for each PUSH_MESSAGE broadcast.
        assertEquals(log.toString(), 2, log.toString().split("收到消息:", -1).length - 1);
    }
}
