/*
 * Stand-in for the app's news feed web service, which can't be had here. It serves the four
 * paths of APIInterface on loopback from its own data file, stubs/feed/feed.json, read at start:
 * sites.php, categories.php?site_path=, newsbysite.php?site_path= and
 * newsbysitenew.php?site_path=&page=&category= (PAGE_SIZE items a page, from page 1; a page
 * past the end is an empty list). A relative image path in the data is answered as a URL on this
 * server, which serves the files beside the data file. start() points APIClient at it through
 * the system property feed.baseurl.
 */
package feedstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class FeedServer {

    public static final int PAGE_SIZE = 10;
    private static final Path DIR = Paths.get("stubs", "feed");

    private static HttpServer server;
    private static JsonObject data;
    private static int port;
    private static String baseUrl;

    private FeedServer() {
    }

    /** Starts the server once (again on the same port after stop()) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (Reader reader = Files.newBufferedReader(DIR.resolve("feed.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", FeedServer::handle);
            server.start();
            port = server.getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + port + "/";
            System.setProperty("feed.baseurl", baseUrl);
        }
        return baseUrl;
    }

    /** Closes the port, so that requests are refused until start() is called again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String site = query.getOrDefault("site_path", "");
            JsonObject body = new JsonObject();
            switch (path) {
                case "sites.php":
                    body.add("sites", data.get("sites"));
                    break;
                case "categories.php":
                case "newsbysite.php":
                case "newsbysitenew.php":
                    if (site.isEmpty()) {
                        send(exchange, 400, "text/plain", "site_path is missing".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    if (path.equals("categories.php")) {
                        JsonElement categories = data.getAsJsonObject("categories").get(site);
                        body.add("categories", categories == null ? new JsonArray() : categories);
                    } else {
                        body.add("news", news(site, path.equals("newsbysitenew.php") ? query : null));
                    }
                    break;
                default:
                    Path file = DIR.resolve(path).normalize();
                    if (!path.isEmpty() && file.startsWith(DIR) && Files.isRegularFile(file)) {
                        send(exchange, 200, "image/png", Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The site's items; with a paging query, only those of its category on its page. */
    private static JsonArray news(String site, Map<String, String> paging) {
        JsonArray all = data.getAsJsonObject("news").getAsJsonArray(site);
        JsonArray result = new JsonArray();
        if (all == null) {
            return result;
        }
        int first = 0;
        int last = Integer.MAX_VALUE;
        if (paging != null) {
            int page = Integer.parseInt(paging.getOrDefault("page", "1"));
            first = (page - 1) * PAGE_SIZE;
            last = first + PAGE_SIZE;
        }
        int index = 0;
        for (JsonElement element : all) {
            JsonObject item = element.getAsJsonObject();
            if (paging != null && !item.get("feed_post_category").getAsString().equals(paging.get("category"))) {
                continue;
            }
            if (index >= first && index < last) {
                item = item.deepCopy();
                String image = item.get("feed_post_image_path").getAsString();
                if (!image.isEmpty() && !image.contains("://")) {
                    item.addProperty("feed_post_image_path", baseUrl + image);
                }
                result.add(item);
            }
            index++;
        }
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
