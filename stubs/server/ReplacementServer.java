// Stand-in for the app's REST API server and the apps/games list service: one local HTTP server fed from stubs/server/data.json.
package server;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths under / are the REST API (base for -Dtooltapp.api), app and game under /tooltapp/ are the
 * apps/games list service (base for -Dtooltapp.apps), img/ serves a placeholder image and records
 * lists the POSTs received. "{server}" in the data stands for this server's own address. Run it
 * from the project folder, as the data file path is relative.
 */
@SuppressWarnings("unchecked")
public class ReplacementServer {
    static final int PAGE_SIZE = 12;
    // the app counts its notification pages in 15s (NotificationFragment.fetchWithLimit)
    static final int NOTIFICATION_PAGE_SIZE = 15;
    static final String DATA_FILE = "stubs/server/data.json";
    // a 1x1 grey PNG
    static final byte[] IMAGE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");

    private static HttpServer server;
    private static Map<String, Object> data;
    private static int startTime;
    private static final Map<Integer, Map<String, Object>> feeds = new LinkedHashMap<>();
    private static final Map<Integer, Object> products = new HashMap<>();
    private static final Map<Integer, Integer> views = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> posts = new LinkedHashMap<>();

    /**
     * Answer of an error status with a JSON object {"error": message}.
     */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Takes the port (0 or none = any free one) and prints the bound port and the two settings.
     */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + port + ": -Dtooltapp.api=http://127.0.0.1:" + port + "/ -Dtooltapp.apps=http://127.0.0.1:" + port + "/tooltapp/");
    }

    /**
     * Reads the data file afresh (views and records start over), listens on the loopback address
     * and returns the bound port. Feed times are counted from now: created_at = start - age.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        data = (Map<String, Object>) new JsonReader(Files.readString(Path.of(DATA_FILE))).value();
        startTime = (int) (System.currentTimeMillis() / 1000);
        feeds.clear();
        products.clear();
        views.clear();
        posts.clear();
        for (Object feed : (List<Object>) data.get("feeds")) {
            feeds.put(num(feed, "id"), (Map<String, Object>) feed);
            views.put(num(feed, "id"), num(feed, "views"));
        }
        for (Object product : (List<Object>) data.get("products")) {
            products.put(num(product, "id"), product);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ReplacementServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Current view count of a feed (the data's count plus the feed/view POSTs).
     */
    public static synchronized int views(int feedId) {
        return views.getOrDefault(feedId, 0);
    }

    /**
     * Params of each POST received on path ("feed/view", "user/register", "user/token") and of
     * each GET of a list ("feeds", "notifications"), oldest first.
     */
    public static synchronized List<Map<String, String>> posts(String path) {
        return new ArrayList<>(posts.getOrDefault(path, List.of()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        Object body;
        try {
            Map<String, List<String>> params = new HashMap<>();
            parseParams(exchange.getRequestURI().getRawQuery(), params);
            if (exchange.getRequestMethod().equals("POST")) {
                parseParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            synchronized (ReplacementServer.class) {
                body = answer(exchange.getRequestMethod() + " " + path, params);
            }
        } catch (Failure e) {
            status = e.status;
            body = Map.of("error", e.getMessage());
        } catch (IllegalArgumentException e) {
            status = 400;
            body = Map.of("error", "bad parameter: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = Map.of("error", String.valueOf(e));
        }
        byte[] bytes;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder json = new StringBuilder();
            write(body, json);
            bytes = json.toString().replace("{server}", "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object answer(String request, Map<String, List<String>> params) {
        int now = (int) (System.currentTimeMillis() / 1000);
        switch (request) {
            case "GET feeds":
            case "GET notifications": {
                record(request.substring(4), params);
                boolean notifications = request.endsWith("notifications");
                // date 0 asks for a new snapshot; otherwise the list as it was at date, which is echoed
                int date = intParam(params, "date", 0);
                int time = date != 0 ? date : now;
                int page = intParam(params, "page", 1);
                if (page < 1) {
                    throw new Failure(400, "page starts at 1");
                }
                List<Map<String, Object>> list = select(params, time, notifications ? intParam(params, "notificationType", 1) : 0);
                list.sort(order(intParam(params, "type", 0)));
                int size = notifications ? NOTIFICATION_PAGE_SIZE : PAGE_SIZE;
                return listAnswer(time, list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size())));
            }
            case "GET feeds/pull": {
                List<Map<String, Object>> list = select(params, now, 0);
                if (intParam(params, "type", 0) == 0) {
                    // top: the whole list up to the client's page again, in whole pages
                    list.sort(order(0));
                    list = list.subList(0, Math.min(intParam(params, "page", 1) * PAGE_SIZE, list.size() / PAGE_SIZE * PAGE_SIZE));
                } else {
                    // recent: the feeds published after date, oldest first, as the client puts each on top
                    int date = intParam(params, "date", 0);
                    list.removeIf(feed -> createdAt(feed) <= date);
                    list.sort(order(1).reversed());
                }
                return listAnswer(now, list);
            }
            case "GET feed/search": {
                String[] words = param(params, "title").toLowerCase(Locale.ROOT).trim().split("[^\\p{L}\\p{N}]+");
                if (words[0].isEmpty()) {
                    throw new Failure(400, "title is empty");
                }
                List<Map<String, Object>> list = select(params, now, 0);
                list.removeIf(feed -> !matches((String) feed.get("title"), words));
                list.sort(order(1));
                return listAnswer(now, list);
            }
            case "GET feed/detail": {
                List<String> ids = new ArrayList<>(params.getOrDefault("id[]", List.of()));
                ids.addAll(params.getOrDefault("id", List.of()));
                List<Object> results = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> feed = feeds.get(Integer.parseInt(id));
                    if (feed != null && createdAt(feed) <= now) {
                        results.add(detail(feed));
                    }
                }
                if (results.isEmpty()) {
                    throw new Failure(404, "no feed for id " + ids);
                }
                return Map.of("results", results);
            }
            case "POST feed/view": {
                int id = intParam(params, "feed_id", 0);
                if (!feeds.containsKey(id)) {
                    throw new Failure(404, "no feed " + id);
                }
                views.merge(id, 1, Integer::sum);
                record("feed/view", params);
                return Map.of("feed_id", id, "views", views.get(id));
            }
            case "GET ads/product":
                return Map.of("results", data.get("ads"));
            case "GET device/find": {
                // known by model, else by device code name; unknown gives an empty name
                Map<String, Object> devices = (Map<String, Object>) data.get("devices");
                Object name = devices.getOrDefault(param(params, "model"), devices.getOrDefault(param(params, "device"), ""));
                return Map.of("results", Map.of("deviceName", name));
            }
            case "POST user/register":
            case "POST user/token":
                record(request.substring(5), params);
                return Map.of();
            case "GET tooltapp/app":
                return data.get("apps");
            case "GET tooltapp/game":
                return data.get("games");
            case "GET records":
                return posts;
            default:
                if (request.startsWith("GET img/")) {
                    return IMAGE;
                }
                throw new Failure(404, "no such endpoint: " + request);
        }
    }

    /**
     * Feeds published by time, of the category asked (0 all), without games when excludeGames=1,
     * and of the notification type when it is not 0.
     */
    private static List<Map<String, Object>> select(Map<String, List<String>> params, int time, int notificationType) {
        int category = intParam(params, "category", 0);
        boolean excludeGames = param(params, "excludeGames").equals("1");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> feed : feeds.values()) {
            if (createdAt(feed) <= time && (category == 0 || num(feed, "category") == category)
                    && !(excludeGames && num(feed, "is_game") == 1)
                    && (notificationType == 0 || num(feed, "notification") == notificationType)) {
                list.add(feed);
            }
        }
        return list;
    }

    /**
     * type 1 (recent): newest first; otherwise (top): most viewed first, then newest.
     */
    private static Comparator<Map<String, Object>> order(int type) {
        Comparator<Map<String, Object>> recent = Comparator.comparingInt(feed -> -createdAt(feed));
        Comparator<Map<String, Object>> top = Comparator.comparingInt(feed -> -views.get(num(feed, "id")));
        return (type == 1 ? recent : top.thenComparing(recent)).thenComparingInt(feed -> -num(feed, "id"));
    }

    /**
     * True when every query word starts a word of the title.
     */
    private static boolean matches(String title, String[] words) {
        List<String> titleWords = List.of(title.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        for (String word : words) {
            if (titleWords.stream().noneMatch(titleWord -> titleWord.startsWith(word))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> listAnswer(int time, List<Map<String, Object>> list) {
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> feed : list) {
            results.add(Map.of("id", feed.get("id"), "updated_at", createdAt(feed), "isDeviceBased", num(feed, "notification") == 2));
        }
        return Map.of("time", time, "results", results);
    }

    private static Map<String, Object> detail(Map<String, Object> feed) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", feed.get("id"));
        result.put("updated_at", createdAt(feed));
        result.put("created_at", createdAt(feed));
        for (String key : List.of("title", "image", "content", "link", "is_game")) {
            result.put(key, feed.get(key));
        }
        result.put("source", ((Map<String, Object>) data.get("sources")).get(feed.get("source")));
        List<Object> feedProducts = new ArrayList<>();
        for (Object id : (List<Object>) feed.getOrDefault("products", List.of())) {
            feedProducts.add(products.get(((Number) id).intValue()));
        }
        result.put("products", feedProducts);
        return result;
    }

    private static int createdAt(Map<String, Object> feed) {
        return startTime - num(feed, "age");
    }

    private static int num(Object object, String key) {
        return ((Number) ((Map<String, Object>) object).getOrDefault(key, 0)).intValue();
    }

    private static void record(String path, Map<String, List<String>> params) {
        Map<String, String> values = new LinkedHashMap<>();
        params.forEach((key, list) -> values.put(key, list.get(0)));
        posts.computeIfAbsent(path, key -> new ArrayList<>()).add(values);
    }

    private static String param(Map<String, List<String>> params, String key) {
        return params.getOrDefault(key, List.of("")).get(0);
    }

    private static int intParam(Map<String, List<String>> params, String key, int absent) {
        return params.containsKey(key) ? Integer.parseInt(param(params, key)) : absent;
    }

    /**
     * Adds the pairs of a query string or form body (UTF-8); repeated keys keep every value.
     */
    private static void parseParams(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Writes maps, lists, strings, numbers, booleans and null as JSON.
     */
    static void write(Object value, StringBuilder out) {
        if (value instanceof Map) {
            String separator = "{";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
                separator = ",";
            }
            out.append(separator.equals("{") ? "{}" : "}");
        } else if (value instanceof List) {
            String separator = "[";
            for (Object item : (List<?>) value) {
                out.append(separator);
                write(item, out);
                separator = ",";
            }
            out.append(separator.equals("[") ? "[]" : "]");
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /**
     * Reads JSON: objects as LinkedHashMap, arrays as ArrayList, whole numbers as Long, other
     * numbers as Double.
     */
    static class JsonReader {
        final String text;
        int position;

        JsonReader(String text) {
            this.text = text;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char end = c == '{' ? '}' : ']';
                position++;
                while (next() != end) {
                    if (c == '{') {
                        String key = (String) value();
                        expect(':');
                        map.put(key, value());
                    } else {
                        list.add(value());
                    }
                    if (next() == ',') {
                        position++;
                    }
                }
                position++;
                return c == '{' ? map : list;
            } else if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (position++; (c = text.charAt(position++)) != '"'; ) {
                    if (c == '\\') {
                        c = text.charAt(position++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(position, position + 4), 16);
                            position += 4;
                        } else {
                            c = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
                        }
                    }
                    out.append(c);
                }
                return out.toString();
            }
            for (String word : List.of("true", "false", "null")) {
                if (text.startsWith(word, position)) {
                    position += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = position;
            while (position < text.length() && "+-.eE0123456789".indexOf(text.charAt(position)) >= 0) {
                position++;
            }
            String number = text.substring(start, position);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
        }

        /**
         * Skips white space and returns the next character without taking it.
         */
        private char next() {
            while (Character.isWhitespace(text.charAt(position))) {
                position++;
            }
            return text.charAt(position);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalStateException("JSON: '" + c + "' expected at " + position);
            }
            position++;
        }
    }
}
