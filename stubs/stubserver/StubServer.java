/*
 * Stand-in of the app's server, for tests: every mod/act of POST <host>/app.php that the app sends
 * (and the debug acts below), working on in-memory
 * data seeded from stubs/stubserver/seed.json. Also serves solid-colour PNGs for any /img/ path and
 * a small HTML page for any other GET path. Plain JDK (com.sun.net.httpserver) + Gson.
 *
 * Start:  java -cp <classpath with gson> stubserver.StubServer <server.p12> [seed.json]
 *   listens on 127.0.0.1 (or -Dstub.ip) :80 (http) and :443 (https; PKCS12, password "changeit", alias
 *   "server") and prints "stubserver ready" once both listen. Seed: the 2nd argument, else the
 *   class-path resource stubserver/seed.json, else the file stubs/stubserver/seed.json (working dir).
 * Debug: mod=stub&act=lastcode&mobile=<mobile> returns {mobile, code, codetype} of the last SMS code;
 *        mod=stub&act=reset puts the data back as seeded;
 *        mod=stub&act=fail&what=<mod>/<act> or <path> answers HTTP 500 to that request until the reset.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject o) -> l(o, "dateline")).reversed();
    static final Comparator<JsonObject> OLDEST = Comparator.comparingLong(o -> l(o, "dateline"));

    /** A refusal: answered with this return_code and message. */
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Refuse(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    /** the server's state; stub/reset replaces it with a fresh one from the same seed */
    static volatile StubServer current;
    static JsonObject pristine;
    final JsonObject seed;
    final String base;
    final List<JsonObject> users, categories, tabs, articles, comments, banners, favorites, threads, answers,
            events, applications, notifications;
    final Map<String, String[]> codes = new HashMap<>();          // mobile -> {code, codetype, issued ms, used}
    final Map<String, Integer> hot = new LinkedHashMap<>();       // search word -> weight
    final Map<String, Long> readUpTo = new HashMap<>();           // uid -> notifications read up to
    final Map<String, byte[]> images = new ConcurrentHashMap<>(); // /img/ name -> bytes (uploads, generated)
    final Set<String> failing = ConcurrentHashMap.newKeySet();    // mod/act or path -> answered HTTP 500
    final SecureRandom random = new SecureRandom();
    long clock;
    int ids = 1000;

    StubServer(JsonObject seed) {
        this.seed = seed;
        base = s(seed, "base");
        users = list("users"); categories = list("categories"); tabs = list("tabs"); articles = list("articles");
        comments = list("comments"); banners = list("banners"); favorites = list("favorites");
        threads = list("threads"); answers = list("answers"); events = list("events");
        applications = list("applications"); notifications = list("notifications");
        JsonArray words = seed.getAsJsonArray("hotwords");
        for (int i = 0; i < words.size(); i++) hot.put(words.get(i).getAsString(), 100 - i);
        for (JsonObject c : comments) c.addProperty("top", top(comments, "cid", c));
        for (JsonObject a : answers) a.addProperty("top", top(answers, "pid", a));
    }

    // ---------------------------------------------------------------- small helpers

    List<JsonObject> list(String key) {
        List<JsonObject> r = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) r.add(e.getAsJsonObject());
        return r;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try { return Long.parseLong(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    /** Builds an object from key/value pairs (String, Number or JsonElement values). */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) r.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) r.addProperty((String) kv[i], (Number) v);
            else r.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return r;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) if (x instanceof JsonElement) a.add((JsonElement) x); else a.add(String.valueOf(x));
        return a;
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (s(o, k).equals(v)) return o;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static String top(List<JsonObject> l, String idKey, JsonObject x) {
        for (int i = 0; i < 100; i++) {
            JsonObject up = find(l, idKey, s(x, "replyid"));
            if (up == null || up == x) break;
            x = up;
        }
        return s(x, idKey);
    }

    /** A new dateline: now, and later than every dateline handed out before. */
    String now() { clock = Math.max(clock + 1, System.currentTimeMillis() / 1000); return String.valueOf(clock); }

    String newId() { return String.valueOf(++ids); }

    static String p(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static String need(Map<String, String> p, String k) {
        String v = p(p, k);
        if (v.isEmpty()) throw new Refuse(2001, "参数不全：" + k);
        return v;
    }

    /** The user named by uid: refused when missing (not logged in) or unknown. */
    JsonObject user(Map<String, String> p) {
        String uid = p(p, "uid");
        if (uid.isEmpty()) throw new Refuse(2003, "用户未登录");
        JsonObject u = find(users, "uid", uid);
        if (u == null) throw new Refuse(1008, "帐号不存在");
        return u;
    }

    String uname(String uid) { return s(find(users, "uid", uid), "username"); }
    String avatar(String uid) { return s(find(users, "uid", uid), "avatar"); }

    String mobile(Map<String, String> p) {
        String m = need(p, "mobile");
        if (!m.matches("\\d{11}")) throw new Refuse(2, "手机号格式错误");
        return m;
    }

    /**
     * Newest first; "timepoint" = "-"+dateline gives the items older than that; a plain dateline above 0
     * (a refresh sends the newest it holds and puts the answer on top) gives the items newer than that;
     * "size" or def items.
     */
    static List<JsonObject> page(List<JsonObject> items, Map<String, String> p, int def) {
        String tp = p(p, "timepoint");
        long before = Long.MAX_VALUE, after = Long.MIN_VALUE;
        int size = def;
        try { if (tp.startsWith("-") && Long.parseLong(tp.substring(1)) > 0) before = Long.parseLong(tp.substring(1)); }
        catch (NumberFormatException ignored) { }
        try { if (!tp.startsWith("-") && Long.parseLong(tp) > 0) after = Long.parseLong(tp); }
        catch (NumberFormatException ignored) { }
        try { size = Math.max(1, Integer.parseInt(p(p, "size"))); } catch (NumberFormatException ignored) { }
        final long b = before, a = after;
        return items.stream().filter(o -> l(o, "dateline") < b && l(o, "dateline") > a).sorted(NEWEST).limit(size).collect(Collectors.toList());
    }

    /** `text` sent URL-encoded by the app before form encoding: decode once more. */
    static String decodeAgain(String t) {
        try { return URLDecoder.decode(t, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return t; }
    }

    /** Stores an uploaded picture (URL-safe Base64) and returns its URL. */
    String upload(String stream, String ext, int badCode) {
        ext = ext.toLowerCase();
        if (!ext.matches("jpg|jpeg|png")) throw new Refuse(badCode, badCode == 1012 ? "不支持的图片类型" : "图片参数不符");
        try {
            byte[] b = Base64.getUrlDecoder().decode(stream.replace('+', '-').replace('/', '_').replaceAll("[\\s=]", ""));
            String name = "up" + newId() + "." + ext;
            images.put(name, b);
            return base + "/img/" + name;
        } catch (IllegalArgumentException e) {
            throw new Refuse(badCode, "图片参数不符");
        }
    }

    void notify(String uid, String title, String message) {
        notifications.add(o("id", newId(), "uid", uid, "title", title, "message", message, "dateline", now()));
    }

    String favid(String uid, String idtype, String id) {
        for (JsonObject f : favorites)
            if (s(f, "uid").equals(uid) && s(f, "idtype").equals(idtype) && s(f, "id").equals(id)) return s(f, "favid");
        return "0";
    }

    // ---------------------------------------------------------------- views (items as the app reads them)

    JsonObject userView(JsonObject u) {
        return o("uid", s(u, "uid"), "username", s(u, "username"), "nickname", s(u, "username"),
                "avatar", s(u, "avatar"), "gender", s(u, "gender"), "mobile", s(u, "mobile"));
    }

    JsonObject articleView(JsonObject a, String uid) {
        String aid = s(a, "aid"), fav = favid(uid, "aid", aid), pic = s(a, "pic"), url = s(a, "url"), d = s(a, "dateline");
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement c : a.getAsJsonArray("cats")) {
            JsonObject cat = find(categories, "catid", c.getAsString());
            if (cat != null) cats.add(o("catid", s(cat, "catid"), "catname", s(cat, "catname")));
        }
        return o("aid", aid, "id", aid, "idtype", "aid", "title", s(a, "title"), "summary", s(a, "summary"),
                "pic", pic, "sharepic", pic, "pics", arr(List.of(pic)), "url", url, "shareurl", url,
                "author", s(a, "author"), "username", s(a, "author"), "dateline", d, "sendtime", d,
                "catname", cats.isEmpty() ? "" : s(cats.get(0), "catname"), "catarr", arr(cats),
                "favid", fav, "infavorite", fav.equals("0") ? "0" : "1",
                "replies", String.valueOf(where(comments, c -> s(c, "aid").equals(aid)).size()));
    }

    JsonObject threadView(JsonObject t, String uid) {
        String tid = s(t, "tid"), fav = favid(uid, "tid", tid), d = s(t, "dateline"), author = s(t, "uid");
        return o("tid", tid, "id", tid, "idtype", "tid", "type", "tid", "uid", author, "authorid", author,
                "author", uname(author), "username", uname(author), "avatar", avatar(author),
                "subject", s(t, "subject"), "title", s(t, "subject"), "message", s(t, "message"),
                "summary", s(t, "message"), "pics", t.has("pics") ? t.get("pics") : new JsonArray(),
                "replies", String.valueOf(where(answers, a -> s(a, "tid").equals(tid)).size()),
                "dateline", d, "sendtime", d, "displayorder", s(t, "displayorder"), "digest", s(t, "digest"),
                "favid", fav, "infavorite", fav.equals("0") ? "0" : "1");
    }

    /** An answer of a thread (top-level with its replies in commentslist, or a reply). */
    JsonObject answerView(JsonObject a, boolean withReplies) {
        String pid = s(a, "pid"), uid = s(a, "uid");
        JsonObject t = find(threads, "tid", s(a, "tid")), to = find(answers, "pid", s(a, "replyid"));
        String toUid = to != null ? s(to, "uid") : s(t, "uid");
        JsonObject v = o("pid", pid, "id", pid, "tid", s(a, "tid"), "uid", uid, "authorid", uid, "author", uname(uid),
                "username", uname(uid), "avatar", avatar(uid), "message", s(a, "message"), "mymessage", s(a, "message"),
                "dateline", s(a, "dateline"), "sendtime", s(a, "dateline"), "replyid", s(a, "replyid"),
                "toppid", s(a, "top"), "replyedusername", uname(toUid),
                "commented", o("author", uname(toUid), "username", uname(toUid)),
                "subject", s(t, "subject"),
                "thiead", o("tid", s(t, "tid"), "subject", s(t, "subject"), "message", s(t, "message"),
                        "author", uname(s(t, "uid")), "avatar", avatar(s(t, "uid")),
                        "replies", String.valueOf(where(answers, x -> s(x, "tid").equals(s(t, "tid"))).size())));
        if (withReplies) v.add("commentslist", arr(where(answers, x -> s(x, "top").equals(pid) && x != a)
                .stream().sorted(OLDEST).map(x -> answerView(x, false)).collect(Collectors.toList())));
        return v;
    }

    JsonObject commentView(JsonObject c, boolean withReplies) {
        String cid = s(c, "cid"), uid = s(c, "uid");
        JsonObject to = find(comments, "cid", s(c, "replyid"));
        String toName = to == null ? "" : uname(s(to, "uid"));
        JsonObject v = o("cid", cid, "aid", s(c, "aid"), "uid", uid, "username", uname(uid), "author", uname(uid),
                "avatar", avatar(uid), "message", s(c, "message"), "dateline", s(c, "dateline"),
                "topcommentid", s(c, "top"), "replyid", s(c, "replyid"),
                "commented", o("username", toName, "author", toName));
        if (withReplies) v.add("commentslist", arr(where(comments, x -> s(x, "top").equals(cid) && x != c)
                .stream().sorted(OLDEST).map(x -> commentView(x, false)).collect(Collectors.toList())));
        return v;
    }

    JsonObject eventView(JsonObject e, String uid) {
        String tid = s(e, "tid"), url = s(e, "url"), pic = s(e, "pic");
        List<JsonObject> apps = where(applications, a -> s(a, "tid").equals(tid));
        boolean ended = l(e, "starttimeto") < System.currentTimeMillis() / 1000;
        boolean applied = !uid.isEmpty() && apps.stream().anyMatch(a -> s(a, "uid").equals(uid));
        return o("tid", tid, "id", tid, "aid", tid, "subject", s(e, "subject"), "title", s(e, "subject"),
                "summary", s(e, "summary"), "pic", pic, "sharepic", pic, "tag", s(e, "tag"), "place", s(e, "place"),
                "isfree", s(e, "isfree"), "number", s(e, "number"), "applynumber", String.valueOf(apps.size()),
                "starttimefrom", s(e, "starttimefrom"), "starttimeto", s(e, "starttimeto"),
                "status", ended ? "4" : applied ? "1" : "2", "message", url, "url", url, "shareurl", url,
                "offlineapplylink", s(e, "offlineapplylink"), "dateline", s(e, "dateline"),
                "avatars", arr(apps.stream().map(a -> avatar(s(a, "uid"))).collect(Collectors.toList())));
    }

    /** A banner / launch screen item with the fields of entity Banner, filled from what it links to. */
    JsonObject bannerView(JsonObject b, String uid) {
        String type = s(b, "linktype"), id = s(b, "id");
        JsonObject v = o("platform", s(b, "platform").isEmpty() ? "android" : s(b, "platform"), "linktype", type,
                "bannerlinktype", type, "id", id, "pic", s(b, "pic"), "bigimg", s(b, "bigimg"), "smallimg", s(b, "smallimg"),
                "title", s(b, "title"), "url", s(b, "url"), "shareurl", s(b, "url"), "favid", "0",
                "catarr", new JsonArray(), "dateline", "0");
        JsonObject target = type.equals("article") ? find(articles, "aid", id) : type.equals("activity")
                ? find(events, "tid", id) : type.equals("thread") ? find(threads, "tid", id) : null;
        if (target == null && !type.equals("link")) return null;
        if (target != null) {
            JsonObject t = type.equals("article") ? articleView(target, uid)
                    : type.equals("activity") ? eventView(target, uid) : threadView(target, uid);
            for (String k : new String[]{"title", "url", "shareurl"}) if (s(v, k).isEmpty() && t.has(k)) v.add(k, t.get(k));
            for (String k : new String[]{"favid", "catarr", "dateline", "aid", "tid", "summary"}) if (t.has(k)) v.add(k, t.get(k));
        }
        if (s(v, "pic").isEmpty()) v.addProperty("pic", s(v, "bigimg"));
        return v;
    }

    // ---------------------------------------------------------------- the API

    String api(Map<String, String> p) {
        try {
            List<JsonObject> r = act(p);
            return envelope(200, p.getOrDefault("_msg", "ok"), r);
        } catch (Refuse e) {
            return envelope(e.code, e.getMessage(), List.of());
        }
    }

    static String envelope(int code, String msg, List<JsonObject> items) {
        return GSON.toJson(o("return_code", code, "return_msg", msg,
                "return_data", o("total", items.size(), "list", arr(items))));
    }

    List<JsonObject> act(Map<String, String> p) {
        String uid = p(p, "uid");
        switch ((p(p, "mod") + "/" + p(p, "act")).toLowerCase()) {
            // ---- logreg
            case "logreg/getcode": {
                String mobile = mobile(p), type = need(p, "codetype");
                if (!type.equals("1") && !type.equals("2")) throw new Refuse(9, "不支持此类型");
                JsonObject u = find(users, "mobile", mobile);
                if (type.equals("1") && u != null) throw new Refuse(1007, "手机号已注册");
                if (type.equals("2") && u == null) throw new Refuse(1008, "帐号不存在");
                codes.put(mobile, new String[]{String.format("%06d", random.nextInt(1_000_000)), type,
                        String.valueOf(System.currentTimeMillis()), ""});
                p.put("_msg", "验证码已发送");
                return List.of();
            }
            case "logreg/register": {
                String mobile = mobile(p), code = need(p, "code"), pwd = need(p, "pwd"), nick = need(p, "nick");
                if (find(users, "mobile", mobile) != null) throw new Refuse(1007, "手机号已注册");
                if (nick.length() < 3) throw new Refuse(1002, "用户名长度不足");
                if (find(users, "username", nick) != null) throw new Refuse(1003, "昵称已存在");
                if (pwd.length() < 6) throw new Refuse(1001, "密码长度不足");
                checkCode(mobile, code, "1");
                String id = newId();
                JsonObject u = o("uid", id, "mobile", mobile, "pwd", pwd, "username", nick, "gender", "0",
                        "avatar", base + "/img/avatar" + id + ".png");
                users.add(u);
                p.put("_msg", "注册成功");
                return List.of(userView(u));
            }
            case "logreg/login": {
                JsonObject u = find(users, "mobile", mobile(p));
                if (u == null) throw new Refuse(1008, "帐号不存在");
                if (!s(u, "pwd").equals(need(p, "pwd"))) throw new Refuse(1009, "密码错误");
                p.put("_msg", "登录成功");
                return List.of(userView(u));
            }
            case "logreg/reset": {
                String mobile = mobile(p), code = need(p, "code"), pwd = need(p, "pwd");
                JsonObject u = find(users, "mobile", mobile);
                if (u == null) throw new Refuse(1008, "帐号不存在");
                if (pwd.length() < 6) throw new Refuse(1001, "密码长度不足");
                checkCode(mobile, code, "2");
                u.addProperty("pwd", pwd);
                p.put("_msg", "密码修改成功");
                return List.of();
            }
            case "logreg/alterinfo": {
                JsonObject u = user(p);
                String gender = p(p, "gender"), nick = p(p, "nickname");
                if (!gender.isEmpty() && !gender.matches("[012]")) throw new Refuse(9, "不支持此类型");
                if (!nick.isEmpty()) {
                    if (nick.length() < 2) throw new Refuse(1002, "用户名长度不足");
                    JsonObject other = find(users, "username", nick);
                    if (other != null && other != u) throw new Refuse(1003, "昵称已存在");
                }
                String avatarUrl = p.containsKey("picstream") ? upload(p(p, "picstream"), p(p, "extname"), 1012) : null;
                if (!gender.isEmpty()) u.addProperty("gender", gender);
                if (!nick.isEmpty()) u.addProperty("username", nick);
                if (avatarUrl != null) u.addProperty("avatar", avatarUrl);
                p.put("_msg", "修改成功");
                return List.of(userView(u));
            }
            // ---- member
            case "member/getfeedbackurl":
                return List.of(o("feedbackurl", s(seed, "feedbackurl")));
            case "member/readnotifications":
                readUpTo.put(s(user(p), "uid"), Long.parseLong(now()));
                return List.of();
            case "member/getmynotifications": {
                String me = s(user(p), "uid");
                long read = readUpTo.getOrDefault(me, 0L);
                return page(where(notifications, n -> s(n, "uid").equals(me) || s(n, "uid").equals("0")).stream()
                        .map(n -> o("id", s(n, "id"), "title", s(n, "title"), "message", s(n, "message"),
                                "dateline", s(n, "dateline"), "isread", l(n, "dateline") <= read ? "1" : "0"))
                        .collect(Collectors.toList()), p, 10);
            }
            case "member/getmyquestions": {
                String me = s(user(p), "uid");
                return page(where(threads, t -> s(t, "uid").equals(me)).stream().map(t -> threadView(t, me))
                        .collect(Collectors.toList()), p, 10);
            }
            case "member/getmyanswers": {
                String me = s(user(p), "uid");
                return page(where(answers, a -> s(a, "uid").equals(me)).stream().map(a -> answerView(a, false))
                        .collect(Collectors.toList()), p, 10);
            }
            case "member/getmyreplies": {   // replies to me (RepleyCommentFragment): answers/replies in the forum, replies to my comments
                String me = s(user(p), "uid");
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject a : answers) {
                    JsonObject t = find(threads, "tid", s(a, "tid")), to = find(answers, "pid", s(a, "replyid"));
                    if (t == null || s(a, "uid").equals(me) || !(to != null ? s(to, "uid") : s(t, "uid")).equals(me)) continue;
                    r.add(o("type", "tid", "tid", s(t, "tid"), "pid", s(a, "pid"), "subject", s(t, "subject"),
                            "message", s(a, "message"), "mymessage", to != null ? s(to, "message") : "",
                            "uid", s(a, "uid"), "username", uname(s(a, "uid")), "dateline", s(a, "dateline"),
                            "thiead", o("tid", s(t, "tid"), "subject", s(t, "subject"))));
                }
                for (JsonObject c : comments) {
                    JsonObject art = find(articles, "aid", s(c, "aid")), to = find(comments, "cid", s(c, "replyid"));
                    if (art == null || to == null || s(c, "uid").equals(me) || !s(to, "uid").equals(me)) continue;
                    r.add(o("type", "aid", "aid", s(art, "aid"), "subject", s(art, "title"),
                            "message", s(c, "message"), "mymessage", s(to, "message"),
                            "uid", s(c, "uid"), "username", uname(s(c, "uid")), "dateline", s(c, "dateline"),
                            "article", o("aid", s(art, "aid"))));
                }
                return page(r, p, 10);
            }
            case "member/getmyactlist": {
                String me = s(user(p), "uid");
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject a : where(applications, a -> s(a, "uid").equals(me))) {
                    JsonObject e = find(events, "tid", s(a, "tid"));
                    if (e == null) continue;
                    JsonObject v = eventView(e, me);
                    v.addProperty("dateline", s(a, "dateline"));   // paged by the time of application
                    r.add(v);
                }
                return page(r, p, 10);
            }
            // ---- tool
            case "tool/flashscreen": {
                JsonObject b = seed.has("flashscreen") ? bannerView(seed.getAsJsonObject("flashscreen"), uid) : null;
                return b == null ? List.of() : List.of(b);
            }
            case "tool/chkversion": {
                JsonObject v = seed.getAsJsonObject("version");
                return newer(s(v, "version"), p(p, "verid")) ? List.of(o("version", s(v, "version"), "url", s(v, "url")))
                        : List.of();
            }
            case "tool/tabname":
            case "tool/tabnamenew":
                return tabs.stream().map(t -> o("id", s(t, "id"), "name", s(t, "name"), "idtype", s(t, "idtype")))
                        .collect(Collectors.toList());
            case "tool/getandroidautodownloadpluginurl": {
                JsonObject patch = seed.getAsJsonObject("patch");
                return patch != null && s(patch, "verid").equals(p(p, "verid"))
                        ? List.of(o("verid", s(patch, "verid"), "url", s(patch, "url"))) : List.of();
            }
            // ---- article
            case "article/recommend":
                return page(articles(a -> s(a, "recommend").equals("1"), uid), p, 10);
            case "article/catarticle": {
                String cat = need(p, "catid");
                return page(articles(a -> cat.equals("0") ? s(a, "recommend").equals("1")
                        : a.getAsJsonArray("cats").contains(new JsonPrimitive(cat)), uid), p, 10);
            }
            case "article/getbanner":
            case "article/getbannerwithalllinktype": {
                boolean articlesOnly = p(p, "act").equalsIgnoreCase("getBanner");
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject b : banners) {
                    JsonObject v = articlesOnly && !s(b, "linktype").equals("article") ? null : bannerView(b, uid);
                    if (v != null) r.add(v);
                }
                return r;
            }
            case "article/getpusharticle":
                return List.of(articleView(article(p), uid));
            case "article/relatearticle": {
                JsonObject a = article(p);
                JsonArray cats = a.getAsJsonArray("cats");
                int size = 6;
                try { size = Integer.parseInt(p(p, "size")); } catch (NumberFormatException ignored) { }
                return articles.stream().filter(x -> x != a)
                        .sorted(Comparator.comparingInt((JsonObject x) -> shared(cats, x.getAsJsonArray("cats"))).reversed()
                                .thenComparing(NEWEST))
                        .limit(size).map(x -> articleView(x, uid)).collect(Collectors.toList());
            }
            case "article/hotcomment":
            case "article/hotcommentwithreply": {
                String aid = s(article(p), "aid");
                return where(comments, c -> s(c, "aid").equals(aid) && s(c, "top").equals(s(c, "cid"))).stream()
                        .map(c -> commentView(c, true))
                        .sorted(Comparator.comparingInt((JsonObject v) -> v.getAsJsonArray("commentslist").size())
                                .reversed().thenComparing(NEWEST))
                        .collect(Collectors.toList());
            }
            case "article/commentarticle":
                return List.of(commentView(comment(p, p(p, "keyword"), ""), true));
            case "article/commentcommentwithnewconstruct":
                return List.of(commentView(comment(p, decodeAgain(p(p, "text")), p(p, "cid")), true));
            case "article/addfavorite": {
                JsonObject u = user(p);
                String idtype = need(p, "idtype"), id = need(p, "id");
                target(idtype, id);
                if (!favid(uid, idtype, id).equals("0")) throw new Refuse(4012, "收藏已经存在！");
                JsonObject f = o("favid", newId(), "uid", s(u, "uid"), "idtype", idtype, "id", id, "dateline", now());
                favorites.add(f);
                p.put("_msg", "收藏成功");
                return List.of(o("favid", s(f, "favid"), "idtype", idtype, "id", id));
            }
            case "article/deletefavorite": {
                JsonObject f;
                if (!p(p, "favid").isEmpty()) {
                    f = find(favorites, "favid", p(p, "favid"));
                    if (f != null && !uid.isEmpty() && !s(f, "uid").equals(uid)) f = null;
                } else {
                    JsonObject u = user(p);
                    String idtype = need(p, "idtype"), id = need(p, "id");
                    f = find(favorites, "favid", favid(s(u, "uid"), idtype, id));
                }
                if (f == null) throw new Refuse(2001, "收藏不存在");
                favorites.remove(f);
                p.put("_msg", "已取消收藏");
                return List.of();
            }
            case "article/getfavorite": {
                String who = s(user(p), "uid"), idtype = p(p, "idtype");
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject f : where(favorites, f -> s(f, "uid").equals(who)
                        && (idtype.isEmpty() || s(f, "idtype").equals(idtype)))) {
                    JsonObject t = s(f, "idtype").equals("aid") ? find(articles, "aid", s(f, "id")) : find(threads, "tid", s(f, "id"));
                    if (t == null) continue;
                    JsonObject v = s(f, "idtype").equals("aid") ? articleView(t, who) : threadView(t, who);
                    v.addProperty("dateline", s(f, "dateline"));  // paged by the time of favouriting
                    r.add(v);
                }
                return page(r, p, 10);
            }
            case "article/infavorite": {
                String fav = uid.isEmpty() ? "0" : favid(uid, need(p, "idtype"), need(p, "id"));
                return List.of(o("favid", fav, "infavorite", fav.equals("0") ? "0" : "1"));
            }
            case "article/hotsearchwords":
                return hot.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                        .map(e -> o("keyword", e.getKey())).collect(Collectors.toList());
            case "article/search": {
                String k = searched(p);
                return page(articles(a -> (s(a, "title") + " " + s(a, "summary")).toLowerCase().contains(k), uid), p, 10);
            }
            // ---- forum
            case "forum/getannouncement": {
                JsonObject a = seed.getAsJsonObject("announcement");
                return a == null ? List.of() : List.of(o("subject", s(a, "subject"), "message", s(a, "message")));
            }
            case "forum/gettopone":
                return page(threads(t -> s(t, "displayorder").equals("1"), uid), p, 1);
            case "forum/getessence":
                return page(threads(t -> s(t, "digest").equals("1"), uid), p, 10);
            case "forum/getlist":
                return page(threads(t -> true, uid), p, 6);
            case "forum/getlistnew":
                return page(threads(t -> true, uid), p, 10);
            case "forum/getthread":
                return List.of(threadView(thread(p), uid));
            case "forum/getresponsewithnewconstruct": {
                String tid = s(thread(p), "tid");
                return page(where(answers, a -> s(a, "tid").equals(tid) && s(a, "top").equals(s(a, "pid"))).stream()
                        .map(a -> answerView(a, true)).collect(Collectors.toList()), p, 10);
            }
            case "forum/getresponse": {
                String tid = s(thread(p), "tid");
                return page(where(answers, a -> s(a, "tid").equals(tid)).stream()
                        .map(a -> answerView(a, true)).collect(Collectors.toList()), p, 6);
            }
            case "forum/askanswer":
                return List.of(answerView(answer(p, p(p, "text")), true));
            case "forum/askanswerwithnewconstruct":
                return List.of(answerView(answer(p, decodeAgain(p(p, "text"))), true));
            case "forum/newthread": {
                JsonObject u = user(p);
                String subject = p(p, "subject"), text = p(p, "text");
                if (subject.isEmpty() || text.isEmpty()) throw new Refuse(4009, "主题和内容不能为空");
                List<String> pics = new ArrayList<>();
                for (int i = 1; p.containsKey("picstream" + i); i++) {
                    if (i > 3) throw new Refuse(4006, "图片数超限制");
                    pics.add(upload(p(p, "picstream" + i), p(p, "extname" + i), 4005));
                }
                JsonObject t = o("tid", newId(), "uid", s(u, "uid"), "subject", subject, "message", text,
                        "pics", arr(pics), "displayorder", "0", "digest", "0", "dateline", now());
                threads.add(t);
                p.put("_msg", "发帖成功");
                return List.of(threadView(t, s(u, "uid")));
            }
            case "forum/search": {
                String k = searched(p);
                return page(threads(t -> (s(t, "subject") + " " + s(t, "message")).toLowerCase().contains(k), uid), p, 10);
            }
            // ---- activity
            case "activity/actlist":
                return page(events.stream().map(e -> eventView(e, uid)).collect(Collectors.toList()), p, 10);
            case "activity/getactivity":
                return List.of(eventView(event(p), uid));
            case "activity/applyactwithoutform":
            case "activity/applyact": {
                JsonObject u = user(p), e = event(p);
                JsonObject app = o("tid", s(e, "tid"), "uid", s(u, "uid"));
                if (p(p, "act").equals("applyact"))
                    for (String k : new String[]{"applyname", "applymobile", "applyproduct", "applywechat", "applyduty"}) {
                        if (p(p, k).isEmpty()) throw new Refuse(3003, "资料不全");
                        app.addProperty(k, p(p, k));
                    }
                JsonObject v = eventView(e, s(u, "uid"));
                if (s(v, "status").equals("1")) throw new Refuse(3004, "不能重复报名");
                if (s(v, "status").equals("4")) throw new Refuse(3001, "报名失败：活动已结束");
                if (l(v, "applynumber") >= l(v, "number")) throw new Refuse(3001, "报名失败：名额已满");
                app.addProperty("dateline", now());
                applications.add(app);
                notify(s(u, "uid"), "报名成功", "你已成功报名：" + s(e, "subject"));
                p.put("_msg", "报名成功");
                return List.of(eventView(e, s(u, "uid")));
            }
            // ---- debug for tests: the SMS code last issued to a mobile
            case "stub/lastcode": {
                String[] c = codes.get(need(p, "mobile"));
                if (c == null) throw new Refuse(2001, "no code issued to this mobile");
                return List.of(o("mobile", p(p, "mobile"), "code", c[0], "codetype", c[1]));
            }
            // ---- debug for tests: a request that fails as on a broken network
            case "stub/fail":
                failing.add(need(p, "what"));
                return List.of();
            // ---- debug for tests: back to the seed data
            case "stub/reset":
                current = new StubServer(pristine.deepCopy());
                return List.of();
            default:
                throw new Refuse(5, "未找到可用模块");
        }
    }

    void checkCode(String mobile, String code, String type) {
        String[] c = codes.get(mobile);
        if (c == null || !c[1].equals(type) || !c[0].equals(code) || !c[3].isEmpty()) throw new Refuse(1004, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[2]) > 10 * 60_000) throw new Refuse(1005, "验证码超出时效");
        c[3] = "used";
    }

    static boolean newer(String server, String client) {
        String[] a = server.split("\\D+"), b = client.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static int shared(JsonArray a, JsonArray b) {
        int n = 0;
        for (JsonElement e : a) if (b.contains(e)) n++;
        return n;
    }

    String searched(Map<String, String> p) {
        String k = need(p, "keyword");
        hot.merge(k, 1, Integer::sum);
        return k.toLowerCase();
    }

    List<JsonObject> articles(Predicate<JsonObject> f, String uid) {
        return where(articles, f).stream().map(a -> articleView(a, uid)).collect(Collectors.toList());
    }

    List<JsonObject> threads(Predicate<JsonObject> f, String uid) {
        return where(threads, f).stream().map(t -> threadView(t, uid)).collect(Collectors.toList());
    }

    JsonObject article(Map<String, String> p) {
        JsonObject a = find(articles, "aid", p(p, "aid"));
        if (a == null) throw new Refuse(2002, "文章标志空");
        return a;
    }

    JsonObject thread(Map<String, String> p) {
        JsonObject t = find(threads, "tid", p(p, "tid"));
        if (t == null) throw new Refuse(4003, "帖子不存在");
        return t;
    }

    JsonObject event(Map<String, String> p) {
        JsonObject e = find(events, "tid", p(p, "tid"));
        if (e == null) throw new Refuse(3002, "活动不存在");
        return e;
    }

    void target(String idtype, String id) {
        if (idtype.equals("aid")) { if (find(articles, "aid", id) == null) throw new Refuse(2002, "文章标志空"); }
        else if (idtype.equals("tid")) { if (find(threads, "tid", id) == null) throw new Refuse(4003, "帖子不存在"); }
        else throw new Refuse(9, "不支持此类型");
    }

    /** A new comment on an article (a reply when cid names a comment of it). */
    JsonObject comment(Map<String, String> p, String text, String cid) {
        JsonObject u = user(p), a = article(p);
        if (text.isEmpty()) throw new Refuse(4004, "请输入回复内容");
        JsonObject to = cid.isEmpty() ? null : find(comments, "cid", cid);
        if (!cid.isEmpty() && (to == null || !s(to, "aid").equals(s(a, "aid")))) throw new Refuse(2004, "评论失败：评论不存在");
        String id = newId();
        JsonObject c = o("cid", id, "aid", s(a, "aid"), "uid", s(u, "uid"), "message", text,
                "replyid", to == null ? "0" : cid, "top", to == null ? id : s(to, "top"), "dateline", now());
        comments.add(c);
        if (to != null && !s(to, "uid").equals(s(u, "uid")))
            notify(s(to, "uid"), "评论回复", s(u, "username") + " 回复了你的评论：" + text);
        p.put("_msg", "评论发表成功");
        return to == null ? c : find(comments, "cid", s(c, "top"));
    }

    /** A new answer to a thread (a reply when pid names an answer of it). */
    JsonObject answer(Map<String, String> p, String text) {
        if (p(p, "uid").isEmpty()) throw new Refuse(4002, "请登录后回复");
        JsonObject u = user(p), t = thread(p);
        if (text.isEmpty()) throw new Refuse(4004, "请输入回复内容");
        String pid = p(p, "pid");
        JsonObject to = pid.isEmpty() ? null : find(answers, "pid", pid);
        if (!pid.isEmpty() && (to == null || !s(to, "tid").equals(s(t, "tid")))) throw new Refuse(4007, "发表评论失败：回答不存在");
        String id = newId();
        JsonObject a = o("pid", id, "tid", s(t, "tid"), "uid", s(u, "uid"), "message", text,
                "replyid", to == null ? "0" : pid, "top", to == null ? id : s(to, "top"), "dateline", now());
        answers.add(a);
        String owner = to == null ? s(t, "uid") : s(to, "uid");
        if (!owner.equals(s(u, "uid"))) notify(owner, "新的回答", s(u, "username") + " 回答了：" + s(t, "subject"));
        p.put("_msg", "回复成功");
        return to == null ? a : find(answers, "pid", s(a, "top"));
    }

    // ---------------------------------------------------------------- HTTP

    void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body;
            String type;
            Map<String, String> p = path.endsWith("app.php") ? params(x) : null;
            if (failing.contains(p == null ? path : p.get("mod") + "/" + p.get("act"))) {
                x.sendResponseHeaders(500, -1);
                return;
            }
            if (p != null) {
                String json;
                synchronized (this) { json = api(p); }
                System.out.println(p.get("mod") + "/" + p.get("act") + " -> "
                        + json.substring(0, Math.min(json.length(), 100)));
                body = json.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("/img/")) {
                String name = path.substring(5);
                body = images.computeIfAbsent(name, StubServer::png);
                type = body.length > 0 && body[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else {
                String h = (x.getRequestHeaders().getFirst("Host") + path).replace("&", "&amp;").replace("<", "&lt;");
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h + "</title></head><body><h1>"
                        + h + "</h1><p>Page of the server stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            x.getResponseHeaders().set("Content-Type", type);
            boolean head = x.getRequestMethod().equals("HEAD");
            x.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) x.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    /** Form fields from the query string and an urlencoded, multipart or JSON body. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct);
        if (ct.toLowerCase().startsWith("multipart/") && bm.find()) {
            Pattern name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
            for (String part : new String(b, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = h < 0 ? null : name.matcher(part.substring(0, h));
                if (m == null || !m.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            String s = new String(b, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{"))
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(s, JsonObject.class).entrySet())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            else form(s, p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour placeholder PNG; the colour follows the name. */
    static byte[] png(String name) {
        int w = 320, h = 180;
        if (name.startsWith("avatar")) w = h = 120;
        else if (name.startsWith("launch")) { w = 360; h = 640; }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    static JsonObject readSeed(String path) throws IOException {
        InputStream in = path != null ? new FileInputStream(path) : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/stubserver/seed.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, JsonObject.class);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (args.length < 1) {
            System.err.println("usage: java -cp <classpath> stubserver.StubServer <server.p12> [seed.json]");
            System.exit(2);
        }
        pristine = readSeed(args.length > 1 ? args[1] : null);
        current = new StubServer(pristine.deepCopy());
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", x -> current.serve(x));
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("stubserver ready");
        System.out.flush();
    }
}
