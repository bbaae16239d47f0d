package com.niaogebiji.events;

import com.google.gson.JsonObject;
import com.niaogebiji.testing.StubServerProcess;

/** Reads the server stand-in's state for the assertions: one activity as a given user sees it. */
final class Server {
    private Server() { }

    static JsonObject event(String tid, String uid) {
        return StubServerProcess.post("mod", "activity", "act", "getactivity", "tid", tid, "uid", uid)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
