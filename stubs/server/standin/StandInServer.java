package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP backend and the outside hosts its api classes name: a small server on the JDK's
 * com.sun.net.httpserver. Requests reach it by path (the app's setting {@code muslim.server} replaces the scheme,
 * host and port of every request URL). Each area of the app is one handler class in this folder that registers
 * its routes in its constructor and answers from its seed data, stubs/server/data/&lt;area&gt;.json, and from
 * the state it keeps in memory for this started server.
 */
public final class StandInServer {
    /** The areas, one handler class each: an area joins by adding its constructor here. */
    private static final List<Consumer<StandInServer>> AREAS = Arrays.asList(
            MainArea::new,
            ChannelArea::new,
            TasbihArea::new,
            CardsArea::new,
            QuranArea::new,
            AzkarArea::new,
            NotificationsArea::new,
            TodayArea::new,
            QiblaArea::new);

    /** Answers a request: a String or byte[] is sent as it is, null is 404, anything else is sent as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its path without the leading '/', its query, the {name} parts of its route and its body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Call(String method, String path, String query, String body) throws IOException {
            this.method = method;
            this.path = path;
            this.body = body;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                this.query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }

        public String query(String name) {
            return query.get(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher name = Pattern.compile("\\{(\\w+)}|\\*").matcher(path);
            while (name.find()) names.add(name.group(1) == null ? "*" : name.group(1));
            this.pattern = Pattern.compile(path.replace(".", "\\.").replaceAll("\\{\\w+}", "([^/]+)").replace("*", "(.*)"));
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at that port (0: a free one) with fresh state from the seed data. */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        AREAS.forEach(area -> area.accept(standIn));
        standIn.server.createContext("/", standIn::serve);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's setting, e.g. http://127.0.0.1:8080/. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers {@code method path}; path is relative ("video/{videoId}/like/"), {name} matches one part, * the rest. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Serves small placeholder files (images as real images) for downloads under that path prefix. */
    public void files(String prefix) {
        route("GET", prefix + "*", call -> placeholder(call.path));
    }

    /** A fresh copy of an area's seed data, stubs/server/data/&lt;area&gt;.json. */
    public JSONObject seed(String area) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", area + ".json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The records of that language (their lang_type), or of the app's fallback language, ar_IL, when it has none. */
    static JSONArray ofLanguage(JSONArray records, String language) {
        JSONArray found = records.stream().filter(record -> Objects.equals(language, ((JSONObject) record).getString("lang_type")))
                .collect(Collectors.toCollection(JSONArray::new));
        return found.isEmpty() && !"ar_IL".equals(language) ? ofLanguage(records, "ar_IL") : found;
    }

    private static byte[] placeholder(String path) throws IOException {
        String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (!Arrays.asList("png", "jpg", "jpeg", "gif").contains(type)) return ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(path.hashCode() & 0x7f7f7f));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, type.equals("jpeg") ? "jpg" : type, bytes);
        return bytes.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] reply;
        try {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath().substring(1),
                    exchange.getRequestURI().getRawQuery(), new String(readAll(exchange), StandardCharsets.UTF_8));
            Object answer = null;
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(call.path);
                if (!route.method.equals(call.method) || !matcher.matches()) continue;
                for (int i = 0; i < route.names.size(); i++) call.params.put(route.names.get(i), matcher.group(i + 1));
                answer = route.handler.handle(call);
                break;
            }
            if (answer == null) code = 404;
            reply = answer == null ? ("no " + call.method + " " + call.path).getBytes(StandardCharsets.UTF_8)
                    : answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            String type = answer instanceof byte[] ? URLConnection.guessContentTypeFromName(call.path) : "application/json; charset=UTF-8";
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
