/*
 * Runs a local HTTP server that answers with JSON built from the data in stubs/feed.json, loaded
 * once when start runs. Each request goes through handle, which parses the body as JSON and asks
 * route for a reply. The reply is sent with status 200, with 404 when route gives null, or with
 * 400 when parsing or routing throws a RuntimeException. route checks the POST search and share
 * paths first, then matches GET paths against the feed prefix, by exact string or by regex. It
 * builds replies from the loaded data through byId, newsPage, schedule and the on-air helpers.
 * showOnAir and songOnAir read the local clock, so their replies change from call to call.
 */
package org.belsarix.nilefm.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement, on 127.0.0.1 and a free port, for the servers the app calls and that can't be had
 * here: the station's feed API (AppModule.BASE_URL), the media share API (APIController.MEDIA_URL)
 * and the live video API (APIController.VIDEO_URL). It serves every path of Modules/APIModule from
 * the data in stubs/feed.json. start() points the api.url, media.url and video.url properties at
 * it, so it must run before the app's classes read them.
 */
public class FeedServer {
    private static final String FEED = "/feeds/json/v3/";
    private static final int NEWS_PAGE_SIZE = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final String base;

    private FeedServer(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    /**
     * Starts the server once for this JVM, unless api.url already points somewhere.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("api.url") != null) {
            return;
        }
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/feed.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FeedServer feed = new FeedServer(data, base);
        server.createContext("/", feed::handle);
        server.start();
        System.setProperty("api.url", base);
        System.setProperty("media.url", base);
        System.setProperty("video.url", base + "video/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getQuery(), GSON.fromJson(body, JsonObject.class));
            if (reply == null) {
                status = 404;
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = null;
        }
        byte[] bytes = (reply == null ? "{\"error\":" + status + "}" : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The reply for one request, or null for 404.
     */
    private JsonElement route(String method, String path, String query, JsonObject body) {
        Matcher m;
        if (method.equals("POST")) {
            if (path.equals("/v3/api/search/nile")) {
                return search(body.get("keyword").getAsString().toLowerCase());
            }
            if ((m = match("/public/v1/api/([^/]+)", path)) != null) {
                JsonObject share = new JsonObject();
                share.addProperty("url", base + "share/" + m.group(1) + "/" + body.get("feed_id").getAsInt());
                return share;
            }
            return null;
        }
        if (path.equals("/video/viewing_info")) {
            JsonObject stream = new JsonObject();
            stream.add("stream_url", data.get("stream_url"));
            return stream;
        }
        if (path.equals(FEED + "shows/show_nile/all")) {
            return data.get("shows");
        }
        if (path.equals(FEED + "presenters/show_nile/all")) {
            return data.get("presenters");
        }
        if (path.equals(FEED + "videoalbums/show_nile")) {
            return data.get("video_albums");
        }
        if (path.equals(FEED + "nowplaying/nilefm")) {
            return songOnAir();
        }
        if (path.equals(FEED + "shows/nowplaying/show_nile")) {
            return showOnAir();
        }
        if (path.equals(FEED + "news/show_nile")) {
            return newsPage(query == null ? 1 : Integer.parseInt(query.replaceFirst("^page=", "")));
        }
        if ((m = match(FEED + "news/([^/]+)", path)) != null) {
            return byId("news", m.group(1));
        }
        if ((m = match(FEED + "shows/show_nile/([^/]+)", path)) != null) {
            return byId("shows", m.group(1));
        }
        if ((m = match(FEED + "presenters/show_nile/([^/]+)", path)) != null) {
            return byId("presenters", m.group(1));
        }
        if ((m = match(FEED + "videoalbum/items/([^/]+)", path)) != null) {
            JsonArray album = byId("video_albums", m.group(1));
            return album == null ? null : album.get(0).getAsJsonObject().get("items");
        }
        if ((m = match(FEED + "schedule/show_nile/([^/]+)", path)) != null) {
            return schedule(LocalDate.parse(m.group(1)));
        }
        if ((m = match(FEED + "shows/([^/]+)/presenters", path)) != null) {
            return presentersOfShow(m.group(1));
        }
        if ((m = match(FEED + "presenters/([^/]+)/shows/show_nile", path)) != null) {
            return showsOfPresenter(m.group(1));
        }
        return null;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    /**
     * The one item with that id, as a list of one, or null when the id is unknown.
     */
    private JsonArray byId(String kind, String id) {
        for (JsonElement item : data.getAsJsonArray(kind)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonArray one = new JsonArray();
                one.add(item);
                return one;
            }
        }
        return null;
    }

    private JsonArray newsPage(int page) {
        JsonArray news = data.getAsJsonArray("news");
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * NEWS_PAGE_SIZE; i >= 0 && i < Math.min(news.size(), page * NEWS_PAGE_SIZE); i++) {
            result.add(news.get(i));
        }
        return result;
    }

    private JsonArray presentersOfShow(String showId) {
        JsonArray show = byId("shows", showId);
        if (show == null) {
            return null;
        }
        JsonArray result = new JsonArray();
        for (JsonElement presenterId : show.get(0).getAsJsonObject().getAsJsonArray("presenters")) {
            JsonObject presenter = byId("presenters", presenterId.getAsString()).get(0).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", presenter.get("id"));
            row.add("presenter_name_en", presenter.get("name_en"));
            row.add("presenter_name_ar", presenter.get("name_ar"));
            result.add(row);
        }
        return result;
    }

    private JsonArray showsOfPresenter(String presenterId) {
        if (byId("presenters", presenterId) == null) {
            return null;
        }
        JsonArray result = new JsonArray();
        for (JsonElement show : data.getAsJsonArray("shows")) {
            if (show.getAsJsonObject().getAsJsonArray("presenters").contains(new JsonPrimitive(presenterId))) {
                result.add(show);
            }
        }
        return result;
    }

    /**
     * The slots of each show on that date, in the order of the data. A slot that ends at or before
     * its start runs past midnight.
     */
    private JsonArray schedule(LocalDate date) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("shows")) {
            JsonObject show = element.getAsJsonObject();
            LocalDateTime start = date.atTime(LocalTime.parse(show.get("start").getAsString()));
            LocalDateTime end = date.atTime(LocalTime.parse(show.get("end").getAsString()));
            if (!end.isAfter(start)) {
                end = end.plusDays(1);
            }
            JsonObject slot = new JsonObject();
            slot.add("id", show.get("id"));
            slot.add("title_en", show.get("title_en"));
            slot.add("title_ar", show.get("title_ar"));
            slot.addProperty("start_time", start.format(TIME));
            slot.addProperty("end_time", end.format(TIME));
            result.add(slot);
        }
        return result;
    }

    /**
     * The slot that holds this moment, from yesterday's schedule (past midnight) or today's; an
     * empty list in a gap.
     */
    private JsonArray showOnAir() {
        LocalDateTime now = LocalDateTime.now();
        JsonArray slots = schedule(now.toLocalDate().minusDays(1));
        slots.addAll(schedule(now.toLocalDate()));
        JsonArray result = new JsonArray();
        for (JsonElement slot : slots) {
            String start = slot.getAsJsonObject().get("start_time").getAsString();
            String end = slot.getAsJsonObject().get("end_time").getAsString();
            if (!now.isBefore(LocalDateTime.parse(start, TIME)) && now.isBefore(LocalDateTime.parse(end, TIME))) {
                result.add(slot);
                break;
            }
        }
        return result;
    }

    /**
     * The songs play in a loop from midnight; the one on air is where the clock stands in it.
     */
    private JsonArray songOnAir() {
        JsonArray songs = data.getAsJsonArray("songs");
        int loop = 0;
        for (JsonElement song : songs) {
            loop += song.getAsJsonObject().get("seconds").getAsInt();
        }
        LocalTime now = LocalTime.now();
        int position = now.toSecondOfDay() % loop;
        JsonArray result = new JsonArray();
        for (JsonElement element : songs) {
            JsonObject song = element.getAsJsonObject();
            int seconds = song.get("seconds").getAsInt();
            if (position < seconds) {
                JsonObject playing = new JsonObject();
                playing.add("title", song.get("title"));
                playing.add("tweet", song.get("tweet"));
                playing.add("tweet_arabic", song.get("tweet_arabic"));
                playing.addProperty("started", now.minusSeconds(position).withNano(0).toString());
                result.add(playing);
                break;
            }
            position -= seconds;
        }
        return result;
    }

    /**
     * Every presenter, show, news story, video album and photo album whose English title holds
     * the keyword, ignoring case, each with its type.
     */
    private JsonObject search(String keyword) {
        String[][] kinds = {{"presenters", "presenter", "name_en", "name_ar"}, {"shows", "show_nile", "title_en", "title_ar"},
                {"news", "news_story", "title_en", "title_ar"}, {"video_albums", "video_album", "title_en", "title_ar"},
                {"photo_albums", "photo_album", "title_en", "title_ar"}};
        JsonArray results = new JsonArray();
        for (String[] kind : kinds) {
            for (JsonElement element : data.getAsJsonArray(kind[0])) {
                JsonObject item = element.getAsJsonObject();
                if (item.get(kind[2]).getAsString().toLowerCase().contains(keyword)) {
                    JsonObject result = new JsonObject();
                    result.add("id", item.get("id"));
                    result.addProperty("type", kind[1]);
                    result.add("title_en", item.get(kind[2]));
                    result.add("title_ar", item.get(kind[3]));
                    results.add(result);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }
}
