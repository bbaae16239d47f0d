package com.niaogebiji.accounts;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Talks to the server stand-in directly: the SMS code it sent (debug act), logins, a fresh user. */
final class Server {
    private Server() { }

    /** POSTs key/value pairs; returns the whole answer. */
    static JsonObject post(String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-host.example/app.php").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject first(JsonObject answer) {
        return answer.getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The last SMS code of a codetype (1 register, 2 reset) the stand-in sent to a mobile, or null if none. */
    static String lastCode(String mobile, String codetype) {
        try {
            JsonObject a = post("mod", "stub", "act", "lastcode", "mobile", mobile);
            return a.get("return_code").getAsInt() == 200 && first(a).get("codetype").getAsString().equals(codetype)
                    ? first(a).get("code").getAsString() : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user as logreg/login answers it, or null when the login is refused. */
    static JsonObject login(String mobile, String pwd) throws Exception {
        JsonObject a = post("mod", "logreg", "act", "login", "mobile", mobile, "pwd", pwd);
        return a.get("return_code").getAsInt() == 200 ? first(a) : null;
    }

    /** A mobile no one has registered yet on this run of the stand-in. */
    static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers a fresh user (password 123456) and returns it. */
    static JsonObject newUser() throws Exception {
        String mobile = newMobile();
        post("mod", "logreg", "act", "getcode", "codetype", "1", "mobile", mobile);
        JsonObject u = first(post("mod", "logreg", "act", "register", "mobile", mobile, "code", lastCode(mobile, "1"),
                "pwd", "123456", "nick", "u" + mobile));
        u.addProperty("mobile", mobile);
        return u;
    }
}
