package com.niaogebiji.forum;

import com.google.gson.JsonObject;
import com.niaogebiji.testing.StubServerProcess;

/** Test setup and checks straight against the server stand-in (same form posts as the app). */
final class Forum {
    private Forum() { }

    /** Whether the user has the thread in favourites, as the server keeps it. */
    static boolean inFavorite(String uid, String tid) {
        return StubServerProcess.post("mod", "article", "act", "infavorite", "uid", uid, "idtype", "tid", "id", tid)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("infavorite").getAsString().equals("1");
    }

    /** Number of answers and replies the thread has on the server. */
    static int answers(String tid) {
        return StubServerProcess.post("mod", "forum", "act", "getresponse", "tid", tid, "size", "1000")
                .getAsJsonObject("return_data").getAsJsonArray("list").size();
    }
}
