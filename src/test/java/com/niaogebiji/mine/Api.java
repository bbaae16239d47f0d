package com.niaogebiji.mine;

import android.content.Context;

import com.android.volley.Response;
import com.niaogebiji.testing.Idle;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

/** Test data and checks through the server stand-in, sent by the app's own request code. */
final class Api {
    private Api() { }

    /**
     * keysAndValues alternates key then value; an odd count throws at keysAndValues[i + 1]. The
     * body is returned unparsed.
     */
    static String post(String mod, String act, String... keysAndValues) {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mod", mod);
        map.put("act", act);
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        map.putAll(AppConstants.commenMap(context));
        // The token is computed after the mod, act, extra and common keys are all in the map.
        map.put("accesstoken", AppConstants.Signatrue(map));
        final String[] answer = new String[1];
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                answer[0] = s;
            }
        }, null, AppConstants.connec_param(map));
        // The wait's label is "mod/act", which names the request being waited on.
        Idle.until(mod + "/" + act, () -> answer[0] != null);
        return answer[0];
    }

    /** A logged-in user, as the login screen leaves it in the prefs. */
    static void logIn(String uid, String username) {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.putString("uid", uid, context);
        // Both a uid and a username are written to the prefs.
        PrefUtils.putString("username", username, context);
    }
}
