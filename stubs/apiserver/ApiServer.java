/*
 * Stand-in for the app's API server (the real one can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver with its state in memory, seeded from data.json on the class path. Every
 * answer is computed from that state and what earlier calls changed. It also serves the media the
 * answers name (/media/...: PNG posters, banners and avatars, a video file, m3u8 playlists and their
 * segments, uploads) and the web pages of banner links (/web/...).
 * Run: java -cp <classes>:<gson.jar> apiserver.ApiServer [port]   (port defaults to 8080)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();

    // Seed (read-only)
    private final JsonObject seed;
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final List<JsonObject> players = new ArrayList<>();

    // State
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();                   // "userId:commentId"
    private final Map<Integer, LinkedHashMap<Integer, Long>> collects = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Integer, JsonObject>> histories = new HashMap<>();
    private final List<JsonObject> barrages = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();
    private int nextCommentId;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("vod_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("players")) players.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("user_id").getAsInt(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.get("comment_id").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("barrages")) barrages.add(e.getAsJsonObject().deepCopy());

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer apiServer = start(port);
        System.out.println("API server stand-in at " + apiServer.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private static class Req {
        String path;
        String host;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String range;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long getLong(String key, long def) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static class Answer {
        int status = 200;
        String type;
        byte[] body;
        Map<String, String> headers = new HashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            req.host = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort());
            req.range = ex.getRequestHeaders().getFirst("Range");
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(ct, body, req);
            }
            Answer a;
            synchronized (this) {
                a = route(req);
            }
            for (Map.Entry<String, String> h : a.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            ex.getResponseHeaders().set("Content-Type", a.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(a.status, head ? -1 : (a.body.length == 0 ? -1 : a.body.length));
            if (!head && a.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(a.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(String ct, byte[] body, Req req) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length + 2; // skip CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, b, headersEnd + 4);
            if (next < 0) break;
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    req.files.put(name, content);
                    req.fileNames.put(name, fileName);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Answer json(int code, String msg, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        if (data != null) root.add("data", data);
        Answer a = new Answer();
        a.type = "application/json; charset=utf-8";
        a.body = gson.toJson(root).getBytes(StandardCharsets.UTF_8);
        return a;
    }

    private Answer ok(JsonElement data) {
        return json(1, "ok", data);
    }

    private Answer error(String msg) {
        return json(0, msg, null);
    }

    private Answer bytes(String type, byte[] body) {
        Answer a = new Answer();
        a.type = type;
        a.body = body;
        return a;
    }

    private Integer userOf(Req req) {
        return tokens.get(req.get("token"));
    }

    // ---------------------------------------------------------------- routes

    private Answer route(Req req) {
        String p = req.path;
        if (p.startsWith("/media/")) return media(req, p.substring("/media/".length()));
        if (p.startsWith("/web/")) return web(p.substring("/web/".length()));
        switch (p) {
            case "/video/index":
                return homeIndex(req);
            case "/video/jingxuan":
                return ok(videoList(req, ids(seed.getAsJsonArray("jingxuan"))));
            case "/type/get_list":
                return ok(listRoot(seed.getAsJsonArray("categories").deepCopy(), seed.getAsJsonArray("categories").size()));
            case "/banner/get_list":
                return banners(req);
            case "/video/get_list":
                return videoSearch(req);
            case "/video/get_detail":
                return detail(req);
            case "/video/getmore":
                return more(req);
            case "/video/scheduling":
                return schedule(req);
            case "/video/get_player":
                return episodes(req);
            case "/video/get_definition":
                return definition(req);
            case "/video/get_barrage":
                return barrageList(req);
            case "/video/commentlist":
                return commentList(req);
            case "/video/system":
                return ok(seed.getAsJsonObject("system").deepCopy());
            case "/banner/index":
                return ok(seed.getAsJsonObject("ad").deepCopy());
            case "/user/login":
                return login(req);
        }
        Integer uid = userOf(req);
        switch (p) {
            case "/video/history":
            case "/video/history_list":
            case "/video/history_del":
            case "/video/set_barrage":
            case "/video/comment":
            case "/video/comment_zan":
            case "/user/userinfo":
            case "/user/sochang":
            case "/user/del_sochang":
            case "/user/resetvip":
            case "/api/Upload/upload":
                if (uid == null) return json(401, "请先登录", null);
                break;
            default:
                Answer a = json(404, "接口不存在: " + p, null);
                a.status = 404;
                return a;
        }
        switch (p) {
            case "/video/history":
                return addHistory(req, uid);
            case "/video/history_list":
                return historyList(req, uid);
            case "/video/history_del":
                return deleteHistory(req, uid);
            case "/video/set_barrage":
                return sendBarrage(req, uid);
            case "/video/comment":
                return sendComment(req, uid);
            case "/video/comment_zan":
                return commentZan(req, uid);
            case "/user/userinfo":
                return ok(userJson(req, uid, null));
            case "/user/sochang":
                return req.params.containsKey("ac") ? collect(req, uid) : collectList(req, uid);
            case "/user/del_sochang":
                return deleteCollect(req, uid);
            case "/user/resetvip":
                return resetVip(uid);
            default:
                return upload(req);
        }
    }

    // ---------------------------------------------------------------- videos

    private static List<Integer> ids(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsInt());
        return list;
    }

    private String abs(Req req, String path) {
        return path != null && path.startsWith("/") ? req.host + path : path;
    }

    private JsonArray absolutize(Req req, JsonArray array, String key) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) o.addProperty(key, abs(req, o.get(key).getAsString()));
        }
        return array;
    }

    private JsonObject videoJson(Req req, JsonObject v) {
        JsonObject o = v.deepCopy();
        int id = o.get("vod_id").getAsInt();
        o.remove("episodes");
        o.addProperty("vod_pic", abs(req, "/media/poster/" + id + ".png"));
        return o;
    }

    private JsonArray videoList(Req req, List<Integer> ids) {
        JsonArray array = new JsonArray();
        for (Integer id : ids) {
            JsonObject v = videos.get(id);
            if (v != null) array.add(videoJson(req, v));
        }
        return array;
    }

    private static JsonObject listRoot(JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", total);
        return o;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit <= 0) limit = 10;
        int from = Math.min((page - 1) * limit, all.size());
        return all.subList(from, Math.min(from + limit, all.size()));
    }

    private Answer homeIndex(Req req) {
        JsonArray array = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("recommends")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", r.get("id").getAsInt());
            o.addProperty("tj_name", r.get("tj_name").getAsString());
            o.add("video", videoList(req, ids(r.getAsJsonArray("videos"))));
            array.add(o);
        }
        return ok(array);
    }

    private Answer banners(Req req) {
        JsonArray array = seed.getAsJsonArray("banners").deepCopy();
        for (JsonElement e : array) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("banner_pic", abs(req, "/media/banner/" + b.get("id").getAsInt() + ".png"));
        }
        return ok(listRoot(absolutize(req, array, "banner_link"), array.size()));
    }

    private Answer videoSearch(Req req) {
        int typeId = req.getInt("type_id", 0);
        String name = req.get("vod_name");
        String area = req.get("vod_area");
        String cls = req.get("vod_class");
        String year = req.get("vod_year");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (typeId > 0 && v.get("type_id").getAsInt() != typeId) continue;
            if (!name.isEmpty() && !v.get("vod_name").getAsString().contains(name)) continue;
            if (!area.isEmpty() && !v.get("vod_area").getAsString().equals(area)) continue;
            if (!year.isEmpty() && !v.get("vod_year").getAsString().equals(year)) continue;
            if (!cls.isEmpty() && !("," + v.get("vod_class").getAsString() + ",").contains("," + cls + ",")) continue;
            found.add(v);
        }
        // orderby: up = most liked, hits = most watched, score = best rated; otherwise newest first
        String orderby = req.get("orderby");
        String key = orderby.equals("up") ? "vod_up" : orderby.equals("hits") ? "vod_hits"
                : orderby.equals("score") ? "vod_score" : "vod_time";
        found.sort(Comparator.comparingDouble((JsonObject v) -> v.get(key).getAsDouble()).reversed());
        JsonArray array = new JsonArray();
        for (JsonObject v : page(found, req.getInt("page", 1), req.getInt("limit", 10))) array.add(videoJson(req, v));
        return ok(listRoot(array, found.size()));
    }

    private Answer detail(Req req) {
        JsonObject v = videos.get(req.getInt("vod_id", 0));
        if (v == null) return error("影片不存在");
        JsonObject o = videoJson(req, v);
        JsonArray player = new JsonArray();
        for (JsonObject p : players) {
            JsonObject b = new JsonObject();
            b.addProperty("code", p.get("code").getAsString());
            b.addProperty("name", p.get("name").getAsString());
            player.add(b);
        }
        o.add("player", player);
        Integer uid = userOf(req);
        boolean collected = uid != null && collects.containsKey(uid) && collects.get(uid).containsKey(v.get("vod_id").getAsInt());
        o.addProperty("is_collect", collected ? 1 : 0);
        return ok(o);
    }

    private Answer more(Req req) {
        for (JsonElement e : seed.getAsJsonArray("recommends")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() == req.getInt("tj_id", 0)) {
                return ok(videoList(req, page(ids(r.getAsJsonArray("videos")), req.getInt("page", 1), req.getInt("limit", 10))));
            }
        }
        return error("推荐位不存在");
    }

    /**
     * datetime is a weekday (1 = Monday .. 7 = Sunday), a date yyyyMMdd or a unix time in seconds.
     */
    private Answer schedule(Req req) {
        long d = req.getLong("datetime", 0);
        int weekday;
        if (d >= 1 && d <= 7) {
            weekday = (int) d;
        } else {
            Calendar c = Calendar.getInstance();
            if (d >= 19000101 && d <= 29991231) {
                c.set((int) (d / 10000), (int) (d / 100 % 100) - 1, (int) (d % 100));
            } else if (d > 0) {
                c.setTimeInMillis(d * 1000);
            }
            weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        }
        JsonArray dayIds = seed.getAsJsonObject("schedule").getAsJsonArray(String.valueOf(weekday));
        List<Integer> all = dayIds == null ? new ArrayList<>() : ids(dayIds);
        return ok(listRoot(videoList(req, page(all, req.getInt("page", 1), req.getInt("limit", 10))), all.size()));
    }

    private int playerIndex(String code) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).get("code").getAsString().equals(code)) return i;
        }
        return -1;
    }

    /**
     * Episode ids are vod_id * 100 + player index * 10 + episode number (1-based).
     */
    private Answer episodes(Req req) {
        int vodId = req.getInt("vod_id", 0);
        JsonObject v = videos.get(vodId);
        int pi = playerIndex(req.get("player"));
        List<JsonObject> all = new ArrayList<>();
        if (v != null && pi >= 0) {
            for (int n = 1; n <= v.get("episodes").getAsInt(); n++) {
                JsonObject e = new JsonObject();
                e.addProperty("ju_id", vodId * 100 + pi * 10 + n);
                e.addProperty("video_id", String.valueOf(vodId));
                e.addProperty("player", req.get("player"));
                e.addProperty("drama", String.valueOf(n));
                e.addProperty("ju_name", "第" + n + "集");
                all.add(e);
            }
        }
        JsonArray array = new JsonArray();
        for (JsonObject e : page(all, req.getInt("page", 1), req.getInt("limit", 100))) array.add(e);
        return ok(listRoot(array, all.size()));
    }

    private Answer definition(Req req) {
        int vodId = req.getInt("vod_id", 0);
        int juId = req.getInt("ju_id", 0);
        JsonObject v = videos.get(vodId);
        int pi = playerIndex(req.get("player_id"));
        int n = juId - vodId * 100 - pi * 10;
        if (v == null || pi < 0 || n < 1 || n > v.get("episodes").getAsInt()) return error("播放地址不存在");
        String kind = players.get(pi).get("kind").getAsString();
        JsonObject s = new JsonObject();
        s.addProperty("name", players.get(pi).get("name").getAsString());
        s.addProperty("url", req.host + (kind.equals("m3u8") ? "/media/hls/" + juId + ".m3u8" : "/media/video/" + juId + ".mp4"));
        JsonArray array = new JsonArray();
        array.add(s);
        return ok(array);
    }

    // ---------------------------------------------------------------- history

    private Answer addHistory(Req req, int uid) {
        int vodId = req.getInt("vod_id", 0);
        if (!videos.containsKey(vodId)) return error("影片不存在");
        LinkedHashMap<Integer, JsonObject> h = histories.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        JsonObject o = new JsonObject();
        int juId = req.getInt("ju_id", 0);
        o.addProperty("ju_id", juId);
        o.addProperty("drama", String.valueOf(juId % 10));
        o.addProperty("player", req.get("player"));
        o.addProperty("end_time", req.getLong("end_time", 0));
        h.remove(vodId);
        h.put(vodId, o);
        return ok(new JsonArray());
    }

    private Answer historyList(Req req, int uid) {
        List<Integer> ids = new ArrayList<>(histories.getOrDefault(uid, new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(ids);
        JsonArray array = new JsonArray();
        for (Integer id : page(ids, req.getInt("page", 1), req.getInt("limit", 10))) {
            JsonObject o = collectJson(req, id);
            for (Map.Entry<String, JsonElement> e : histories.get(uid).get(id).entrySet()) o.add(e.getKey(), e.getValue());
            array.add(o);
        }
        return ok(listRoot(array, ids.size()));
    }

    private Answer deleteHistory(Req req, int uid) {
        int count = 0;
        LinkedHashMap<Integer, JsonObject> h = histories.getOrDefault(uid, new LinkedHashMap<>());
        for (String id : req.get("vod_id").split(",")) {
            try {
                if (h.remove(Integer.parseInt(id.trim())) != null) count++;
            } catch (NumberFormatException ignored) {
            }
        }
        return ok(new com.google.gson.JsonPrimitive(count));
    }

    // ---------------------------------------------------------------- collect

    private JsonObject collectJson(Req req, int vodId) {
        JsonObject v = videos.get(vodId);
        JsonObject o = new JsonObject();
        o.addProperty("id", vodId);
        o.addProperty("vod_id", vodId);
        o.addProperty("vod_name", v.get("vod_name").getAsString());
        o.addProperty("vod_pic", abs(req, "/media/poster/" + vodId + ".png"));
        o.addProperty("vod_remarks", v.get("vod_remarks").getAsString());
        return o;
    }

    private Answer collect(Req req, int uid) {
        int vodId = req.getInt("video_id", 0);
        if (!videos.containsKey(vodId)) return error("影片不存在");
        if (!"add".equals(req.get("ac"))) return error("参数错误");
        collects.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putIfAbsent(vodId, System.currentTimeMillis());
        return ok(simple(vodId, videos.get(vodId).get("vod_name").getAsString()));
    }

    private Answer collectList(Req req, int uid) {
        List<Integer> ids = new ArrayList<>(collects.getOrDefault(uid, new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(ids);
        JsonArray array = new JsonArray();
        for (Integer id : page(ids, req.getInt("page", 1), req.getInt("limit", 10))) array.add(collectJson(req, id));
        return ok(listRoot(array, ids.size()));
    }

    /**
     * video_id may name several videos separated by commas.
     */
    private Answer deleteCollect(Req req, int uid) {
        LinkedHashMap<Integer, Long> c = collects.getOrDefault(uid, new LinkedHashMap<>());
        int count = 0;
        for (String id : req.get("video_id").split(",")) {
            try {
                if (c.remove(Integer.parseInt(id.trim())) != null) count++;
            } catch (NumberFormatException ignored) {
            }
        }
        if (count == 0) return error("未收藏该影片");
        return ok(simple(count, "deleted"));
    }

    private static JsonObject simple(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    // ---------------------------------------------------------------- barrage

    /**
     * The barrages of an episode from second ju_time on, in time order.
     */
    private Answer barrageList(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : barrages) {
            if (b.get("vod_id").getAsString().equals(req.get("vod_id"))
                    && b.get("ju_id").getAsInt() == req.getInt("ju_id", 0)
                    && b.get("ju_time").getAsLong() >= req.getLong("ju_time", 0)) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingLong(b -> b.get("ju_time").getAsLong()));
        JsonArray array = new JsonArray();
        for (JsonObject b : found) array.add(b.deepCopy());
        return ok(listRoot(array, array.size()));
    }

    private Answer sendBarrage(Req req, int uid) {
        if (req.get("content").trim().isEmpty()) return error("弹幕内容不能为空");
        JsonObject b = new JsonObject();
        b.addProperty("id", barrages.size() + 1);
        b.addProperty("vod_id", req.get("vod_id"));
        b.addProperty("ju_id", req.getInt("ju_id", 0));
        b.addProperty("user_id", uid);
        b.addProperty("content", req.get("content"));
        b.addProperty("ju_time", req.getLong("ju_time", 0));
        barrages.add(b);
        return ok(new com.google.gson.JsonPrimitive("ok"));
    }

    // ---------------------------------------------------------------- comments

    private JsonObject findComment(int id) {
        for (JsonObject c : comments) if (c.get("comment_id").getAsInt() == id) return c;
        return null;
    }

    private int likeCount(JsonObject c) {
        return c.get("comment_up").getAsInt();
    }

    private JsonObject commentJson(Req req, JsonObject c, Integer uid) {
        JsonObject o = c.deepCopy();
        JsonObject u = users.get(c.get("user_id").getAsInt());
        o.addProperty("comment_name", u.get("user_nick_name").getAsString());
        o.addProperty("user_portrait", abs(req, "/media/avatar/" + u.get("user_id").getAsInt() + ".png"));
        o.addProperty("is_zan", uid != null && likes.contains(uid + ":" + c.get("comment_id").getAsInt()) ? 1 : 0);
        JsonArray sub = new JsonArray();
        if (c.get("comment_pid").getAsInt() == 0) {
            for (JsonObject r : comments) {
                if (r.get("comment_pid").getAsInt() == c.get("comment_id").getAsInt()) sub.add(commentJson(req, r, uid));
            }
        }
        o.add("sub", sub);
        return o;
    }

    /**
     * Top-level comments of a video with their replies (oldest first). sort_type 1 = hot (most
     * liked first), 2 = newest first.
     */
    private Answer commentList(Req req) {
        int vodId = req.getInt("vod_id", 0);
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("comment_rid").getAsInt() == vodId && c.get("comment_pid").getAsInt() == 0) top.add(c);
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject c) -> c.get("comment_time").getAsLong())
                .thenComparingInt(c -> c.get("comment_id").getAsInt()).reversed();
        if (req.getInt("sort_type", 1) == 2) {
            top.sort(newest);
        } else {
            top.sort(Comparator.comparingInt(this::likeCount).reversed().thenComparing(newest));
        }
        Integer uid = userOf(req);
        JsonArray array = new JsonArray();
        for (JsonObject c : page(top, req.getInt("page", 1), req.getInt("limit", 10))) array.add(commentJson(req, c, uid));
        return ok(array);
    }

    /**
     * comment_rid is the video; comment_pid 0 posts a comment, otherwise a reply that is filed under
     * the top-level comment of comment_pid.
     */
    private Answer sendComment(Req req, int uid) {
        String content = req.get("comment_content");
        if (content.trim().isEmpty()) return error("请输入评论内容");
        int vodId = req.getInt("comment_rid", 0);
        if (!videos.containsKey(vodId)) return error("影片不存在");
        int pid = req.getInt("comment_pid", 0);
        if (pid != 0) {
            JsonObject parent = findComment(pid);
            if (parent == null) return error("评论不存在");
            if (parent.get("comment_pid").getAsInt() != 0) pid = parent.get("comment_pid").getAsInt();
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", ++nextCommentId);
        c.addProperty("comment_rid", vodId);
        c.addProperty("comment_pid", pid);
        c.addProperty("user_id", uid);
        c.addProperty("comment_content", content);
        c.addProperty("comment_time", System.currentTimeMillis() / 1000);
        c.addProperty("comment_up", 0);
        comments.add(c);
        return ok(commentJson(req, c, uid));
    }

    /**
     * Toggles the user's like of a comment; answers 1 when now liked, 0 when not.
     */
    private Answer commentZan(Req req, int uid) {
        JsonObject c = findComment(req.getInt("comment_id", 0));
        if (c == null) return error("评论不存在");
        String key = uid + ":" + c.get("comment_id").getAsInt();
        boolean liked = likes.add(key);
        if (!liked) likes.remove(key);
        c.addProperty("comment_up", likeCount(c) + (liked ? 1 : -1));
        return ok(new com.google.gson.JsonPrimitive(liked ? 1 : 0));
    }

    // ---------------------------------------------------------------- user

    private JsonObject userJson(Req req, int uid, String token) {
        JsonObject u = users.get(uid).deepCopy();
        u.remove("user_pwd");
        u.addProperty("is_vip", u.get("vip_end_time").getAsLong() > System.currentTimeMillis() / 1000 ? 1 : 0);
        u.addProperty("user_portrait", abs(req, "/media/avatar/" + uid + ".png"));
        u.addProperty("token", token != null ? token : req.get("token"));
        return u;
    }

    private Answer login(Req req) {
        for (JsonObject u : users.values()) {
            if (u.get("user_name").getAsString().equals(req.get("user_name"))) {
                if (!u.get("user_pwd").getAsString().equals(req.get("user_pwd"))) return error("密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("user_id").getAsInt());
                return ok(userJson(req, u.get("user_id").getAsInt(), token));
            }
        }
        return error("用户不存在");
    }

    /**
     * A verified reward gives one day of VIP from now (or from the current end if still VIP).
     */
    private Answer resetVip(int uid) {
        JsonObject u = users.get(uid);
        long now = System.currentTimeMillis() / 1000;
        long end = Math.max(now, u.get("vip_end_time").getAsLong()) + 24 * 3600;
        u.addProperty("vip_end_time", end);
        return ok(new com.google.gson.JsonPrimitive(end));
    }

    private Answer upload(Req req) {
        byte[] data = req.files.get("file");
        if (data == null) return error("请选择文件");
        String fileName = req.fileNames.get("file");
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = (uploads.size() + 1) + ext;
        uploads.put(name, data);
        JsonObject o = simple(uploads.size(), fileName);
        o.addProperty("url", req.host + "/media/upload/" + name);
        return ok(o);
    }

    // ---------------------------------------------------------------- media and pages

    private Answer web(String name) {
        JsonObject pages = seed.getAsJsonObject("pages");
        String key = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
        if (!pages.has(key)) return notFound();
        return bytes("text/html; charset=utf-8", pages.get(key).getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private Answer notFound() {
        Answer a = bytes("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        a.status = 404;
        return a;
    }

    private Answer media(Req req, String path) {
        if (path.startsWith("upload/")) {
            byte[] data = uploads.get(path.substring("upload/".length()));
            return data == null ? notFound() : bytes("application/octet-stream", data);
        }
        if (path.endsWith(".png")) {
            byte[] png = pngCache.get(path);
            if (png == null) {
                int w = path.startsWith("banner/") ? 360 : path.startsWith("avatar/") ? 64 : 120;
                int h = path.startsWith("banner/") ? 160 : path.startsWith("avatar/") ? 64 : 160;
                png = png(w, h, 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040);
                pngCache.put(path, png);
            }
            return bytes("image/png", png);
        }
        if (path.startsWith("video/") && path.endsWith(".mp4")) return ranged(req, "video/mp4", videoBytes(path, 64 * 1024));
        if (path.startsWith("hls/") && path.endsWith(".m3u8")) {
            String id = path.substring(4, path.length() - 5);
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                sb.append("#EXTINF:4.0,\n").append(req.host).append("/media/hls/").append(id).append('_').append(i).append(".ts\n");
            }
            sb.append("#EXT-X-ENDLIST\n");
            return bytes("application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("hls/") && path.endsWith(".ts")) return ranged(req, "video/mp2t", tsBytes(path));
        return notFound();
    }

    /**
     * Answers "Range: bytes=N-" with the rest of the file (206), so downloads can resume.
     */
    private Answer ranged(Req req, String type, byte[] data) {
        Answer a = bytes(type, data);
        a.headers.put("Accept-Ranges", "bytes");
        if (req.range != null && req.range.startsWith("bytes=")) {
            String[] r = req.range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? 0 : Integer.parseInt(r[0].trim());
            int to = r.length > 1 && !r[1].isEmpty() ? Math.min(Integer.parseInt(r[1].trim()), data.length - 1) : data.length - 1;
            if (from >= data.length) {
                a.status = 416;
                a.body = new byte[0];
                a.headers.put("Content-Range", "bytes */" + data.length);
                return a;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            a.status = 206;
            a.body = part;
            a.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        return a;
    }

    /** An ftyp box followed by filler bytes derived from the name. */
    private static byte[] videoBytes(String name, int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(512)
                .put("isomiso2".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(size - 24).put("mdat".getBytes(StandardCharsets.ISO_8859_1));
        int seed = name.hashCode();
        while (b.hasRemaining()) {
            seed = seed * 1103515245 + 12345;
            b.put((byte) (seed >>> 16));
        }
        return b.array();
    }

    /** 20 MPEG-TS packets (188 bytes, sync byte 0x47). */
    private static byte[] tsBytes(String name) {
        byte[] data = new byte[188 * 20];
        for (int i = 0; i < 20; i++) {
            data[i * 188] = 0x47;
            data[i * 188 + 1] = 0x01;
            data[i * 188 + 3] = (byte) (0x10 | (i & 0x0F));
            for (int j = 4; j < 188; j++) data[i * 188 + j] = (byte) (name.hashCode() + i + j);
        }
        return data;
    }

    /** A solid-colour RGB PNG written by hand (no java.awt in the sandbox). */
    static byte[] png(int w, int h, int argb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((argb >> 16) & 0xFF);
                raw.write((argb >> 8) & 0xFF);
                raw.write(argb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}
