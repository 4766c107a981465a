// Stand-in for the SDK maker's servers (config, passport, payment, log agent, push, share links): one small HTTP
// server on 127.0.0.1. Each part registers its paths; the data of the games it serves is in example/server.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    public static final int PORT = Integer.getInteger("backend.port", 80);
    /** The SDK checks the network by opening a connection to its config host's port 443. */
    public static final int PING_PORT = Integer.getInteger("backend.pingPort", 443);
    public static final String DATA = System.getProperty("backend.data", "example/server");
    private static BackendServer instance;
    private static boolean running;
    private final HttpServer http;

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once in this process and returns it. */
    public static synchronized BackendServer start() {
        if (!running) {
            running = true;
            try {
                instance = new BackendServer();
                new ConfigPart().register(instance);
                new LogAgentPart().register(instance);
                new PassportPart().register(instance);
                new PaymentPart().register(instance);
                new PushPart().register(instance);
                new SocialPart().register(instance);
                instance.http.start();
                java.net.ServerSocket ping = new java.net.ServerSocket(PING_PORT, 50, java.net.InetAddress.getByName("127.0.0.1"));
                Thread accept = new Thread(() -> {
                    while (true) {
                        try {
                            ping.accept().close();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }, "backend-ping");
                accept.setDaemon(true);
                accept.start();
                log("listening on " + url());
            } catch (java.net.BindException e) {
                log("already listening on " + url()); // started by another class loader of this process
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static String url() {
        return PORT == 80 ? "http://127.0.0.1" : "http://127.0.0.1:" + PORT;
    }

    public static void log(String text) {
        System.out.println("[server] " + text);
    }

    public void handle(String pathPrefix, Handler handler) {
        http.createContext(pathPrefix, exchange -> {
            Reply reply;
            try {
                reply = handler.handle(new Req(exchange));
            } catch (Exception e) {
                log(pathPrefix + " failed: " + e);
                reply = new Reply(500, e.toString(), "text/plain");
            }
            byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The games the server knows: example/server/games.json, game id → {"game_key", "package"}. */
    public static JsonObject games() throws IOException {
        return JsonParser.parseString(read("games.json")).getAsJsonObject();
    }

    public static String gameKey(String gameId) throws IOException {
        JsonObject game = games().getAsJsonObject(gameId);
        return game == null ? null : game.get("game_key").getAsString();
    }

    /** A data file of example/server, with ${server} replaced by this server's address. */
    public static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA, name)), StandardCharsets.UTF_8).replace("${server}", url());
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's scheme: AES-128/ECB/PKCS5 with the MD5 of the key text, Base64. */
    public static String encryptAES(String plain, String keyText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** "FP <game_id>:md5(values in key order joined by '#', then the game key)". */
    public static String signV3(Map<String, String> params, String gameId, String gameKey) {
        StringBuilder text = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            text.append(value).append('#');
        }
        return "FP " + gameId + ":" + md5(text.append(gameKey).toString());
    }

    /** Checks the Authorization header against the request's parameters; returns the game id, or null. */
    public static String checkV3(Req req) throws IOException {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("FP ") || !auth.contains(":")) {
            return null;
        }
        String gameId = auth.substring(3, auth.indexOf(':'));
        String key = gameKey(gameId);
        return key != null && auth.equals(signV3(req.form(), gameId, key)) ? gameId : null;
    }

    public static class Req {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        private final byte[] body;
        private Map<String, String> form;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }

        public byte[] bytes() {
            return body;
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String query(String name) {
            return parse(exchange.getRequestURI().getRawQuery()).get(name);
        }

        /** The url-encoded body, or the query when the body isn't a form. */
        public Map<String, String> form() {
            if (form == null) {
                String type = header("Content-Type");
                form = parse(type != null && type.contains("x-www-form-urlencoded") ? body() : exchange.getRequestURI().getRawQuery());
            }
            return form;
        }

        public JsonObject json() {
            return JsonParser.parseString(body()).getAsJsonObject();
        }

        private static Map<String, String> parse(String text) {
            Map<String, String> map = new LinkedHashMap<>();
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return map;
        }
    }

    public static class Reply {
        final int status;
        final String body;
        final String type;

        public Reply(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(Object json) {
            return new Reply(200, json.toString(), "application/json");
        }

        public static Reply status(int status, String text) {
            return new Reply(status, text, "text/plain");
        }

        /** {"status":0,"error":{"code":code,"msg":msg}} */
        public static Reply error(int code, String msg) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("msg", msg);
            JsonObject json = new JsonObject();
            json.addProperty("status", 0);
            json.add("error", error);
            return json(json);
        }
    }

    static List<String> moduleNames() throws IOException {
        try (var files = Files.list(Paths.get(DATA, "modules"))) {
            return files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .map(n -> n.substring(0, n.length() - 5)).sorted().toList();
        }
    }
}
