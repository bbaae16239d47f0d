package com.niaogebiji.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.MainActivity;
import elvevel.ui.activity.MainNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.LaunchBanner;
import elvevel.ui.fragment.MyFragment;
import elvevel.ui.fragment.My.CollectionArticleFragment;
import elvevel.ui.fragment.My.LoginNewFragment;
import elvevel.ui.fragment.collage.NiaogeCollegeFragment;
import elvevel.ui.fragment.home.HomeNewNewFragment;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
    }

    /**
     * Returns the first fragment in the content container that is not hidden, or null if none is
     * shown.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_fragment && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Idling after the click runs the fragment transactions the tap posted.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomTabsOpenTheirScreensAndLoginShowsTheStudyList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, R.id.lv_school);
        assertTrue(shown(activity) instanceof NiaogeCollegeFragment);
        tap(activity, R.id.lv_study);
        // Logged out, the study tab shows the login screen.
        assertTrue(shown(activity) instanceof LoginNewFragment);
        tap(activity, R.id.lv_my);
        assertTrue(shown(activity) instanceof MyFragment);

        PrefUtils.putString("uid", "1", activity);
        // A uid in the prefs plus an ALL_ACTION broadcast with loginsucess=true stands for a
        // finished login.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.ALL_ACTION).putExtra("loginsucess", true));
        shadowOf(Looper.getMainLooper()).idle();
        // After the login broadcast, the study tab shows the collected-articles list instead of
        // the login screen.
        assertTrue(shown(activity) instanceof CollectionArticleFragment);
    }

    @Test
    public void launchAdShowsAndATapOpensItsArticle() {
        // A one-entry banner of linktype "article" with id 101, parsed by Gson as the launch
        // screen would hand it over.
        LaunchBanner banner = new Gson().fromJson("{\"total\":1,\"list\":[{\"id\":\"101\",\"linktype\":\"article\",\"title\":\"t\","
                + "\"bigimg\":\"http://www.app-host.example/img/launch1.png\"}]}", LaunchBanner.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchBanner", banner)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_countDown).getVisibility());
        tap(activity, R.id.rl_countDown);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The ad's id becomes the article page's aid extra.
        assertEquals("101", started.getStringExtra("aid"));
        // the 3 s countdown (a Timer) then hides the ad and starts the tabs: let it end here
        final android.widget.TextView countdown = activity.findViewById(R.id.tv_countdown);
        Idle.until("the countdown", () -> "0s".contentEquals(countdown.getText()));

        // the tabs ask for storage; declined, the launch picture and its countdown come again
        Idle.until("the tabs", () -> shown(activity) instanceof HomeNewNewFragment);
        // Keeps the last permission request object so a later one can be told apart by identity.
        final Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A different request object means the countdown ran a second time and the tabs asked
        // again.
        Idle.until("the second countdown and the tabs", () -> shadowOf(activity).getLastRequestedPermission() != asked);
    }

    @Test
    public void aLaunchPictureThatFailsToDownloadStillStartsTheTabs() {
        // Storage is granted up front, so no permission dialog stands in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Fails the download of the launch picture.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "/img/launch1.png");
        LaunchBanner banner = new Gson().fromJson("{\"total\":1,\"list\":[{\"id\":\"101\",\"linktype\":\"article\","
                + "\"bigimg\":\"http://www.app-host.example/img/launch1.png\"}]}", LaunchBanner.class);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchBanner", banner)).setup().get();
        Idle.until("the tabs", () -> shown(activity) instanceof HomeNewNewFragment);
        // After the failed download, the ad area is gone and the tabs start anyway.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_countDown).getVisibility());
    }

    @Test
    public void loggedInTheMyTabsDotShowsNewMessages() {
        PrefUtils.putString("uid", "1", RuntimeEnvironment.getApplication());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until("the new-message dot", () -> activity.findViewById(R.id.img_newmsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void onlyADeniedStoragePermissionShowsTheHelpDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Robolectric starts each test without dialogs, so null proves a granted result shows
        // none.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The help dialog's negative button uses the R.string.quit text.
        assertEquals(activity.getString(R.string.quit), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void firstBackPressAsksForASecondOtherKeysPassAndTheEndedScreenHearsNoMore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first back press only shows the press-again toast and does not exit.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        // Any key other than back returns false and passes on.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        controller.pause().stop().destroy();
        // The broadcast is sent after destroy, so the test passes only if the ended screen no
        // longer reacts in a way that throws.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.ALL_ACTION).putExtra("collections", true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oldMainScreenSwitchesItsFourPages() {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.content_viewpager);
        int[] buttons = {R.id.rb_college, R.id.rb_ask, R.id.rb_my, R.id.rb_home};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each button moves to the next page index: rb_college gives 1, rb_ask 2, rb_my 3 and
            // rb_home, at i = 3, gives (3 + 1) % 4 = 0.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
