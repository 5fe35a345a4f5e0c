// Stand-in for the shop's REST server (WebServiceSettings) and the library's push host
// (ConfigConstants.PUSH_NOTIFICATION_HOST), which cannot be had here: a small HTTP server on
// loopback that keeps its state in memory and answers in the JSON shapes the app's DTOs read.
//
//   POST /v01/users                  register: a new user with a new id and api key
//   POST /v01/users/refreshconfig    the user of the "Authorization: Token <key>" header, updated
//                                    from the body; an unknown key is refused (401)
//   GET  /v01/newsitems/readcurrent  the current news item (204 when there is none)
//   GET  /v01/barcodes/readcurrent   the current barcode (204 when there is none)
//   GET  /v01/barcodes/validate      true only for barcode_number equal to the current barcode
//   POST /v01/orders                 the order, stored
//   POST /pushservice/{Register,Update,Confirm,checkin}   recorded
//   GET  /images/<name>              an image put there with setImage
// A JSON reply is gzip-compressed for a client that accepts gzip.
//
// The admin controls (setNews, setBarcode, setAdminLevel, setImage) and the read-outs are the
// stand-in's own.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class ShopServer {
    private static final String[] SERVER_OWNED = {"id", "api_key", "admin_level"};

    private final HttpServer http;
    private final Map<String, JsonObject> usersByKey = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<String> pushCalls = new ArrayList<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private JsonObject newsItem;
    private JsonObject barcode;
    private int nextId = 1;

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v01/", this::shop);
        http.createContext("/pushservice/", this::push);
        http.createContext("/images/", this::image);
    }

    /** Starts a server on a free loopback port. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** host:port, for WebServiceSettings and ConfigConstants.PUSH_NOTIFICATION_HOST. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- admin controls ----

    /** Sets the current news item; headlines are ';'-separated. */
    public synchronized void setNews(String headlines) {
        newsItem = new JsonObject();
        newsItem.addProperty("id", String.valueOf(nextId++));
        newsItem.addProperty("news1", headlines);
    }

    public synchronized void setBarcode(String number) {
        barcode = new JsonObject();
        barcode.addProperty("id", String.valueOf(nextId++));
        barcode.addProperty("barcode_number", number);
    }

    public synchronized void setAdminLevel(String userId, int level) {
        user(userId).addProperty("admin_level", level);
    }

    /** Serves the image at /images/name. */
    public synchronized void setImage(String name, byte[] image) {
        images.put(name, image);
    }

    // ---- read-outs ----

    /** The user with that id, or null. */
    public synchronized JsonObject user(String id) {
        for (JsonObject user : usersByKey.values()) {
            if (user.get("id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** "METHOD /path?query body" of each push host call, in order. */
    public synchronized List<String> pushCalls() {
        return new ArrayList<>(pushCalls);
    }

    // ---- the shop's API ----

    private synchronized void shop(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v01/".length());
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("users")) {
                JsonObject user = body(exchange);
                user.addProperty("id", String.valueOf(usersByKey.size() + 1));
                user.addProperty("api_key", UUID.randomUUID().toString());
                user.addProperty("admin_level", 0);
                usersByKey.put(user.get("api_key").getAsString(), user);
                reply(exchange, 200, wrap("user", user));
            } else if (method.equals("POST") && path.equals("users/refreshconfig")) {
                JsonObject user = usersByKey.get(token(exchange));
                if (user == null) {
                    reply(exchange, 401, null);
                    return;
                }
                for (Map.Entry<String, JsonElement> field : body(exchange).entrySet()) {
                    if (!List.of(SERVER_OWNED).contains(field.getKey())) {
                        user.add(field.getKey(), field.getValue());
                    }
                }
                reply(exchange, 200, wrap("user", user));
            } else if (method.equals("GET") && path.equals("newsitems/readcurrent")) {
                reply(exchange, newsItem == null ? 204 : 200, wrap("newsitem", newsItem));
            } else if (method.equals("GET") && path.equals("barcodes/readcurrent")) {
                reply(exchange, barcode == null ? 204 : 200, wrap("barcode", barcode));
            } else if (method.equals("GET") && path.equals("barcodes/validate")) {
                String scanned = query(exchange).get("barcode_number");
                boolean valid = barcode != null && barcode.get("barcode_number").getAsString().equals(scanned);
                reply(exchange, 200, new JsonPrimitive(valid));
            } else if (method.equals("POST") && path.equals("orders")) {
                JsonObject order = body(exchange);
                orders.add(order.getAsJsonObject("order"));
                reply(exchange, 200, order);
            } else {
                reply(exchange, 404, null);
            }
        } catch (RuntimeException badRequest) {
            reply(exchange, 400, null);
        }
    }

    private synchronized void push(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        pushCalls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        reply(exchange, 200, null);
    }

    private synchronized void image(HttpExchange exchange) throws IOException {
        byte[] image = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image == null ? new byte[0] : image);
        }
    }

    // ---- helpers ----

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The key of an "Authorization: Token <key>" header, or null. */
    private static String token(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Token ") ? authorization.substring(6) : null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(key, value);
        return wrapper;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json == null || status == 204 ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (bytes.length > 0 && accepted != null && accepted.contains("gzip")) {
            // As a real server does, a client that accepts gzip gets the reply compressed.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
