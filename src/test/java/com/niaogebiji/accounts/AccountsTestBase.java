/*
 * Shared helpers for the account tests. The stub server process is ensured before every test, and
 * preferences are read and written through PrefUtils on the Robolectric application. A fragment
 * can be hosted in a bare FragmentActivity, and each click is followed by draining the main
 * looper.
 */
package com.niaogebiji.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvevel.utils.PrefUtils;

/** Server stand-in up before each test. */
public abstract class AccountsTestBase {
    @Before
    public void server() {
        StubServerProcess.ensureStarted();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String key) {
        return PrefUtils.getString(key, app());
    }

    /** A logged-in user, as login leaves it in the prefs. */
    static void loggedIn(String uid, String username, String gender) {
        // Writes only uid, username and gender; other keys such as avatar keep whatever value they
        // already hold.
        PrefUtils.putString("uid", uid, app());
        PrefUtils.putString("username", username, app());
        PrefUtils.putString("gender", gender, app());
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted, such as toasts and fragment
        // changes, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
