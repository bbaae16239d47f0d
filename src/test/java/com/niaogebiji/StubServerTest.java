/*
 * Sends two article requests through the app's own parameter building and VolleryUtils.postBody to
 * the stub server process. It checks that a favourite added for one user is returned by the next
 * list request. post fills the map in a fixed order, waits for the reply and leaves it in the
 * shared answer field for the test to check.
 */
package com.niaogebiji;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Response;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;

/** The server stand-in keeps what the app's own request code sends: a favourite comes back in the user's list. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    /**
     * A one-slot array lets the anonymous listener store the reply. It is cleared before each
     * request and set by onResponse.
     */
    private final String[] answer = new String[1];

    private void post(String act, String... keysAndValues) {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", act);
        // Arguments are read as key, value pairs, so an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        map.putAll(AppConstants.commenMap(context));
        // Signatrue receives the map only after every other entry has been put, including
        // commenMap's.
        map.put("accesstoken", AppConstants.Signatrue(map));
        answer[0] = null;
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                answer[0] = s;
            }
        }, null, AppConstants.connec_param(map));
        // Waits until onResponse has stored a reply; the act name labels the wait.
        Idle.until(act, () -> answer[0] != null);
    }

    @Test
    public void favouriteComesBackInTheUsersList() {
        StubServerProcess.ensureStarted();
        // User 3 adds article 107 to favourites, and the second call expects that id in the
        // returned list.
        post("addfavorite", "uid", "3", "idtype", "aid", "id", "107");
        assertTrue(answer[0], answer[0].contains("\"return_code\":200"));
        post("getfavorite", "uid", "3", "idtype", "aid");
        assertTrue(answer[0], answer[0].contains("\"aid\":\"107\""));
    }
}
