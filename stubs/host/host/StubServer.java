package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;

import org.weldatro.phone.reverse_phone_lookup.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement, on this machine, for the two servers the app calls and that can't be had here:
 * the mailing-list API (POST /api/v3.1/subscribers/{listId}.json with Basic authorization of
 * "API key:x") and the suggested-apps feed (stubs/host/feed.json and its thumbnail).
 */
public class StubServer {
    private static final Pattern SUBSCRIBE = Pattern.compile("/api/v3\\.1/subscribers/([^/]+)\\.json");
    /**
     * In this stub the address is found by a regex rather than by parsing JSON. A value with an
     * escaped quote is cut off at that quote, where a JSON parser on the real service would read
     * the whole string.
     */
    private static final Pattern EMAIL_FIELD = Pattern.compile("\"emailAddress\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final HttpServer server;
    private final String apiKey;
    private final Map<String, Set<String>> lists = new ConcurrentHashMap<>();
    private volatile byte[] feed;

    public StubServer(int port, String listId, String apiKey) throws IOException {
        this.apiKey = apiKey;
        lists.put(listId, ConcurrentHashMap.newKeySet());
        feed = Files.readAllBytes(Paths.get("stubs/host/feed.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v3.1/subscribers/", this::subscribe);
        server.createContext("/suggested_applications.json", exchange -> send(exchange, 200, feed));
        server.createContext("/feed_thumbnail.png", exchange ->
                send(exchange, 200, Files.readAllBytes(Paths.get("stubs/host/feed_thumbnail.png"))));
        server.start();
    }

    /** Starts at the port of the app's campaign_monitor_url, with the app's list id and API key. */
    public static StubServer forApp(Context context) throws IOException {
        return new StubServer(URI.create(context.getString(R.string.campaign_monitor_url)).getPort(),
                context.getString(R.string.campaign_monitor_list_id),
                context.getString(R.string.campaign_monitor_api_key));
    }

    /** Serves other settings at the feed's address. */
    public void setFeed(String json) {
        feed = json.getBytes(StandardCharsets.UTF_8);
    }

    /** The addresses subscribed to a list. */
    public Set<String> subscribers(String listId) {
        return lists.get(listId);
    }

    public void stop() {
        server.stop(0);
    }

    private void subscribe(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String expected = "Basic " + Base64.getEncoder()
                .encodeToString((apiKey + ":x").getBytes(StandardCharsets.UTF_8));
        Matcher path = SUBSCRIBE.matcher(exchange.getRequestURI().getPath());
        Matcher field = EMAIL_FIELD.matcher(body);
        if (!"POST".equals(exchange.getRequestMethod()) || !path.matches()) {
            send(exchange, 404, "{\"Message\":\"Not found\"}");
        } else if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{\"Message\":\"Invalid API key\"}");
        } else if (!lists.containsKey(path.group(1))) {
            send(exchange, 404, "{\"Message\":\"Invalid ListID\"}");
        } else if (!field.find() || !EMAIL.matcher(field.group(1)).matches()) {
            send(exchange, 400, "{\"Message\":\"Invalid Email Address\"}");
        } else {
            lists.get(path.group(1)).add(field.group(1));
            send(exchange, 201, "\"" + field.group(1) + "\"");
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] content) throws IOException {
        exchange.sendResponseHeaders(status, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
