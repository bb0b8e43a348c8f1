/*
 * StubServer: a small working stand-in, for tests and tries on this machine, for the two servers
 * BAYOS talks to that cannot be had here:
 *  - the panel server (the app's config_server): config3.php, home2.php, settings.php, epg.php,
 *    timeshift_categories.php, timeshift_streams.php, recent_added.php, and update.apk (an app update:
 *    the APK-format file -Dstubs.apk, by default the build's target/resources.ap_);
 *  - the Xtream-style stream server (the config's main_server): player_api.php and the stream
 *    paths live/U/P/ID.ts, movie/U/P/ID.EXT, series/U/P/ID.EXT, timeshift/U/P/MIN/START/ID.ts.
 * Everything comes from the data files in stubs/data/ (or -Dstubs.data=DIR), read on each request:
 * config.json (served with {{BASE}}, {{HOST}}, {{PORT}} replaced by the address the stub is reached
 * on), categories/live/vod/series/episodes/epg .tsv, img/*.png and sample.ts.
 * The activation check (config3.php?check_key=...) is a licence check: this stub always refuses it.
 *
 * Alone (from the repo root):  java stubs/StubServer.java [port]      (default 8089, 127.0.0.1)
 * In-process:  StubServer s = StubServer.start(0); s.base(); s.log(); s.stop();
 * JDK only (com.sun.net.httpserver), no JSON library: JSON is written by json() below.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Answers HTTP requests on the loopback interface from one cached pool of daemon threads. handle
 * logs each path and query, then lets route pick a handler, first by the first path segment
 * (stream and image paths) and otherwise by the last segment (panel pages and player_api.php). Any
 * exception a handler throws becomes a 500 text reply. Handlers build a Reply from the data
 * directory and re-read its files on every request, so edits to them take effect without a
 * restart. Media replies are cut to a requested byte range before the headers go out, and HEAD
 * requests get the headers only.
 */
public class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Path data;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        data = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }
    public int port() { return server.getAddress().getPort(); }
    public String base() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    /** The requests served so far (path and query), in order. */
    public List<String> log() { synchronized (log) { return new ArrayList<>(log); } }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub listening on " + s.base() + " (data: " + s.data.toAbsolutePath() + ")");
    }

    /* ---------------------------------------------------------------- HTTP plumbing */

    private record Reply(int status, String type, byte[] body, boolean media) {}

    private static Reply text(int status, String type, String body) {
        return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), false);
    }
    private static Reply json(Object o) { return text(200, "application/json", json(o, new StringBuilder()).toString()); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), q = ex.getRequestURI().getRawQuery();
        String pq = path + (q == null ? "" : "?" + q);
        log.add(pq);
        Reply r;
        try { r = route(ex, path, q == null ? "" : q); }
        catch (Exception e) { r = text(500, "text/plain", "error: " + e); }
        int status = r.status;
        byte[] body = r.body;
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.media) {                                   // single byte range, as ExoPlayer may ask
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                int len = body.length;
                int from = m.group(1).isEmpty() ? Math.max(0, len - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
                int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(m.group(2)));
                if (from >= len || from > to) {
                    status = 416; body = new byte[0];
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                } else {
                    status = 206; body = Arrays.copyOfRange(body, from, to + 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
                }
            }
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
        System.out.println(ex.getRequestMethod() + " " + pq + " " + status);
    }

    private Reply route(HttpExchange ex, String path, String q) throws IOException {
        String[] seg = path.substring(1).split("/", -1);
        switch (seg[0]) {                                            // stream server paths
            case "live": case "movie": case "series": case "timeshift": return stream(seg);
            case "img":
                if (seg.length == 2 && seg[1].matches("[A-Za-z0-9_.-]+\\.png") && Files.isRegularFile(data.resolve("img").resolve(seg[1])))
                    return new Reply(200, "image/png", Files.readAllBytes(data.resolve("img").resolve(seg[1])), false);
                return text(404, "text/plain", "not found");
        }
        String base = base(ex), page = seg[seg.length - 1];          // panel pages, under any prefix
        Map<String, String> p = params(q, page.equals("epg.php"));
        switch (page) {
            case "config3.php":
                if (p.containsKey("check_key")) return text(200, "text/plain", "error: this key is not activated");
                Matcher h = Pattern.compile("http://([^/:]+):(\\d+)/").matcher(base);
                h.find();
                return text(200, "application/json", read("config.json")
                        .replace("{{BASE}}", base).replace("{{HOST}}", h.group(1)).replace("{{PORT}}", h.group(2)));
            case "player_api.php": return api(p, base);
            case "epg.php": return epg(p, base);
            case "get.php": return m3u(p, base);                   // the M3U source of a home item's m3u_plus
            case "timeshift_categories.php":
                if (!authOk(p)) return json(List.of());
                Set<String> withArchive = rows("live").stream().filter(r -> r.get("tv_archive").equals("1"))
                        .map(r -> r.get("category_id")).collect(Collectors.toSet());
                return json(categories("live").stream().filter(c -> withArchive.contains(c.get("category_id"))).toList());
            case "timeshift_streams.php":
                if (!authOk(p)) return json(List.of());
                return json(inCategory(rows("live"), p).stream().filter(r -> r.get("tv_archive").equals("1"))
                        .map(r -> live(r, base)).toList());
            case "recent_added.php": return recent(p, base);
            case "home2.php": return text(200, "text/html", HOME_PAGE);
            case "update.apk":                                       // the app update: an APK-format file the build made
                Path apk = Paths.get(System.getProperty("stubs.apk", "target/resources.ap_"));
                if (!Files.isRegularFile(apk)) return text(404, "text/plain", "not found");
                return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk), false);
            case "settings.php":
                return text(200, "text/html", SETTINGS_PAGE.replace("{{QUERY}}", p.entrySet().stream()
                        .filter(e -> List.of("uid", "macuser", "version", "mac").contains(e.getKey()))
                        .map(e -> "<tr><td>" + html(e.getKey()) + "</td><td>" + html(e.getValue()) + "</td></tr>")
                        .collect(Collectors.joining())));
        }
        return text(404, "text/plain", "not found");
    }

    /** The address the client reached the stub on (its Host header), as http://HOST:PORT/. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.-]+(:\\d+)?")) return base();
        return "http://" + (host.contains(":") ? host : host + ":80") + "/";
    }

    private static Map<String, String> params(String raw, boolean plusIsSpace) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.putIfAbsent(dec(i < 0 ? kv : kv.substring(0, i), plusIsSpace), dec(i < 0 ? "" : kv.substring(i + 1), plusIsSpace));
        }
        return m;
    }
    private static String dec(String s, boolean plusIsSpace) {
        try { return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return s; }
    }

    /* ---------------------------------------------------------------- data files */

    private String read(String name) throws IOException { return Files.readString(data.resolve(name), StandardCharsets.UTF_8); }

    /** Rows of NAME.tsv (first line = column names), each as column -> value. */
    private List<Map<String, String>> rows(String name) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve(name + ".tsv"), StandardCharsets.UTF_8);
        String[] head = lines.get(0).split("\t");
        List<Map<String, String>> out = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] v = line.split("\t", -1);
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) r.put(head[i], i < v.length ? v[i].trim() : "");
            out.add(r);
        }
        return out;
    }

    private String[] account() throws IOException {
        String c = read("config.json");
        return new String[]{field(c, "default_username"), field(c, "default_password")};
    }
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
    private boolean authOk(String user, String pass) throws IOException {
        String[] a = account();
        return a[0] != null && a[0].equals(user) && a[1] != null && a[1].equals(pass);
    }
    private boolean authOk(Map<String, String> p) throws IOException { return authOk(p.get("username"), p.get("password")); }

    private static List<Map<String, String>> inCategory(List<Map<String, String>> rows, Map<String, String> p) {
        String cat = p.getOrDefault("category_id", "");
        return cat.isEmpty() ? rows : rows.stream().filter(r -> r.get("category_id").equals(cat)).toList();
    }
    private static Map<String, String> byKey(List<Map<String, String>> rows, String key, String value) {
        return rows.stream().filter(r -> r.get(key).equals(value)).findFirst().orElse(null);
    }

    /* ---------------------------------------------------------------- Xtream-style objects */

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    private static long num(String s) { try { return Long.parseLong(s); } catch (NumberFormatException e) { return 0; } }
    private static String img(String base, String name) { return name == null || name.isEmpty() ? "" : base + "img/" + name; }

    private List<Map<String, Object>> categories(String type) throws IOException {
        return rows("categories").stream().filter(r -> r.get("type").equals(type))
                .map(r -> obj("category_id", r.get("category_id"), "category_name", r.get("category_name"), "parent_id", 0)).toList();
    }
    private static Map<String, Object> live(Map<String, String> r, String base) {
        return obj("num", num(r.get("stream_id")), "name", r.get("name"), "stream_type", "live", "stream_id", num(r.get("stream_id")),
                "stream_icon", img(base, r.get("stream_icon")), "epg_channel_id", r.get("epg_channel_id"), "added", r.get("added"),
                "category_id", r.get("category_id"), "custom_sid", "", "tv_archive", num(r.get("tv_archive")),
                "direct_source", "", "tv_archive_duration", num(r.get("tv_archive_duration")));
    }
    private static Map<String, Object> vod(Map<String, String> r, String base) {
        return obj("num", num(r.get("stream_id")), "name", r.get("name"), "stream_type", "movie", "stream_id", num(r.get("stream_id")),
                "stream_icon", img(base, r.get("stream_icon")), "rating", r.get("rating"), "rating_5based", num(r.get("rating")) / 2.0,
                "added", r.get("added"), "category_id", r.get("category_id"), "container_extension", r.get("container_extension"),
                "custom_sid", "", "direct_source", "");
    }
    private static Map<String, Object> series(Map<String, String> r, String base) {
        return obj("num", num(r.get("series_id")), "name", r.get("name"), "series_id", num(r.get("series_id")),
                "cover", img(base, r.get("cover")), "plot", r.get("plot"), "cast", "", "director", r.get("director"),
                "genre", r.get("genre"), "releaseDate", "", "last_modified", r.get("added"), "rating", r.get("rating"),
                "rating_5based", num(r.get("rating")) / 2.0, "backdrop_path", List.of(), "youtube_trailer", "",
                "episode_run_time", "", "category_id", r.get("category_id"));
    }

    private Reply api(Map<String, String> p, String base) throws IOException {
        if (!authOk(p)) return json(obj("user_info", obj("auth", 0)));
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "": {
                Matcher h = Pattern.compile("http://([^/:]+):(\\d+)/").matcher(base);
                h.find();
                return json(obj("user_info", obj("username", p.get("username"), "password", p.get("password"), "message", "stub account",
                                "auth", 1, "status", "Active", "exp_date", null, "is_trial", "0", "active_cons", "0",
                                "max_connections", "1", "allowed_output_formats", List.of("ts")),
                        "server_info", obj("url", h.group(1), "port", h.group(2), "server_protocol", "http",
                                "timezone", TimeZone.getDefault().getID(), "timestamp_now", System.currentTimeMillis() / 1000)));
            }
            case "get_live_categories": return json(categories("live"));
            case "get_vod_categories": return json(categories("vod"));
            case "get_series_categories": return json(categories("series"));
            case "get_live_streams": return json(inCategory(rows("live"), p).stream().map(r -> live(r, base)).toList());
            case "get_vod_streams": return json(inCategory(rows("vod"), p).stream().map(r -> vod(r, base)).toList());
            case "get_series": return json(inCategory(rows("series"), p).stream().map(r -> series(r, base)).toList());
            case "get_vod_info": {
                Map<String, String> r = byKey(rows("vod"), "stream_id", p.getOrDefault("vod_id", ""));
                if (r == null) return json(List.of());
                return json(obj("info", obj("name", r.get("name"), "o_name", r.get("name"), "movie_image", img(base, r.get("stream_icon")),
                                "cover_big", img(base, r.get("cover_big")), "backdrop_path", List.of(img(base, r.get("cover_big"))),
                                "description", r.get("description"), "plot", r.get("description"), "director", r.get("director"),
                                "actors", "", "cast", "", "genre", r.get("genre"), "releasedate", "", "youtube_trailer", "",
                                "duration", r.get("duration"), "duration_secs", secs(r.get("duration")), "rating", r.get("rating")),
                        "movie_data", obj("stream_id", num(r.get("stream_id")), "name", r.get("name"), "added", r.get("added"),
                                "category_id", r.get("category_id"), "container_extension", r.get("container_extension"),
                                "custom_sid", "", "direct_source", "")));
            }
            case "get_series_info": {
                Map<String, String> s = byKey(rows("series"), "series_id", p.getOrDefault("series_id", ""));
                if (s == null) return json(List.of());
                Map<Long, List<Object>> bySeason = new TreeMap<>();
                for (Map<String, String> e : rows("episodes")) {
                    if (!e.get("series_id").equals(s.get("series_id"))) continue;
                    bySeason.computeIfAbsent(num(e.get("season")), k -> new ArrayList<>()).add(obj("id", e.get("id"),
                            "episode_num", num(e.get("episode_num")), "title", e.get("title"), "container_extension", e.get("container_extension"),
                            "info", obj("movie_image", img(base, e.get("movie_image")), "duration", e.get("duration"),
                                    "duration_secs", secs(e.get("duration"))),
                            "custom_sid", "", "added", s.get("added"), "season", num(e.get("season")), "direct_source", ""));
                }
                List<Object> seasons = new ArrayList<>();
                Map<String, Object> episodes = new LinkedHashMap<>();
                bySeason.forEach((n, eps) -> {
                    seasons.add(obj("season_number", n, "name", "Season " + n, "episode_count", eps.size(), "cover", img(base, s.get("cover"))));
                    episodes.put(String.valueOf(n), eps);
                });
                Map<String, Object> info = series(s, base);
                info.remove("num"); info.remove("series_id");
                return json(obj("seasons", seasons, "info", info, "episodes", episodes));
            }
        }
        return json(List.of());
    }

    private static long secs(String hms) {
        String[] t = hms.split(":");
        long s = 0;
        for (String x : t) s = s * 60 + num(x);
        return s;
    }

    /** recent_added.php: the newest entries of a type (live, vod or series), by their added time. */
    private Reply recent(Map<String, String> p, String base) throws IOException {
        if (!authOk(p)) return json(List.of());
        String type = p.getOrDefault("type", "live");
        String file = switch (type) { case "vod" -> "vod"; case "series" -> "series"; default -> "live"; };
        int limit = (int) Math.max(1, p.containsKey("limit") ? num(p.get("limit")) : 3);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows(file).stream().sorted(Comparator.comparingLong((Map<String, String> r) -> num(r.get("added"))).reversed()).limit(limit).toList())
            out.add(file.equals("vod") ? vod(r, base) : file.equals("series") ? series(r, base) : live(r, base));
        return json(out);
    }

    /** get.php?username=..&password=..&type=m3u_plus: the live, movie and series entries as one M3U playlist, grouped by category. */
    private Reply m3u(Map<String, String> p, String base) throws IOException {
        if (!authOk(p)) return text(403, "text/plain", "forbidden");
        Map<String, String> group = new HashMap<>();
        for (Map<String, String> c : rows("categories")) group.put(c.get("category_id"), c.get("category_name"));
        String up = p.get("username") + "/" + p.get("password") + "/";
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (Map<String, String> r : rows("live"))
            extinf(sb, r.get("name"), img(base, r.get("stream_icon")), group.get(r.get("category_id")), base + "live/" + up + r.get("stream_id") + ".ts");
        for (Map<String, String> r : rows("vod"))
            extinf(sb, r.get("name"), img(base, r.get("stream_icon")), group.get(r.get("category_id")), base + "movie/" + up + r.get("stream_id") + "." + r.get("container_extension"));
        for (Map<String, String> e : rows("episodes")) {
            Map<String, String> s = byKey(rows("series"), "series_id", e.get("series_id"));
            if (s == null) continue;
            String name = String.format("%s S%02d E%02d", s.get("name"), num(e.get("season")), num(e.get("episode_num")));
            extinf(sb, name, img(base, e.get("movie_image")), group.get(s.get("category_id")), base + "series/" + up + e.get("id") + "." + e.get("container_extension"));
        }
        return text(200, "audio/x-mpegurl", sb.toString());
    }
    private static void extinf(StringBuilder sb, String name, String logo, String group, String url) {
        sb.append("#EXTINF:-1 tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo).append("\" group-title=\"").append(group)
          .append("\",").append(name).append("\n").append(url).append("\n");
    }

    /* ---------------------------------------------------------------- EPG */

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** epg.php: the programmes of the stream's channel on the requested date whose title holds the search text. */
    private Reply epg(Map<String, String> p, String base) throws IOException {
        List<Object> out = new ArrayList<>();
        Map<String, String> ch = byKey(rows("live"), "stream_id", p.getOrDefault("stream_id", ""));
        if (!authOk(p) || ch == null) return json(obj("epg_listings", out));
        LocalDate day;
        try { day = LocalDate.parse(p.getOrDefault("date", ""), DAY); } catch (Exception e) { day = LocalDate.now(); }
        String weekday = day.getDayOfWeek().name().substring(0, 3).toLowerCase();
        String search = p.getOrDefault("search", "").trim().toLowerCase();
        long limit = p.containsKey("limit") ? Math.max(1, num(p.get("limit"))) : Long.MAX_VALUE;
        String u = p.get("username"), pw = p.get("password"), id = ch.get("stream_id");
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, String> r : rows("epg").stream().filter(r -> r.get("epg_channel_id").equals(ch.get("epg_channel_id")))
                .sorted(Comparator.comparing((Map<String, String> r) -> r.get("start"))).toList()) {
            List<String> days = Arrays.asList(r.get("days").toLowerCase().split(","));
            if (!(days.contains("*") || days.contains(weekday) || days.contains(day.format(DAY)))) continue;
            if (!search.isEmpty() && !r.get("title").toLowerCase().contains(search)) continue;
            if (out.size() >= limit) break;
            LocalDateTime start = day.atTime(LocalTime.parse(r.get("start"))), end = start.plusMinutes(num(r.get("minutes")));
            boolean archived = ch.get("tv_archive").equals("1") && !end.isAfter(now)
                    && !start.isBefore(now.minusDays(num(ch.get("tv_archive_duration"))));
            String url = archived
                    ? base + "timeshift/" + u + "/" + pw + "/" + num(r.get("minutes")) + "/" + start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm")) + "/" + id + ".ts"
                    : base + "live/" + u + "/" + pw + "/" + id + ".ts";
            out.add(obj("start", r.get("start"), "end", end.toLocalTime().toString(), "title", r.get("title"),
                    "url", url, "cover", img(base, r.get("cover")), "has_archive", archived ? 1 : 0));
        }
        return json(obj("epg_listings", out));
    }

    /* ---------------------------------------------------------------- streams */

    private Reply stream(String[] seg) throws IOException {
        boolean ts = seg[0].equals("timeshift");
        if (seg.length != (ts ? 6 : 4)) return text(404, "text/plain", "not found");
        if (!authOk(dec(seg[1], false), dec(seg[2], false))) return text(403, "text/plain", "forbidden");
        String file = seg[seg.length - 1];
        int dot = file.lastIndexOf('.');
        if (dot < 1) return text(404, "text/plain", "not found");
        String id = file.substring(0, dot), ext = file.substring(dot + 1);
        boolean known = switch (seg[0]) {
            case "live" -> ext.equals("ts") && byKey(rows("live"), "stream_id", id) != null;
            case "movie" -> Optional.ofNullable(byKey(rows("vod"), "stream_id", id)).map(r -> r.get("container_extension").equals(ext)).orElse(false);
            case "series" -> Optional.ofNullable(byKey(rows("episodes"), "id", id)).map(r -> r.get("container_extension").equals(ext)).orElse(false);
            default -> ext.equals("ts") && seg[3].matches("\\d+") && seg[4].matches("\\d{4}-\\d{2}-\\d{2}:\\d{2}-\\d{2}")
                    && Optional.ofNullable(byKey(rows("live"), "stream_id", id)).map(r -> r.get("tv_archive").equals("1")).orElse(false);
        };
        if (!known) return text(404, "text/plain", "not found");
        String type = switch (ext) { case "ts" -> "video/mp2t"; case "mp4" -> "video/mp4"; case "mkv" -> "video/x-matroska"; default -> "application/octet-stream"; };
        // Unlike a real stream server, which sends the content of the item asked for, the stub
        // sends the same bytes of sample.ts for every known live, movie, episode or timeshift
        // path. The content type follows only the URL's extension, so an .mp4 or .mkv path is
        // labelled as that container while carrying the sample's bytes. On a timeshift path the
        // duration and start segments are only checked for their format and never pick a time
        // window.
        return new Reply(200, type, Files.readAllBytes(data.resolve("sample.ts")), true);
    }

    /* ---------------------------------------------------------------- JSON and HTML */

    private static StringBuilder json(Object o, StringBuilder sb) {
        if (o == null) return sb.append("null");
        if (o instanceof Number || o instanceof Boolean) return sb.append(o);
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            int i = 0;
            for (Map.Entry<?, ?> e : m.entrySet()) { if (i++ > 0) sb.append(','); json(String.valueOf(e.getKey()), sb).append(':'); json(e.getValue(), sb); }
            return sb.append('}');
        }
        if (o instanceof Collection<?> c) {
            sb.append('[');
            int i = 0;
            for (Object x : c) { if (i++ > 0) sb.append(','); json(x, sb); }
            return sb.append(']');
        }
        sb.append('"');
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"');
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** home2.php: loaded in the app's home WebView, whose bridge is window.AndroidHome. */
    private static final String HOME_PAGE = """
        <!doctype html>
        <html><head><meta charset="utf-8"><title>BAYOS home (stub)</title></head>
        <body style="background:transparent;color:#fff;font-family:sans-serif;margin:0">
        <div id="infobar" style="padding:8px">BAYOS stub home page</div>
        <script>
        // Functions the app evaluates in this page. Each answers synchronously, as evaluateJavascript
        // hands the app only a synchronous return value.
        function bridge() { return window.AndroidHome || null; }
        function fetchText(url) {                 // through the app's own HTTP client
          var b = bridge();
          if (b && b.url_get_contents) { var t = b.url_get_contents(url); return t == null ? "" : String(t); }
          try { var x = new XMLHttpRequest(); x.open("GET", url, false); x.send(); return x.responseText; } catch (e) { return ""; }
        }
        function finalLink(url) {                 // a stream URL after any redirects; "" if not http(s)
          if (!/^https?:\\/\\//.test(url || "")) return "";
          var b = bridge();
          try { if (b && b.get_final_link) { var f = b.get_final_link(url); if (f) return String(f); } } catch (e) {}
          return url;
        }
        // the get_vod_info / get_series_info JSON text for the URL the app built
        window.loadvod_info = function (title, url) { return fetchText(url); };
        window.load_series_info = function (title, url) { return fetchText(url); };
        // the URL to play (the app plays its own URL when the answer holds no "http")
        window.vod_verify = function (title, url) { return finalLink(url); };
        window.live_verify = function (title, url) { return finalLink(url); };
        // clicks on views built from the config layout
        function get_action(action, id) {
          var b = bridge();
          if (b && b.showToast) b.showToast(action + ": " + id);
          return id;
        }
        window.get_action = get_action;
        try { var a = JSON.parse(bridge().getAccountInfo()); document.getElementById("infobar").textContent = "Account: " + a.username; } catch (e) {}
        </script>
        </body></html>
        """;

    /** settings.php: loaded in the app's settings WebView, whose bridge is window.Android. */
    private static final String SETTINGS_PAGE = """
        <!doctype html>
        <html><head><meta charset="utf-8"><title>BAYOS settings (stub)</title>
        <style>body{background:#202830;color:#eee;font-family:sans-serif;margin:24px} td{padding:2px 12px}
        button{font-size:18px;margin:6px;padding:8px 16px}</style></head>
        <body>
        <h2>Settings</h2>
        <table>{{QUERY}}
        <tr><td>app version</td><td id="version"></td></tr>
        <tr><td>username</td><td id="username"></td></tr>
        <tr><td>device id</td><td id="device"></td></tr>
        <tr><td>reset code</td><td id="reset"></td></tr>
        </table>
        <button id="web_on" onclick="call('enable_web_player')">Web player on</button>
        <button id="web_off" onclick="call('disable_web_player')">Web player off</button>
        <button id="clear" onclick="call('clear_cache')">Clear image cache</button>
        <button id="reload" onclick="call('retryConfigLoading')">Reload config</button>
        <button id="back" onclick="call('hideSettings'); call('show_home')">Back</button>
        <script>
        function call(name) { if (window.Android && Android[name]) Android[name](); }
        function get(name) { try { return window.Android ? String(Android[name]()) : ""; } catch (e) { return ""; } }
        document.getElementById("version").textContent = get("getVersion");
        document.getElementById("username").textContent = get("getUsername");
        document.getElementById("device").textContent = get("getDeviceId");
        document.getElementById("reset").textContent = get("getResetCode");
        </script>
        </body></html>
        """;
}
