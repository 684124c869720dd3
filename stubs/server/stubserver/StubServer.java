// Stand-in for the app's REST server and its SignalR hub: a small HTTP server on 127.0.0.1 that keeps its
// data in memory, seeded from seed.json beside this file. Tests and the README's start run it in-process on
// a free loopback port, where a front door hands WebSocket upgrades to the hub's WebSocket transport and
// every other connection to the HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One call: the parsed body (or null), the query parameters and the logged-in user (null on open paths). */
    public static final class Call {
        public final JsonElement body;
        public final Map<String, String> query;
        public final JsonObject user;

        Call(JsonElement body, Map<String, String> query, JsonObject user) {
            this.body = body;
            this.query = query;
            this.user = user;
        }

        public JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    static final Gson GSON = new Gson();

    public final JsonObject data;
    /** Crash reports received on api/v1/log/logException. */
    public final List<JsonObject> exceptionLogs = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> openRoutes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    /** The address the app is given. */
    private final ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    /** The hub's WebSocket transport (OtcRoutes), behind the front door. */
    OtcRoutes.HubSockets webSockets;

    private StubServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(threads);
        http.createContext("/", this::serve);
        openRoutes.put("api/v1/login/login", this::login);
        openRoutes.put("api/v1/log/logException", this::logException);
        CountingRoutes.register(this);
        PurchaseRoutes.register(this);
        OtcRoutes.register(this);
        RegistrationRoutes.register(this);
        ReceiveRoutes.register(this);
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        server.threads.execute(server::accept);
        return server;
    }

    public void stop() {
        try {
            front.close();
            webSockets.stop(0);
        } catch (IOException | InterruptedException e) {
            // already closed
        }
        http.stop(0);
    }

    /** "127.0.0.1:port", the form the login screen takes. */
    public String address() {
        return "127.0.0.1:" + front.getLocalPort();
    }

    /** Ends every hub connection from the server's side, as a server does that drops its clients. */
    public void disconnectHubClients() {
        OtcRoutes.disconnect(OtcRoutes.STATES.get(this));
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                threads.execute(() -> pass(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads a connection's first request head and joins the connection to the WebSocket or the HTTP server. */
    private void pass(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("\nupgrade: websocket");
            try (Socket back = new Socket("127.0.0.1", upgrade ? webSockets.getPort() : http.getAddress().getPort())) {
                back.getOutputStream().write(head.toByteArray());
                threads.execute(() -> pump(back, c));
                pump(c, back);
            }
        } catch (IOException e) {
            // a side went away
        }
    }

    /** Copies one direction until it ends, then closes both sides. */
    private static void pump(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // a side went away
        }
        try {
            from.close();
            to.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A raw handler for every path under a prefix (the SignalR hub streams server-sent events). */
    public void context(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().substring(1);
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
            Route open = openRoutes.get(path);
            Route route = open != null ? open : routes.get(path);
            JsonObject user = open != null ? null : authenticate(ex.getRequestHeaders().getFirst("Authorization"));
            if (open == null && user == null) {
                status = 401;
                answer = "unauthorized";
            } else if (route == null) {
                status = 404;
                answer = "no such path: " + path;
            } else {
                answer = route.handle(new Call(body, query, user));
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The user whose "Basic base64(user:password)" header this is, or null. */
    JsonObject authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon < 0 ? null : user(pair.substring(0, colon), pair.substring(colon + 1));
    }

    JsonObject user(String name, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("UserName").getAsString().equals(name) && u.get("Password").getAsString().equals(password)) {
                return u;
            }
        }
        return null;
    }

    /** The app's answer shape: {Status, Message, Data}. */
    public static JsonObject answer(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.add("Data", GSON.toJsonTree(data));
        return o;
    }

    private Object login(Call call) {
        JsonObject req = call.obj();
        JsonObject u = user(str(req, "UserName"), str(req, "Password"));
        if (u == null) {
            return answer(1, "نام کاربری یا کلمه عبور اشتباه است", null);
        }
        JsonObject info = new JsonObject();
        info.add("UserId", u.get("UserId"));
        info.add("StoreName", u.get("StoreName"));
        JsonArray claims = new JsonArray();
        long id = 1;
        for (JsonElement c : u.getAsJsonArray("Claims")) {
            JsonObject claim = new JsonObject();
            claim.addProperty("ClaimId", id++);
            claim.add("ClaimTitle", c);
            claim.add("ClaimDesc", c);
            claims.add(claim);
        }
        info.add("Claims", claims);
        return answer(0, "ورود موفق", info);
    }

    private Object logException(Call call) {
        synchronized (exceptionLogs) {
            exceptionLogs.add(call.obj());
        }
        return "logged";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
