/*
 * Tests MyFragment hosted alone in a FragmentActivity, first with no uid stored and then with a
 * logged-in user. Taps go through tap, which returns the next activity the host started, so each
 * entry is checked by the class and extras of its Intent. The setHasMsg callback is recorded into
 * a one-slot array to see what the fragment reports about messages. The last test makes the stub
 * server fail its version check until a reset, then follows the loading and update dialogs.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import elvevel.ui.activity.AboutOurWebActivity;
import elvevel.ui.activity.InformationSettingActivity;
import elvevel.ui.activity.MyCollectActivity;
import elvevel.ui.activity.UMFeedBackActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.fragment.MyFragment;

/** The My tab (MainActivity's MyFragment): logged out and logged in, its entries, messages, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AccountsTestBase {

    /**
     * Returns null if the click started no activity. Each call consumes the started intent, so
     * later taps do not see earlier ones.
     */
    static Intent tap(FragmentActivity activity, int id) {
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheEntriesOpenLoginFeedbackAndTheWebPages() throws Exception {
        // A file of 3 × 1024 × 1024 bytes in the cache directory gives the cache label a known
        // value of 3MB. It is written before host so the fragment finds it when its view is built.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "picture.tmp"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        // Stays null until the fragment calls back, so the assertions can tell false apart from
        // never called.
        final Boolean[] hasMsg = {null};
        MyFragment fragment = new MyFragment();
        fragment.setHasMsg(b -> hasMsg[0] = b);
        FragmentActivity activity = host(fragment);
        assertEquals("3MB", text(activity, R.id.lv_cache));
        assertEquals("登录/注册", text(activity, R.id.tv_login));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_quitlogin).getVisibility());
        // Checked without a wait, so the fragment must report false while its view is being set
        // up.
        assertFalse(hasMsg[0]);

        Intent login = tap(activity, R.id.tv_login);
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // identy carries the name of the screen that opened login.
        assertEquals("MyFragment", login.getStringExtra("identy"));
        // While logged out, the collection entry also leads to login.
        assertEquals(LoginNewActivity.class.getName(), tap(activity, R.id.rv_collect).getComponent().getClassName());

        Intent feedback = tap(activity, R.id.rl_feedback);
        assertEquals(UMFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback intent is started for real to check the title of the screen it opens.
        UMFeedBackActivity feedbackScreen = Robolectric.buildActivity(UMFeedBackActivity.class, feedback).setup().get();
        assertEquals("意见反馈", ((TextView) feedbackScreen.findViewById(R.id.tv_title)).getText().toString());

        Intent contribute = tap(activity, R.id.rl_contribute);
        AboutOurWebActivity page = Robolectric.buildActivity(AboutOurWebActivity.class, contribute).setup().get();
        assertEquals("我要投稿", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The contribute page loads a URL ending in /app/post.html. The about entry instead passes
        // its URL as the url extra, which is checked without starting the screen.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webViews)).getLastLoadedUrl().endsWith("/app/post.html"));
        Intent about = tap(activity, R.id.rl_aboutour);
        assertEquals(AboutOurWebActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url").endsWith("/app/about.php?version=1.0"));
    }

    @Test
    public void loggedInTheTabShowsTheUserAndMessagesThenLogsOut() {
        // Stored before host so the fragment sees a logged-in user when its view is created.
        loggedIn("1", "产品小白", "1");
        final Boolean[] hasMsg = {null};
        MyFragment fragment = new MyFragment();
        fragment.setHasMsg(b -> hasMsg[0] = b);
        FragmentActivity activity = host(fragment);
        assertEquals("产品小白", text(activity, R.id.tv_login));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_quitlogin).getVisibility());
        // Unlike the logged-out case, the message report needs a server answer, so it is waited
        // for.
        Idle.until("the messages answer", () -> hasMsg[0] != null);
        assertTrue(hasMsg[0]);

        assertEquals(InformationSettingActivity.class.getName(), tap(activity, R.id.tv_login).getComponent().getClassName());
        assertEquals(MyCollectActivity.class.getName(), tap(activity, R.id.rv_collect).getComponent().getClassName());
        // Four taps on the avatar show the download-channel toast.
        for (int i = 0; i < 4; i++) click(activity.findViewById(R.id.profile_image));
        assertEquals("下载渠道=ngbj", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_quitlogin));
        // SettingsTest.confirm handles the dialog the log-out click opens. Afterwards uid is
        // empty, the tab shows its logged-out look, and the fragment reports no messages.
        SettingsTest.confirm();
        assertEquals("", pref("uid"));
        assertEquals("登录/注册", text(activity, R.id.tv_login));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_quitlogin).getVisibility());
        assertFalse(hasMsg[0]);
        assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUpdateCheckHidesItsDialogAndTheNextOneOffersTheNewVersion() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active network before the update check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Makes the stub server fail tool/chkversion requests until the reset below.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "tool/chkversion");
        FragmentActivity activity = host(new MyFragment());
        click(activity.findViewById(R.id.rl_newversions));
        // Kept so the test can check later that this same loading dialog is hidden after both
        // checks.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Idle.until("the failed check to hide the dialog", () -> !loading.isShowing());

        StubServerProcess.post("mod", "stub", "act", "reset");
        click(activity.findViewById(R.id.rl_newversions));
        // The second check must show an alert dialog whose message contains the new version 2.0.0.
        Idle.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("发现新版本2.0.0"));
        assertFalse(loading.isShowing());
    }
}
