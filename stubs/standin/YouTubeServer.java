/*
 * Stand-in for the YouTube web endpoints that the app calls (www.youtube.com results, playlist,
 * channel and youtubei/v1 search|next|player, charts.youtube.com browse, the search suggestions,
 * the thumbnail hosts and the stream URLs), which can't be reached here. A small local HTTPS server
 * on 127.0.0.1:443 that answers from a catalogue JSON file (system property youtube.catalog),
 * really filtering and paging it, in the shapes that the app's own parsers read. It checks no key.
 * The JVM finds it through a hosts file and trusts it through a trust store that the build makes.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class YouTubeServer {
    /** Results per page, for searches and their continuations. */
    static final int PAGE = 5;
    /** The results-page filter (sp) for playlists; any other asks for videos. */
    static final String PLAYLIST_FILTER = "EgIQAw%3D%3D";
    private static HttpsServer server;

    private YouTubeServer() {
    }

    /**
     * Starts the server once per JVM, with the key store that system property standin.keystore
     * names (password standin.keystore.password). Each Robolectric sandbox loads this class anew,
     * so a system property marks the JVM's server.
     */
    public static synchronized void start() throws Exception {
        if (server != null || Boolean.getBoolean("standin.youtube.started")) {
            return;
        }
        char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", YouTubeServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        server = https;
        System.setProperty("standin.youtube.started", "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(exchange.getRequestMethod()) ? body(exchange.getRequestBody()) : new JsonObject();
            Catalogue catalogue = Catalogue.read();
            if (host.endsWith("ytimg.com") || host.endsWith("ggpht.com")) {
                // Every path on the thumbnail hosts gets a 200 with a generated 16x9 PNG, even
                // under the .jpg names that thumbnail builds. The real hosts serve JPEG pictures
                // there.
                send(exchange, 200, "image/png", image(path));
            } else if (host.endsWith("googlevideo.com")) {
                JsonObject track = catalogue.track(query.get("id"));
                if (track == null) {
                    send(exchange, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The body is the text from audio, sent as audio/mp4. Real googlevideo streams
                    // for itag 140 carry AAC audio in MP4, so no decoder can play these bytes;
                    // only their length and content can be checked.
                    send(exchange, 200, "audio/mp4", audio(query.get("id")));
                }
            } else if (host.startsWith("suggestqueries")) {
                sendText(exchange, "text/javascript", suggest(catalogue, query.getOrDefault("q", "")));
            } else if (host.startsWith("charts.")) {
                sendJson(exchange, artist(catalogue, body));
            } else if (path.equals("/results") && !query.containsKey("pbj")) {
                sendText(exchange, "text/html", resultsPage());
            } else if (path.equals("/results")) {
                String kind = PLAYLIST_FILTER.equals(query.get("sp")) ? "p" : "v";
                sendJson(exchange, obj("response", obj("contents", obj("twoColumnSearchResultsRenderer",
                        obj("primaryContents", search(catalogue, kind, query.getOrDefault("search_query", ""), 0))))));
            } else if (path.equals("/youtubei/v1/search")) {
                // A continuation token here is the URL-safe Base64 of kind, offset and query,
                // joined by newlines, as search makes it. Real tokens are opaque, and a token not
                // made by search ends in the 500 answer. The split stops at three parts, so a
                // query that holds newlines stays whole.
                String[] token = new String(Base64.getUrlDecoder().decode(body.get("continuation").getAsString()),
                        StandardCharsets.UTF_8).split("\n", 3);
                JsonObject page = search(catalogue, token[0], token[2], Integer.parseInt(token[1]));
                sendJson(exchange, obj("onResponseReceivedCommands", arr(obj("appendContinuationItemsAction",
                        obj("continuationItems", page.getAsJsonObject("sectionListRenderer").get("contents"))))));
            } else if (path.equals("/youtubei/v1/next")) {
                sendJson(exchange, related(catalogue, body.get("videoId").getAsString()));
            } else if (path.equals("/youtubei/v1/player")) {
                sendJson(exchange, player(catalogue, body.get("videoId").getAsString()));
            } else if (path.equals("/playlist")) {
                JsonObject playlist = catalogue.playlist(query.get("list"));
                if (playlist == null) {
                    send(exchange, 404, "text/plain", "no such playlist".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(exchange, playlist(catalogue, playlist));
                }
            } else if (path.startsWith("/channel/")) {
                sendJson(exchange, channel(catalogue, path.split("/")[2]));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Results for words of a query: videos (v) or playlists (p), a page from offset on. */
    private static JsonObject search(Catalogue catalogue, String kind, String q, int offset) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : kind.equals("p") ? catalogue.playlists : catalogue.tracks) {
            if (matches(item, q)) {
                matches.add(item);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + PAGE); i++) {
            items.add(kind.equals("p") ? lockup(catalogue, matches.get(i)) : videoRenderer(matches.get(i)));
        }
        JsonArray contents = arr(obj("itemSectionRenderer", obj("contents", items)));
        if (offset + PAGE < matches.size()) {
            String token = Base64.getUrlEncoder().encodeToString(
                    (kind + "\n" + (offset + PAGE) + "\n" + q).getBytes(StandardCharsets.UTF_8));
            contents.add(obj("continuationItemRenderer", obj("continuationEndpoint",
                    obj("continuationCommand", obj("token", token)))));
        }
        return obj("sectionListRenderer", obj("contents", contents));
    }

    /** Every word of the query is in the item's title, channel or description, in any case. */
    static boolean matches(JsonObject item, String q) {
        String text = (str(item, "title") + " " + str(item, "channelTitle") + " " + str(item, "description")).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("[\\s+]+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject lockup(Catalogue catalogue, JsonObject playlist) {
        JsonArray ids = playlist.getAsJsonArray("videoIds");
        String cover = ids.size() > 0 ? Catalogue.thumbnail(catalogue.track(ids.get(0).getAsString())) : "https://i.ytimg.com/img/no_thumbnail.jpg";
        JsonObject image = obj("image", obj("sources", arr(obj("url", cover))));
        JsonObject line = obj("metadataParts", arr(obj("text",
                obj("content", str(playlist, "description") + " · " + ids.size() + " videos"))));
        return obj("lockupViewModel", obj(
                "contentId", str(playlist, "playlistId"),
                "contentImage", obj("collectionThumbnailViewModel", obj("primaryThumbnail", obj("thumbnailViewModel", image))),
                "metadata", obj("lockupMetadataViewModel", obj(
                        "title", obj("content", str(playlist, "title")),
                        "metadata", obj("contentMetadataViewModel", obj("metadataRows", arr(line)))))));
    }

    private static JsonObject videoRenderer(JsonObject track) {
        return obj("videoRenderer", obj(
                "videoId", str(track, "videoId"),
                "title", obj("runs", arr(obj("text", str(track, "title")))),
                "thumbnail", obj("thumbnails", arr(obj("url", Catalogue.thumbnail(track)))),
                "ownerText", obj("runs", arr(obj("text", str(track, "channelTitle")))),
                "lengthText", obj("simpleText", str(track, "duration")),
                "viewCountText", obj("simpleText", str(track, "viewCount"))));
    }

    /** The same channel's tracks first, then the others; the seed track is left out. */
    private static JsonObject related(Catalogue catalogue, String videoId) {
        JsonObject seed = catalogue.track(videoId);
        Set<JsonObject> ordered = new LinkedHashSet<>();
        for (JsonObject track : catalogue.tracks) {
            if (seed != null && str(track, "channelTitle").equals(str(seed, "channelTitle"))) {
                ordered.add(track);
            }
        }
        ordered.addAll(catalogue.tracks);
        JsonArray results = new JsonArray();
        for (JsonObject track : ordered) {
            if (!str(track, "videoId").equals(videoId)) {
                results.add(obj("compactVideoRenderer", obj(
                        "videoId", str(track, "videoId"),
                        "title", obj("simpleText", str(track, "title")),
                        "thumbnail", obj("thumbnails", arr(obj("url", Catalogue.thumbnail(track)))),
                        "longBylineText", obj("runs", arr(obj("text", str(track, "channelTitle")))),
                        "lengthText", obj("simpleText", str(track, "duration")),
                        "viewCountText", obj("simpleText", str(track, "viewCount")))));
            }
        }
        return obj("contents", obj("twoColumnWatchNextResults", obj("secondaryResults",
                obj("secondaryResults", obj("results", results)))));
    }

    private static JsonObject player(Catalogue catalogue, String videoId) {
        JsonObject track = catalogue.track(videoId);
        if (track == null) {
            return obj("playabilityStatus", obj("status", "ERROR", "reason", "Video unavailable"));
        }
        byte[] audio = audio(videoId);
        // The answer lists one adaptive format, itag 140, with a plain url and no signature
        // cipher. A real player answer lists several formats. Its contentLength is 16384, the
        // length of the bytes that audio builds and that the stream host serves for the same id.
        return obj("playabilityStatus", obj("status", "OK"),
                "videoDetails", obj("videoId", videoId, "title", str(track, "title"), "author", str(track, "channelTitle")),
                "streamingData", obj("adaptiveFormats", arr(obj(
                        "itag", 140,
                        "url", "https://redirector.googlevideo.com/videoplayback?id=" + enc(videoId) + "&itag=140",
                        "mimeType", "audio/mp4; codecs=\"mp4a.40.2\"",
                        "bitrate", 131072,
                        "contentLength", String.valueOf(audio.length)))));
    }

    private static JsonObject playlist(Catalogue catalogue, JsonObject playlist) {
        JsonArray videos = new JsonArray();
        for (JsonElement id : playlist.getAsJsonArray("videoIds")) {
            JsonObject track = catalogue.track(id.getAsString());
            if (track != null) {
                videos.add(obj("playlistVideoRenderer", obj(
                        "videoId", str(track, "videoId"),
                        "title", obj("runs", arr(obj("text", str(track, "title")))),
                        "thumbnail", obj("thumbnails", arr(obj("url", Catalogue.thumbnail(track)))),
                        "shortBylineText", obj("runs", arr(obj("text", str(track, "channelTitle")))),
                        "lengthText", obj("simpleText", str(track, "duration")))));
            }
        }
        return browse(arr(obj("playlistVideoListRenderer", obj("contents", videos))));
    }

    private static JsonObject channel(Catalogue catalogue, String channelId) {
        JsonArray items = new JsonArray();
        for (JsonObject track : catalogue.tracks) {
            if (str(track, "channelId").equals(channelId)) {
                items.add(videoRenderer(track));
            }
        }
        return browse(items);
    }

    /** A browse page (a playlist's, a channel's) whose one section holds these items. */
    private static JsonObject browse(JsonArray items) {
        JsonObject section = obj("sectionListRenderer", obj("contents", arr(obj("itemSectionRenderer", obj("contents", items)))));
        JsonObject tab = obj("tabRenderer", obj("content", section));
        return obj("response", obj("contents", obj("twoColumnBrowseResultsRenderer", obj("tabs", arr(tab)))));
    }

    /** The charts' top tracks of the artist whose id the browse query names. */
    private static JsonObject artist(Catalogue catalogue, JsonObject body) {
        String artistId = query(body.get("query").getAsString()).get("entity_params_id");
        JsonArray views = new JsonArray();
        for (JsonObject artist : catalogue.artists) {
            if (str(artist, "id").equals(artistId)) {
                for (JsonElement id : artist.getAsJsonArray("videoIds")) {
                    JsonObject track = catalogue.track(id.getAsString());
                    if (track != null) {
                        views.add(obj("id", str(track, "videoId"), "title", str(track, "title"),
                                "thumbnail", obj("thumbnails", arr(obj("url", Catalogue.thumbnail(track)))),
                                "channelName", str(track, "channelTitle"), "videoDuration", str(track, "duration"),
                                "viewCount", str(track, "viewCount")));
                    }
                }
            }
        }
        return obj("contents", obj("sectionListRenderer", obj("contents", arr(obj("musicAnalyticsSectionRenderer",
                obj("content", obj("videos", arr(obj("videoViews", views)))))))));
    }

    /** The JSONP of the suggestions: titles and channels that contain the query, at most ten. */
    private static String suggest(Catalogue catalogue, String q) {
        Set<String> suggestions = new LinkedHashSet<>();
        for (JsonObject track : catalogue.tracks) {
            for (String text : Arrays.asList(str(track, "title"), str(track, "channelTitle"))) {
                if (!q.isEmpty() && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)) && suggestions.size() < 10) {
                    suggestions.add(text.toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String s : suggestions) {
            list.add(arr(s, 0, new JsonArray()));
        }
        return "window.google.ac.h(" + new Gson().toJson(arr(q, list, obj("k", 1))) + ")";
    }

    /** The results page as HTML, with the key that the app takes from it near the page's end. */
    private static String resultsPage() {
        // The key is a fixed string, and no request is checked against it.
        String config = "{\"INNERTUBE_API_KEY\":\"local-stand-in-key\",\"INNERTUBE_CLIENT_NAME\":\"WEB\"";
        return "<!DOCTYPE html><html><head><script>ytcfg.set(" + config + "});</script></head><body></body></html>";
    }

    /** The stand-in's audio: text that names the track, repeated to 16 KiB. */
    static byte[] audio(String videoId) {
        byte[] line = ("stand-in audio of " + videoId + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[16 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    /** A small solid picture, its colour taken from the path so that pictures differ. */
    private static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                picture.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        sendText(exchange, "application/json", json.toString());
    }

    private static void sendText(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return object;
    }

    private static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(json(value));
        }
        return array;
    }

    private static JsonElement json(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value);
    }

    /** The catalogue file: tracks, playlists (videoIds) and artists (id, videoIds). */
    static final class Catalogue {
        final List<JsonObject> tracks = new ArrayList<>();
        final List<JsonObject> playlists = new ArrayList<>();
        final List<JsonObject> artists = new ArrayList<>();

        /** Read for each request, so that the catalogue may change while the server runs. */
        static Catalogue read() throws IOException {
            Catalogue catalogue = new Catalogue();
            String file = System.getProperty("youtube.catalog");
            if (file != null) {
                try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    add(root, "tracks", catalogue.tracks);
                    add(root, "playlists", catalogue.playlists);
                    add(root, "artists", catalogue.artists);
                }
            }
            return catalogue;
        }

        private static void add(JsonObject root, String key, List<JsonObject> list) {
            if (root.has(key)) {
                for (JsonElement element : root.getAsJsonArray(key)) {
                    list.add(element.getAsJsonObject());
                }
            }
        }

        JsonObject track(String videoId) {
            for (JsonObject track : tracks) {
                if (str(track, "videoId").equals(videoId)) {
                    return track;
                }
            }
            return null;
        }

        JsonObject playlist(String playlistId) {
            for (JsonObject playlist : playlists) {
                if (str(playlist, "playlistId").equals(playlistId)) {
                    return playlist;
                }
            }
            return null;
        }

        static String thumbnail(JsonObject track) {
            return track == null ? "https://i.ytimg.com/img/no_thumbnail.jpg"
                    : "https://i.ytimg.com/vi/" + enc(str(track, "videoId")) + "/hqdefault.jpg";
        }
    }
}
