/*
 * Stand-in for the CRM backend the app talks to (sales orders, customers, app users, salesmen and
 * teams, credit, wallets, quotes and products), which can't be had here. A small HTTP server that
 * answers each path the app calls, whatever the host (requests arrive through the JVM's proxy
 * setting, so the request line holds the absolute URL), with the envelope {"code","desc","data"}.
 * Its data lives in memory, loaded at start from seed.json (classpath resource, else the file
 * stubs/server/seed.json), and every answer is computed from that data and the request.
 * Start alone: java -cp <out>:gson-2.10.1.jar stubserver.StubServer [port]   (default 8089)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final int SUCCESS = 200;
    static final int LOGIN_INVALID = 401;

    /** One endpoint: answers the data of the envelope, or a FileBody. */
    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A refused request: its code and Chinese desc go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }

        Fail(String desc) {
            this(400, desc);
        }
    }

    /** A file answer (the quote exports). */
    static final class FileBody {
        final String type, name;
        final byte[] bytes;

        FileBody(String type, String name, byte[] bytes) {
            this.type = type;
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** The parameters of one request (query string and body) and its caller. */
    static final class Req {
        final Map<String, String> p;
        final Map<String, String> files;
        private final JsonObject caller;

        Req(Map<String, String> p, Map<String, String> files, JsonObject caller) {
            this.p = p;
            this.files = files;
            this.caller = caller;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        Integer i(String k) {
            return s(k) == null ? null : new BigDecimal(s(k)).intValue();
        }

        Long l(String k) {
            return s(k) == null ? null : new BigDecimal(s(k)).longValue();
        }

        BigDecimal d(String k) {
            return s(k) == null ? BigDecimal.ZERO : new BigDecimal(s(k));
        }

        /** A list filter: the JSON array in parameter k as strings, null when absent or empty. */
        Set<String> ids(String k) {
            return Db.ids(s(k));
        }

        String need(String k, String desc) {
            if (s(k) == null) {
                throw new Fail(desc);
            }
            return s(k);
        }

        JsonObject callerOrNull() {
            return caller;
        }

        JsonObject caller() {
            if (caller == null) {
                throw new Fail(LOGIN_INVALID, "登录已失效，请重新登录");
            }
            return caller;
        }
    }

    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Db db;
    private final HttpServer server;

    private StubServer(int port, Db db) throws IOException {
        this.db = db;
        new SalesmanApi(db, routes);
        new CustomerApi(db, routes);
        new AppUserApi(db, routes);
        new OrderApi(db, routes);
        new OfferApi(db, routes);
        new WorkApi(db, routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh seed data on port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        return new StubServer(port, new Db(new String(read(in != null ? in : new FileInputStream("stubs/server/seed.json")), StandardCharsets.UTF_8)));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub backend listening on port " + s.port());
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath().replaceAll("(%20|\\s)+$", "");
        Handler h = routes.get(path);
        if (h == null) {
            send(x, 404, "text/plain", null, "404".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (db) {
            try {
                Req q = parse(x, path);
                Object out = h.handle(q);
                if (out instanceof FileBody) {
                    FileBody f = (FileBody) out;
                    send(x, 200, f.type, f.name, f.bytes);
                } else {
                    envelope(x, 200, SUCCESS, "成功", out);
                }
            } catch (Fail f) {
                // a refused download must fail as a download, so it answers an HTTP error
                envelope(x, path.contains("/quote/quoteExport") ? 404 : 200, f.code, f.getMessage(), null);
            } catch (Exception e) {
                envelope(x, 200, 500, "服务器异常：" + e, null);
            }
        }
    }

    private Req parse(HttpExchange x, String path) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        form(p, x.getRequestURI().getRawQuery());
        String type = x.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(x.getRequestBody());
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher n = NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!n.find()) {
                    continue;
                }
                Matcher f = FILE.matcher(part.substring(0, head));
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                if (f.find()) {
                    files.put(n.group(1), f.group(1));
                } else {
                    p.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> m : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (!m.getValue().isJsonNull()) {
                        p.put(m.getKey(), m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : m.getValue().toString());
                    }
                }
            } else {
                form(p, text);
            }
        }
        String token = p.get("token");
        JsonObject caller = null;
        if (token != null && !token.isEmpty()) {
            Integer id = db.tokens.get(token);
            // a stale token left on the phone must not stop a new login
            if (id == null && !path.endsWith("/salesman/v1/login")) {
                throw new Fail(LOGIN_INVALID, "登录已失效，请重新登录");
            }
            caller = id == null ? null : db.salesman(id);
        }
        return new Req(p, files, caller);
    }

    private static void form(Map<String, String> p, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void envelope(HttpExchange x, int status, int code, String desc, Object data) throws IOException {
        JsonObject e = Db.obj("code", code, "desc", desc, "data", data);
        send(x, status, "application/json;charset=utf-8", null, OUT.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, String fileName, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        // the app's client doesn't retry, so it must not reuse a connection that the server closes while idle
        x.getResponseHeaders().set("Connection", "close");
        if (fileName != null) {
            x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        }
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
