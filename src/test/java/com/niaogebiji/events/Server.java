package com.niaogebiji.events;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Reads the server stand-in's state for the assertions: one activity as a given user sees it. */
final class Server {
    private Server() { }

    static JsonObject event(String tid, String uid) throws Exception {
        String body = "mod=activity&act=getactivity&tid=" + tid + "&uid=" + URLEncoder.encode(uid, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-host.example/app.php").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(s).getAsJsonObject().getAsJsonObject("return_data")
                    .getAsJsonArray("list").get(0).getAsJsonObject();
        }
    }
}
