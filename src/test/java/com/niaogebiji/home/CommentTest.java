/*
 * Posts comments on an article page under Robolectric and checks the rendered comment list against
 * what the stub server sends back. send types into the comment box and fires the keyboard's send
 * action, and row finds a rendered comment by its exact text, so every wait polls the comment
 * layout until the server's answer has been drawn. Login is written to PrefUtils before the page
 * opens: uid 3 posts and replies, uid 999 is refused, and with no uid set, commenting and liking
 * lead to the login screen.
 */
package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.activity.webview.WebViewActivity;
import elvevel.utils.PrefUtils;

/** J4: comment on an article, reply to a comment, open a commenter; logged out → log in. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends HomeTestBase {

    @Test
    public void commentAndReplyComeBackFromTheServer() {
        // Posts as uid 3 under this username, the name the reply label is later expected to show.
        PrefUtils.putString("uid", "3", RuntimeEnvironment.getApplication());
        PrefUtils.putString("username", "增长黑客", RuntimeEnvironment.getApplication());
        final ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("2", 0));
        final LinearLayout comments = (LinearLayout) article.findViewById(R.id.lv_comment);
        // Waits for the first comment load to end either way, with rows or the empty label, so the
        // rows found later come from this test's sends.
        Idle.until("the comments' answer", () -> comments.getChildCount() > 0
                || article.findViewById(R.id.tv_nocomment).getVisibility() == View.VISIBLE);

        String link = "http://www.app-host.example/about.html";
        send(article, "看看 " + link);
        Idle.until("my comment with a link", () -> row(comments, "看看 " + link) != null);
        TextView withLink = (TextView) row(comments, "看看 " + link).findViewById(R.id.tv_comment);
        ((Spanned) withLink.getText()).getSpans(5, 5, ClickableSpan.class)[0].onClick(withLink);
        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));

        send(article, "第一条评论");
        Idle.until("my comment", () -> row(comments, "第一条评论") != null);

        View mine = row(comments, "第一条评论");
        // Clicking the comment row makes it the reply target shown in the reply label.
        Articles.click(mine.findViewById(R.id.lv_item));
        TextView replyTo = (TextView) article.findViewById(R.id.tv_repley);
        assertEquals(View.VISIBLE, replyTo.getVisibility());
        assertEquals("回复@增长黑客:", replyTo.getText().toString());
        send(article, "回复一下");
        // The row is looked up again on each poll, since the list can be redrawn when the server
        // answers.
        Idle.until("my reply under my comment", () -> row(comments, "第一条评论") != null
                && ((LinearLayout) row(comments, "第一条评论").findViewById(R.id.lv_commentitem)).getChildCount() == 1);
        LinearLayout replies = (LinearLayout) row(comments, "第一条评论").findViewById(R.id.lv_commentitem);
        assertTrue(((TextView) replies.getChildAt(0).findViewById(R.id.tv_apply)).getText().toString().endsWith("回复一下"));

        // The avatar opens the commenter's profile with their uid, 3 here.
        Articles.click(row(comments, "第一条评论").findViewById(R.id.profile_image));
        Intent user = shadowOf(article).getNextStartedActivity();
        assertEquals(SeeUserMessageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("3", user.getStringExtra("uid"));
    }

    @Test
    public void refusedOrFailedCommentEndsTheLoading() {
        PrefUtils.putString("uid", "999", RuntimeEnvironment.getApplication());   // an account the server no longer has
        final ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("2", 0));
        Idle.until("the comments' answer", () -> ((LinearLayout) article.findViewById(R.id.lv_comment)).getChildCount() > 0
                || article.findViewById(R.id.tv_nocomment).getVisibility() == View.VISIBLE);
        send(article, "评论");
        // The loading dialog shown for this send; the refusal must close it.
        Dialog loading = ShadowDialog.getLatestDialog();
        Idle.until("the refusal", () -> "帐号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        // Makes the stub server fail this comment endpoint so the second send takes the error
        // path.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/commentCommentwithnewconstruct");
        send(article, "评论");
        // The earlier dialog object shows again, so the page reuses one loading dialog across
        // sends.
        assertTrue(loading.isShowing());
        Idle.until("the failure", () -> !loading.isShowing());
    }

    @Test
    public void loggedOutCommentOrFavouriteGoesToLogin() {
        // No uid is set, so both the comment and the like are expected to go to login.
        ArticleDetailActivity article = Articles.open(Articles.tapFeedRow("2", 1));
        send(article, "没登录");
        assertEquals(LoginNewActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        Articles.click(article.findViewById(R.id.img_like));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    private static void send(ArticleDetailActivity article, String text) {
        EditText box = (EditText) article.findViewById(R.id.ed_comment);
        box.setText(text);
        // The keyboard's send action submits the comment; no button is clicked.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static View row(LinearLayout comments, String message) {
        // Returns the first row whose comment text equals message exactly, or null when none does
        // yet, which the waits poll on.
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if (message.equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString())) return row;
        }
        return null;
    }
}
