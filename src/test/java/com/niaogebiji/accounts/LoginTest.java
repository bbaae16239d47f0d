/*
 * Drives the login page inside LoginNewActivity. Fields are filled and the login button is
 * clicked. Results are read from the stored preferences, from toasts, from a local broadcast and
 * from whether the activity is finishing. loginBroadcasts must be called before the click so the
 * receiver is registered in time; the receiver then collects every matching broadcast into the
 * returned list.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.fragment.LoginFragment;
import elvevel.utils.Constant;

/** J17: log in with phone and password on the login screen (LoginNewActivity's first page). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountsTestBase {

    /**
     * Returns the first LoginFragment that already has a view, skipping ones not yet created. If
     * none is found, the test fails.
     */
    static LoginFragment loginPage(LoginNewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment && f.getView() != null) return (LoginFragment) f;
        }
        throw new AssertionError("no login page");
    }

    static List<Intent> loginBroadcasts() {
        final List<Intent> got = new ArrayList<>();
        // The receiver is registered on the application's LocalBroadcastManager, so it collects
        // Constant.ALL_ACTION broadcasts sent from any screen.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(Constant.ALL_ACTION));
        return got;
    }

    static LoginNewActivity openLoginScreen() {
        // setup() takes the activity through resume, so its fragments are attached and their views
        // exist.
        return Robolectric.buildActivity(LoginNewActivity.class, new Intent(app(), LoginNewActivity.class)).setup().get();
    }

    static void fill(LoginFragment page, String mobile, String pwd) {
        ((EditText) page.getView().findViewById(R.id.ed_phonenum)).setText(mobile);
        ((EditText) page.getView().findViewById(R.id.ed_pw)).setText(pwd);
    }

    @Test
    public void logInStoresTheUserBroadcastsAndClosesTheLoginScreen() {
        final LoginNewActivity activity = openLoginScreen();
        List<Intent> broadcasts = loginBroadcasts();
        LoginFragment page = loginPage(activity);
        // These credentials must match an account the stub server knows; the assertions below
        // expect uid 1.
        fill(page, "13800000001", "123456");
        click(page.getView().findViewById(R.id.btn_login));

        // An empty uid preference is the logged-out state, so the wait ends once the login answer
        // has been stored.
        Idle.until("the login answer", () -> !pref("uid").isEmpty());
        assertEquals("1", pref("uid"));
        assertEquals("产品小白", pref("username"));
        assertEquals("1", pref("gender"));
        assertTrue(pref("avatar").endsWith("/img/avatar1.png"));
        // A single login must produce exactly one broadcast, with loginsucess set to true.
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).getBooleanExtra("loginsucess", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginNewActivity activity = openLoginScreen();
        List<Intent> broadcasts = loginBroadcasts();
        LoginFragment page = loginPage(activity);

        // Empty fields are refused before any request. Each click shows its toast at once, so no
        // wait is needed.
        fill(page, "", "123456");
        click(page.getView().findViewById(R.id.btn_login));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        fill(page, "13800000001", "");
        click(page.getView().findViewById(R.id.btn_login));
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, so its toast arrives only with the answer and
        // must be waited for.
        fill(page, "13800000001", "wrong1");
        click(page.getView().findViewById(R.id.btn_login));
        Idle.until("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal nothing is stored, nothing is broadcast, and the login screen stays
        // open.
        assertEquals("", pref("uid"));
        assertTrue(broadcasts.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
