/*
 * Drives the settings screen under Robolectric against the test server and checks each action by
 * what it leaves behind: started Intents, toasts, preferences, files and registered state. The
 * first test works through feedback, about us, clear cache and log out in that order on one
 * screen. The second puts the device on Wi-Fi, confirms the update dialog, runs the download
 * service it starts, and then sends a download-complete broadcast. Both tests answer dialogs
 * through confirm, which only works right after the click that opened the dialog.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.my.ContributeWebActivity;
import elvevel.ui.activity.my.SettingActivity;
import elvevel.ui.service.DownloadService;
import elvevel.utils.ExitApplication;

/** J19, J24-J27 from the settings screen: feedback URL, about us, clear cache, check update, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountsTestBase {

    /**
     * Clicks the positive button of the most recently shown AlertDialog, so it must follow the
     * click that opened that dialog. Idling the main looper afterwards lets the click handler and
     * anything it posts finish before the caller asserts.
     */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackAboutClearCacheAndLogOut() throws Exception {
        loggedIn("1", "产品小白", "1");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        final SettingActivity activity = screen.get();
        // A one-element array lets the lambda hand the found Intent back, since a lambda may only
        // capture effectively final locals.
        final Intent[] feedback = new Intent[1];
        // The click is repeated until an activity start is recorded, because the URL may arrive
        // later. getNextStartedActivity consumes the Intent it returns, so it is kept here for the
        // asserts.
        Idle.until("the feedback URL", () -> {
            click(activity.findViewById(R.id.tv_feedback));
            return (feedback[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertEquals(CommentsWebViewActivity.class.getName(), feedback[0].getComponent().getClassName());
        assertEquals("http://www.app-host.example/feedback.html", feedback[0].getStringExtra("url"));

        // No wait here: the asserts expect the about screen to be started as soon as the click
        // returns.
        click(activity.findViewById(R.id.tv_aboutus));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContributeWebActivity.class.getName(), about.getComponent().getClassName());
        // Building the web activity from the captured Intent lets the test read the URL its
        // WebView loaded. Only the suffix is compared, so the host part does not matter.
        ContributeWebActivity web = Robolectric.buildActivity(ContributeWebActivity.class, about).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webViews)).getLastLoadedUrl().endsWith("/app/about.php?version=1.0"));

        // A 4096-byte file in the cache directory gives clear cache something to delete, and its
        // absence afterwards shows the directory was emptied.
        File cached = new File(activity.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(activity.findViewById(R.id.tv_clear));
        confirm();
        assertFalse(cached.exists());
        assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_quite));
        confirm();
        // After logging out, uid, username and gender must read back as empty strings rather than
        // keep the values set at the start.
        assertEquals("", pref("uid"));
        assertEquals("", pref("username"));
        assertEquals("", pref("gender"));
        assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Destroying the screen runs its teardown. The next line reads the private activityList of
        // ExitApplication by reflection and expects the activity to be gone.
        screen.destroy();
        assertFalse(((List<?>) ReflectionHelpers.getField(ExitApplication.getInstance(), "activityList")).contains(activity));
    }

    @Test
    public void checkUpdateOnWifiDownloadsTheNewApk() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active before the screen is built, so the update check
        // runs with Wi-Fi already reported.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_update));
        // The dialog appears only after the version answer arrives, so the wait polls until a
        // dialog exists whose message names both 1.0 and 2.0.0.
        Idle.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您当前的版本号码是1.0发现新版本2.0.0"));
        confirm();

        Intent start = shadowOf((android.app.Application) app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.app-host.example/download/app-2.0.0.apk", start.getStringExtra("url"));
        // startCommand(0, 1) passes flags 0 and start id 1 to the service. The next assert expects
        // exactly one request queued with the DownloadManager.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());

        // A completion broadcast carrying id 999 must start no activity and must not kill the
        // process.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 999L));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((android.app.Application) app()).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
