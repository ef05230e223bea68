/*
 * Stand-in for the Xtream Codes style server the app talks to: player_api.php (login and
 * catalogue actions), the stream paths /live|movie|series/{user}/{pass}/{id}.{ext} and the
 * poster images. It answers from xtream-data.json (credentials checked, categories filtered,
 * ids looked up) and records every requested path, so tests can assert what the app fetched.
 * Not part of the app: tests start it on this machine. To run it on its own, from the project root:
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar \
 *     stubs/xtream-server/com/cyravio/stubs/XtreamStubServer.java [port, default 8080]
 */
package com.cyravio.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class XtreamStubServer {

    /** Data file, relative to the project root (the working directory of surefire and `java`). */
    public static final String DATA_PATH = "stubs/xtream-server/com/cyravio/stubs/xtream-data.json";
    /** Set by {@link #shared()} to {@link #baseUrl()}; the app's server override reads it. */
    public static final String URL_PROPERTY = "cyravio.server.url";
    /** Optional override of the data file location. */
    public static final String DATA_PROPERTY = "cyravio.stub.data";

    private static final String BASE_PLACEHOLDER = "{base}";
    /** Keys of the data file that belong to the info answers, not to the stream lists. */
    private static final Set<String> DETAIL_KEYS = Set.of("info", "seasons", "episodes");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static XtreamStubServer shared;

    private final JsonObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int port = -1;
    private boolean down;

    public XtreamStubServer() {
        this(loadData());
    }

    public XtreamStubServer(JsonObject data) {
        this.data = expandLiveBulk(data);
    }

    /** One server per JVM on 127.0.0.1 and a free port; sets the `cyravio.server.url` property. */
    public static synchronized XtreamStubServer shared() {
        if (shared == null) {
            XtreamStubServer s = new XtreamStubServer();
            s.start(0);
            System.setProperty(URL_PROPERTY, s.baseUrl());
            shared = s;
        }
        return shared;
    }

    /** Starts on 127.0.0.1 at [port], 0 picking a free one. Does nothing when already running. */
    public synchronized void start(int port) {
        if (server != null) return;
        IOException last = null;
        // A port given back by stop() may take a moment to be free again.
        for (int attempt = 0; attempt < 50; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                last = e;
                sleep(100);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the Xtream stand-in", e);
            }
        }
        if (server == null) throw new IllegalStateException("Cannot bind port " + port, last);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xtream-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        down = false;
    }

    /** Stops listening; open connections are closed. */
    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /**
     * While down the port is closed, so clients get a connection error; coming back up
     * listens on the same port again.
     */
    public synchronized void setDown(boolean down) {
        if (down) {
            stop();
            this.down = true;
        } else if (this.down) {
            this.down = false;
            start(Math.max(port, 0));
        }
    }

    /** `http://127.0.0.1:PORT/`, with the trailing slash. */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Every requested path so far, in order, as sent (raw path, plus `?query` when present). */
    public List<String> requestedPaths() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        XtreamStubServer s = new XtreamStubServer();
        s.start(port);
        System.out.println("Xtream stand-in listening on " + s.baseUrl());
    }

    // region Requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if ("/player_api.php".equals(path)) {
                sendJson(ex, api(parseQuery(query)));
            } else if (path.startsWith("/images/")) {
                image(ex, decode(path.substring("/images/".length())));
            } else {
                String[] parts = path.split("/");
                // "", type, user, pass, file
                if (parts.length == 5 && Set.of("live", "movie", "series").contains(parts[1])) {
                    stream(ex, parts[1], decode(parts[2]), decode(parts[3]), decode(parts[4]));
                } else {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(Map<String, String> params) {
        JsonObject account = account(params.get("username"), params.get("password"));
        if (account == null) return authFailed();
        String action = params.get("action");
        if (action == null || action.isEmpty()) return login(account);
        // Catalogue answers only for an account that is active and not expired.
        if (!usable(account)) return authFailed();
        String categoryId = params.get("category_id");
        switch (action) {
            case "get_live_categories": return array("live_categories");
            case "get_vod_categories": return array("vod_categories");
            case "get_series_categories": return array("series_categories");
            case "get_live_streams": return streams("live_streams", categoryId);
            case "get_vod_streams": return streams("vod_streams", categoryId);
            case "get_series": return streams("series", categoryId);
            case "get_vod_info": return vodInfo(params.get("vod_id"));
            case "get_series_info": return seriesInfo(params.get("series_id"));
            default: return new JsonArray();
        }
    }

    private static JsonObject authFailed() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject root = new JsonObject();
        root.add("user_info", userInfo);
        return root;
    }

    private JsonObject login(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("username", str(account, "username"));
        user.addProperty("password", str(account, "password"));
        user.addProperty("message", "");
        user.addProperty("auth", 1);
        String status = str(account, "status");
        // A panel reports an active account past its expiry as Expired.
        if ("Active".equals(status) && expired(account)) status = "Expired";
        user.addProperty("status", status);
        user.add("exp_date", account.get("exp_date"));
        user.addProperty("is_trial", str(account, "is_trial"));
        // Always "0", however many streams are open; a real panel reports the account's current
        // connections.
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", str(account, "created_at"));
        user.addProperty("max_connections", str(account, "max_connections"));
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        user.add("allowed_output_formats", formats);

        String timezone = data.getAsJsonObject("server").get("timezone").getAsString();
        Instant now = Instant.now();
        JsonObject info = new JsonObject();
        info.addProperty("url", "127.0.0.1");
        info.addProperty("port", String.valueOf(port));
        info.addProperty("https_port", "");
        info.addProperty("server_protocol", "http");
        info.addProperty("rtmp_port", "");
        info.addProperty("timezone", timezone);
        info.addProperty("timestamp_now", now.getEpochSecond());
        info.addProperty("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.of(timezone)).format(now));

        JsonObject root = new JsonObject();
        root.add("user_info", user);
        root.add("server_info", info);
        return root;
    }

    private JsonArray array(String key) {
        return data.getAsJsonArray(key).deepCopy();
    }

    /** The section's list, filtered by category when one is given, without the detail keys. */
    private JsonArray streams(String key, String categoryId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : data.getAsJsonArray(key)) {
            JsonObject item = el.getAsJsonObject();
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(str(item, "category_id"))) continue;
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                if (!DETAIL_KEYS.contains(e.getKey())) copy.add(e.getKey(), e.getValue().deepCopy());
            }
            out.add(copy);
        }
        return out;
    }

    private JsonObject vodInfo(String vodId) {
        JsonObject movie = find("vod_streams", "stream_id", vodId);
        JsonObject root = new JsonObject();
        if (movie == null) {
            // What panels answer for an unknown id.
            root.add("info", new JsonArray());
            root.add("movie_data", new JsonArray());
            return root;
        }
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.addProperty("name", str(movie, "name"));
        info.addProperty("movie_image", str(movie, "stream_icon"));
        info.addProperty("cover_big", str(movie, "stream_icon"));
        info.addProperty("rating", str(movie, "rating"));
        info.addProperty("year", str(movie, "year"));
        JsonObject movieData = new JsonObject();
        for (String key : Arrays.asList("stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source")) {
            movieData.add(key, movie.get(key).deepCopy());
        }
        root.add("info", info);
        root.add("movie_data", movieData);
        return root;
    }

    private JsonObject seriesInfo(String seriesId) {
        JsonObject series = find("series", "series_id", seriesId);
        JsonObject root = new JsonObject();
        if (series == null) {
            // What panels answer for an unknown id.
            root.add("seasons", new JsonArray());
            root.add("info", new JsonArray());
            root.add("episodes", new JsonArray());
            return root;
        }
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : series.entrySet()) {
            if (!DETAIL_KEYS.contains(e.getKey()) && !"num".equals(e.getKey()) && !"series_id".equals(e.getKey())) {
                info.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        root.add("seasons", series.getAsJsonArray("seasons").deepCopy());
        root.add("info", info);
        root.add("episodes", series.getAsJsonObject("episodes").deepCopy());
        return root;
    }

    private void stream(HttpExchange ex, String type, String user, String pass, String file) throws IOException {
        JsonObject account = account(user, pass);
        if (account == null) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!usable(account)) {
            send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1);
        boolean found;
        switch (type) {
            case "live":
                found = find("live_streams", "stream_id", id) != null && (ext.equals("ts") || ext.equals("m3u8"));
                if (found && ext.equals("m3u8")) {
                    // This playlist always lists the same single 10-second segment, and its media
                    // sequence never advances. A live HLS playlist instead gains new segments each
                    // time it is reloaded.
                    String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                        + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + id + ".ts\n";
                    send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                break;
            case "movie": {
                JsonObject movie = find("vod_streams", "stream_id", id);
                found = movie != null && ext.equalsIgnoreCase(str(movie, "container_extension"));
                break;
            }
            default: {
                JsonObject episode = episode(id);
                found = episode != null && ext.equalsIgnoreCase(str(episode, "container_extension"));
                break;
            }
        }
        if (found) {
            // Every stream that is found, whether live, movie or episode, gets the same two null
            // packets instead of its media. A player sees the start of a transport stream but gets
            // no picture or sound.
            send(ex, 200, "video/mp2t", tsPackets());
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase();
        String format = lower.endsWith(".png") ? "png" : (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) ? "jpg" : null;
        if (format == null || name.contains("/")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Any .png, .jpg or .jpeg name gets a generated image, whether or not the data file refers
        // to it. A wrong poster path therefore still loads here, where a server serving stored
        // files would not find it.
        byte[] bytes = images.computeIfAbsent(name, n -> solidImage(n, format));
        send(ex, 200, "png".equals(format) ? "image/png" : "image/jpeg", bytes);
    }

    // endregion

    // region Data

    private JsonObject account(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement el : data.getAsJsonArray("accounts")) {
            JsonObject a = el.getAsJsonObject();
            if (username.equals(str(a, "username")) && password.equals(str(a, "password"))) return a;
        }
        return null;
    }

    private static boolean usable(JsonObject account) {
        return "Active".equals(str(account, "status")) && !expired(account);
    }

    /** A missing, blank or zero exp_date means no expiry. */
    private static boolean expired(JsonObject account) {
        String exp = str(account, "exp_date");
        if (exp == null || exp.isBlank()) return false;
        long seconds = Long.parseLong(exp.trim());
        return seconds > 0 && seconds <= Instant.now().getEpochSecond();
    }

    private JsonObject find(String listKey, String idKey, String id) {
        if (id == null) return null;
        for (JsonElement el : data.getAsJsonArray(listKey)) {
            JsonObject item = el.getAsJsonObject();
            if (id.equals(str(item, idKey))) return item;
        }
        return null;
    }

    private JsonObject episode(String id) {
        for (JsonElement s : data.getAsJsonArray("series")) {
            for (Map.Entry<String, JsonElement> season : s.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                for (JsonElement e : season.getValue().getAsJsonArray()) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Appends the channels described by the data file's "live_bulk" entries to "live_streams":
     * {"category_id", "count", "first_id", "name_prefix"} gives `count` channels named
     * "name_prefix 001".., ids from first_id, so the "All" list is larger than one page.
     */
    private static JsonObject expandLiveBulk(JsonObject data) {
        JsonArray bulk = data.getAsJsonArray("live_bulk");
        if (bulk == null) return data;
        JsonObject out = data.deepCopy();
        JsonArray live = out.getAsJsonArray("live_streams");
        for (JsonElement el : bulk) {
            JsonObject spec = el.getAsJsonObject();
            int count = spec.get("count").getAsInt();
            int firstId = spec.get("first_id").getAsInt();
            for (int i = 0; i < count; i++) {
                JsonObject channel = new JsonObject();
                channel.addProperty("num", live.size() + 1);
                channel.addProperty("name", String.format("%s %03d", str(spec, "name_prefix"), i + 1));
                channel.addProperty("stream_type", "live");
                channel.addProperty("stream_id", firstId + i);
                channel.addProperty("stream_icon", "");
                channel.addProperty("epg_channel_id", "");
                channel.addProperty("added", "1700000800");
                channel.addProperty("is_adult", "0");
                channel.addProperty("category_id", str(spec, "category_id"));
                channel.addProperty("custom_sid", "");
                channel.addProperty("tv_archive", 0);
                channel.addProperty("direct_source", "");
                channel.addProperty("tv_archive_duration", 0);
                live.add(channel);
            }
        }
        return out;
    }

    private static String str(JsonObject obj, String key) {
        JsonElement el = obj.get(key);
        return el == null || el.isJsonNull() ? null : el.getAsString();
    }

    /** Reads [DATA_PROPERTY], else DATA_PATH from the working directory or a parent, else the class path. */
    static JsonObject loadData() {
        List<Path> candidates = new ArrayList<>();
        String override = System.getProperty(DATA_PROPERTY);
        if (override != null) candidates.add(Paths.get(override));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            candidates.add(dir.resolve(DATA_PATH));
        }
        try {
            for (Path p : candidates) {
                if (Files.isRegularFile(p)) {
                    try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                        return JsonParser.parseReader(r).getAsJsonObject();
                    }
                }
            }
            try (InputStream in = XtreamStubServer.class.getResourceAsStream("xtream-data.json")) {
                if (in != null) {
                    return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the Xtream stand-in data", e);
        }
        throw new IllegalStateException("Xtream stand-in data not found: " + DATA_PATH);
    }

    // endregion

    // region Responses

    private void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        String json = GSON.toJson(body).replace(BASE_PLACEHOLDER, baseUrl());
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated key keeps its first value here; PHP's own query parsing, which a
            // player_api.php script receives, keeps the last one.
            params.putIfAbsent(key, value);
        }
        return params;
    }

    /** Percent-decodes one path segment; a '+' in a path is literal. */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Two MPEG-TS null packets: a few bytes a player recognises as a transport stream. */
    private static byte[] tsPackets() {
        byte[] out = new byte[188 * 2];
        Arrays.fill(out, (byte) 0xFF);
        for (int i = 0; i < out.length; i += 188) {
            out[i] = 0x47;
            out[i + 1] = 0x1F;
            out[i + 2] = (byte) 0xFF;
            out[i + 3] = 0x10;
        }
        return out;
    }

    /** An 8x8 image of one colour taken from the name, so different posters differ. */
    private static byte[] solidImage(String name, String format) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // endregion
}
