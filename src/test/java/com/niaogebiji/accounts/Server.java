package com.niaogebiji.accounts;

import com.google.gson.JsonObject;
import com.niaogebiji.testing.StubServerProcess;

/** Talks to the server stand-in directly: the SMS code it sent (debug act), logins, a fresh user. */
final class Server {
    private Server() { }

    static JsonObject first(JsonObject answer) {
        return answer.getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The last SMS code of a codetype (1 register, 2 reset) the stand-in sent to a mobile, or null if none. */
    static String lastCode(String mobile, String codetype) {
        try {
            JsonObject a = StubServerProcess.post("mod", "stub", "act", "lastcode", "mobile", mobile);
            return a.get("return_code").getAsInt() == 200 && first(a).get("codetype").getAsString().equals(codetype)
                    ? first(a).get("code").getAsString() : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user as logreg/login answers it, or null when the login is refused. */
    static JsonObject login(String mobile, String pwd) throws Exception {
        JsonObject a = StubServerProcess.post("mod", "logreg", "act", "login", "mobile", mobile, "pwd", pwd);
        return a.get("return_code").getAsInt() == 200 ? first(a) : null;
    }

    /** A mobile no one has registered yet on this run of the stand-in. */
    static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers a fresh user (password 123456) and returns it. */
    static JsonObject newUser() throws Exception {
        String mobile = newMobile();
        StubServerProcess.post("mod", "logreg", "act", "getcode", "codetype", "1", "mobile", mobile);
        JsonObject u = first(StubServerProcess.post("mod", "logreg", "act", "register", "mobile", mobile, "code", lastCode(mobile, "1"),
                "pwd", "123456", "nick", "u" + mobile));
        u.addProperty("mobile", mobile);
        return u;
    }
}
