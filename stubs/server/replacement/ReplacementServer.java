/*
 * Replacement for the app's outside servers (app config host, spreadsheet script service, the DB API,
 * Google-form posts, YouTube Data API v3, custom ads list, images and videos), used by the tests and the
 * start command. It listens on loopback only (127.0.0.1:8089) and computes every answer from the request
 * and the plain data files in stubs/data (or the folder named by the system property replacement.data).
 */
package replacement;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {
    public static final int PORT = 8089;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Holds the posted form and registration fields in arrival order. A synchronized list is used
     * because handler threads add to it while a test reads it. stop does not empty it; only
     * clearRecords does.
     */
    private static final List<Map<String, Object>> RECORDS = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static ExecutorService executor;
    /**
     * Set by start, so the replacement.data property must be in place before the first start of
     * the run.
     */
    private static Path data;

    /**
     * A second call while the server runs returns at once. A port already in use fails with
     * IllegalStateException, and the backlog of 0 leaves the queue length to the system default.
     */
    public static synchronized void start() {
        if (server != null) return;
        data = Paths.get(System.getProperty("replacement.data", "stubs/data")).toAbsolutePath();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + PORT, e);
        }
        // Four threads serve requests, so one slow file send does not hold up the app's other
        // calls.
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", ReplacementServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        // After stop, a later start binds the port again; records survive it.
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /**
     * Callers get a copy, so posts that arrive later do not change a list they are checking.
     */
    public static List<Map<String, Object>> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void clearRecords() {
        RECORDS.clear();
    }

    /**
     * Routes on the path alone. POST is allowed only under /db/API/ and /forms/, and every other
     * method is served as a read. A RuntimeException becomes a 500 in the YouTube error shape. The
     * finally closes the exchange on every path, including after an error reply.
     */
    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            boolean post = method.equals("POST");
            if (path.startsWith("/db/API/") || path.startsWith("/forms/")) {
                if (!post) { sendError(ex, 405, "Method not allowed", "methodNotAllowed"); return; }
                Map<String, String> fields = new LinkedHashMap<>(query);
                // Body fields are laid over the query fields, so a body value wins when both carry
                // the same name; for example ?a=1 with a body of a=2 gives a=2.
                fields.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                // substring(8) strips "/db/API/", so "/db/API/getAppConfig" leaves "getAppConfig".
                if (path.startsWith("/db/API/")) db(ex, path.substring(8), fields);
                else if (path.matches("/forms/d/e/[^/]+/formResponse")) {
                    record(path, fields);
                    send(ex, 200, status("Success", "Recorded"));
                } else sendError(ex, 404, "Not found", "notFound");
            } else if (post) {
                sendError(ex, 405, "Method not allowed", "methodNotAllowed");
            } else if (path.startsWith("/config/") && safe(path.substring(8))) {
                sendFile(ex, data.resolve("config").resolve(path.substring(8)), "application/json; charset=utf-8");
            } else if (path.matches("/macros/s/[^/]+/exec")) {
                String id = query.get("id"), sheet = query.get("sheet");
                JsonArray rows = safe(id) && safe(sheet) ? readArray(data.resolve("sheets").resolve(id).resolve(sheet + ".json")) : null;
                send(ex, 200, rows == null ? wrap("Failed", "No such sheet", new JsonArray()) : wrap("Success", "", rows));
            } else if (path.equals("/nothing")) {
                sendFile(ex, data.resolve("appinfo.json"), "application/json; charset=utf-8");
            } else if (path.equals("/customads.json")) {
                sendFile(ex, data.resolve("customads.json"), "application/json; charset=utf-8");
            } else if (path.startsWith("/youtube/v3/")) {
                // substring(12) strips "/youtube/v3/", leaving the resource name, for example
                // "videos".
                youtube(ex, path.substring(12), query);
            } else if (path.startsWith("/files/") && safe(path.substring(7))) {
                String name = path.substring(7);
                // The content type comes from the file extension only; anything that is not png,
                // mp4 or html is sent as octet-stream.
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                        : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                sendFile(ex, data.resolve("files").resolve(name), type);
            } else if (path.equals("/records")) {
                send(ex, 200, GSON.toJson(records()));
            } else {
                sendError(ex, 404, "Not found", "notFound");
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, "Replacement server error: " + e, "backendError");
        } finally {
            ex.close();
        }
    }

    /**
     * Failures in this method answer 200 with Status "Failed", in the app's own shape; only an API
     * name that is not known gets an HTTP error, a 404.
     */
    private static void db(HttpExchange ex, String api, Map<String, String> f) throws IOException {
        switch (api) {
            case "getAppConfig": {
                String pkg = f.get("appPkgName");
                JsonElement cfg = safe(pkg) ? readJson(data.resolve("db/config").resolve(pkg + ".json")) : null;
                // A config file whose JSON is not an object is treated the same as a missing one.
                if (cfg == null || !cfg.isJsonObject()) { send(ex, 200, status("Failed", "Unknown package")); return; }
                JsonObject o = cfg.getAsJsonObject();
                // Status is always overwritten with "Success", while Message is added as empty
                // only when the file has none.
                o.addProperty("Status", "Success");
                if (!o.has("Message")) o.addProperty("Message", "");
                send(ex, 200, GSON.toJson(o));
                return;
            }
            case "getAppMainData":
            case "getParticularAppData": {
                String table = f.get("tableName");
                JsonArray rows = safe(table) ? readArray(data.resolve("db/tables").resolve(table + ".json")) : null;
                if (rows == null) { send(ex, 200, wrap("Failed", "Unknown table", new JsonArray())); return; }
                // A dataType or categoryName that is missing or empty matches every row; for
                // example, dataType=Video with no categoryName keeps every row whose DataType is
                // "Video".
                if (api.equals("getParticularAppData")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement row : rows)
                        if (matches(row, "DataType", f.get("dataType")) && matches(row, "CategoryName", f.get("categoryName")))
                            kept.add(row);
                    rows = kept;
                }
                send(ex, 200, wrap("Success", "", rows));
                return;
            }
            case "UserRegistration":
                record("/db/API/UserRegistration", f);
                send(ex, 200, status("Success", "Registered"));
                return;
            default:
                sendError(ex, 404, "Unknown API " + api, "notFound");
        }
    }

    private static void youtube(HttpExchange ex, String resource, Map<String, String> q) throws IOException {
        String key = q.get("key");
        if (key == null || key.isEmpty()) {
            sendError(ex, 403, "The request is missing a valid API key.", "forbidden");
            return;
        }
        // maxResults is clamped to the range 0 to 50 and defaults to 5: "80" gives 50, "-3" gives
        // 0, and "abc" leaves 5.
        int max = 5;
        try { max = Math.max(0, Math.min(50, Integer.parseInt(q.getOrDefault("maxResults", "5")))); } catch (NumberFormatException ignored) { }
        JsonArray videos;
        boolean playlist = resource.equals("playlistItems");
        if (playlist) {
            String id = q.get("playlistId");
            videos = safe(id) ? readArray(data.resolve("youtube/playlists").resolve(id + ".json")) : null;
            if (videos == null) {
                sendError(ex, 404, "The playlist identified with the request's playlistId parameter cannot be found.", "playlistNotFound");
                return;
            }
        } else if (resource.equals("videos")) {
            // The region defaults to "us" and is lowercased, so regionCode=IN reads in.json; a
            // region with no file gives an empty list rather than an error.
            String region = q.getOrDefault("regionCode", "us").toLowerCase();
            videos = safe(region) ? readArray(data.resolve("youtube/trending").resolve(region + ".json")) : null;
            if (videos == null) videos = new JsonArray();
        } else {
            sendError(ex, 404, "Not found", "notFound");
            return;
        }
        JsonArray items = new JsonArray();
        // totalResults counts the whole file while resultsPerPage counts what was sent: a file of
        // 12 videos with maxResults 5 gives 5 items and a totalResults of 12.
        for (int i = 0; i < videos.size() && i < max; i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            // A video missing its title or thumbnail gets JSON null there, through obj. Playlist
            // items carry the videoId in snippet.resourceId, while videos carry it as the
            // top-level id.
            JsonObject snippet = obj("title", v.get("title"), "thumbnails", obj("high", obj("url", v.get("thumbnail"))));
            if (playlist) {
                snippet.add("resourceId", obj("kind", "youtube#video", "videoId", v.get("videoId")));
                items.add(obj("kind", "youtube#playlistItem", "snippet", snippet));
            } else {
                items.add(obj("kind", "youtube#video", "id", v.get("videoId"), "snippet", snippet));
            }
        }
        send(ex, 200, GSON.toJson(obj("kind", playlist ? "youtube#playlistItemListResponse" : "youtube#videoListResponse",
                "items", items, "pageInfo", obj("totalResults", videos.size(), "resultsPerPage", items.size()))));
    }

    /**
     * When a value is wanted, a row that is not an object or lacks the field never matches;
     * primitives are compared as strings, so a stored number 5 matches "5".
     */
    private static boolean matches(JsonElement row, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) return true;
        JsonElement v = row.isJsonObject() ? row.getAsJsonObject().get(field) : null;
        return v != null && v.isJsonPrimitive() && wanted.equals(v.getAsString());
    }

    private static void record(String path, Map<String, String> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("path", path);
        // The fields are copied, so changes to the caller's map after recording do not reach the
        // stored record.
        r.put("fields", new LinkedHashMap<>(fields));
        RECORDS.add(r);
    }

    /** A file or folder name with no path parts in it. */
    private static boolean safe(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
    }

    /**
     * Splits on "&" and then on the first "=", so "a=b=c" gives a → "b=c", and a pair with no "="
     * gets an empty value. A later duplicate key overwrites an earlier one. Decoding turns "+"
     * into a space, and a malformed % escape throws IllegalArgumentException, which handle answers
     * with a 500.
     */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonElement readJson(Path p) throws IOException {
        // A missing file gives null. Malformed JSON throws JsonSyntaxException, a
        // RuntimeException, so the request ends in a 500.
        if (!Files.isRegularFile(p)) return null;
        return new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }

    private static JsonArray readArray(Path p) throws IOException {
        JsonElement e = readJson(p);
        // JSON that is not an array gives null, so callers treat it as a missing file.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** A JSON object from alternating names and values. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Names sit at even indexes and values at odd ones, so the argument count must be even. A
        // value that is not a JsonElement goes through toJsonTree, so an int becomes a JSON number
        // and null becomes JsonNull.
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String status(String status, String message) {
        return GSON.toJson(obj("Status", status, "Message", message));
    }

    private static String wrap(String status, String message, JsonArray rows) {
        // AppDataBean is where the rows go in every sheet and table reply, including the empty
        // list on failure.
        return GSON.toJson(obj("Status", status, "Message", message, "AppDataBean", rows));
    }

    /** The YouTube Data API error shape, used for every HTTP error. */
    private static void sendError(HttpExchange ex, int code, String message, String reason) throws IOException {
        JsonArray errors = new JsonArray();
        errors.add(obj("message", message, "domain", "global", "reason", reason));
        // Any code other than 403, 404 or 405, such as the 500 from handle, gets the status
        // "INTERNAL".
        String status = code == 403 ? "PERMISSION_DENIED" : code == 404 ? "NOT_FOUND" : code == 405 ? "METHOD_NOT_ALLOWED" : "INTERNAL";
        send(ex, code, GSON.toJson(obj("error", obj("code", code, "message", message, "errors", errors, "status", status))));
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        sendBytes(ex, code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void sendFile(HttpExchange ex, Path p, String type) throws IOException {
        // A path that does not exist or is a folder answers 404 in the error shape.
        if (!Files.isRegularFile(p)) sendError(ex, 404, "No such file", "notFound");
        else sendBytes(ex, 200, Files.readAllBytes(p), type);
    }

    private static void sendBytes(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A HEAD request gets the headers only; a length of -1 tells HttpServer that no body
        // follows.
        boolean head = ex.getRequestMethod().equals("HEAD");
        // A length of 0 makes HttpServer use chunked encoding, so an empty file goes out as an
        // empty chunked body.
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
