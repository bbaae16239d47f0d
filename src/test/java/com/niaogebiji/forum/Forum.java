package com.niaogebiji.forum;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test setup and checks straight against the server stand-in (same form posts as the app). */
final class Forum {
    private Forum() { }

    /** Posts key/value pairs to the server and returns its answer. */
    static JsonObject post(String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.forum-app.example/app.php").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(b);
            }
            return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the user has the thread in favourites, as the server keeps it. */
    static boolean inFavorite(String uid, String tid) {
        return post("mod", "article", "act", "infavorite", "uid", uid, "idtype", "tid", "id", tid)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("infavorite").getAsString().equals("1");
    }

    /** Number of answers and replies the thread has on the server. */
    static int answers(String tid) {
        return post("mod", "forum", "act", "getresponse", "tid", tid, "size", "1000")
                .getAsJsonObject("return_data").getAsJsonArray("list").size();
    }
}
