/*
 * Checks the in-app browser with and without its "url" extra. With a URL, the page is loaded with
 * file access off. A title reported through the WebChromeClient replaces the action bar title, and
 * the left action bar button finishes the activity. Without a URL the activity finishes during
 * setup and shows a toast.
 */
package com.niaogebiji.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.niaogebiji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elvevel.view.web.WebRedirectActivity;

/** J30: the generic in-app browser, started with the "url" extra its starters give. */
@RunWith(RobolectricTestRunner.class)
public class WebRedirectActivityTest {

    @Test
    public void opensTheUrlAndTakesThePageTitle() {
        String url = "http://ttt.app-host.example/app/about.php";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebRedirectActivity.class).putExtra("url", url);
        WebRedirectActivity activity = Robolectric.buildActivity(WebRedirectActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The first argument is the assertion's failure message; the setting is read from the
        // WebView's own settings.
        assertFalse("pages it goes on to get no file access", web.getSettings().getAllowFileAccess());

        // The chrome client is called by hand with a title, because no page loads under
        // Robolectric to report one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于我们");
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

        activity.findViewById(R.id.actionbar_left).performClick();
        // Idling lets work posted by the click run before isFinishing() is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUrlItSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebRedirectActivity.class);
        WebRedirectActivity activity = Robolectric.buildActivity(WebRedirectActivity.class, intent).setup().get();
        // The activity finishes inside setup itself, so it is already finishing when build
        // returns.
        assertTrue(activity.isFinishing());
        assertEquals("加载页错误", ShadowToast.getTextOfLatestToast());
    }
}
