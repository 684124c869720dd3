// Stand-in server paths of the OTC sale screens (see StubServer): people lookup, sale invoices kept in
// memory (save, settle, print), and the SignalR hub "SaleSystemHub" at <base>signalr (classic ASP.NET
// SignalR protocol 1.3 over server-sent events or WebSockets, as the signalr4j client speaks it), which pushes
// sendInvStates with the connected user's sale statuses on GetInitUserData and after each settle or print.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class OtcRoutes {

    static final int SALE_VOUCHER_TYPE = 1603;
    static final String HUB = "SaleSystemHub";

    /** Seconds the client waits for data before it counts the link as lost; keep-alives go out at a third. */
    static final int KEEP_ALIVE = 15;

    /** The message by which the server ends a connection. */
    static final String DISCONNECT = "{\"D\":1}";

    /** The first message of a new connection. */
    static final String INIT = "{\"C\":\"s-0\",\"S\":1,\"M\":[]}";

    private OtcRoutes() {
    }

    /** One stored sale invoice. */
    static final class Sale {
        long saleMasterId;
        int voucherNo;
        long userId;
        JsonObject request;
        long fee;
        boolean settled;
        Boolean printed;
        String bankRefNo;
        String terminalId;
    }

    /** One SignalR connection: its user and the messages waiting for its event stream. */
    static final class HubConnection {
        final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        final long userId;
        final BlockingQueue<String> outbox = new LinkedBlockingQueue<>();
        volatile boolean aborted;

        HubConnection(long userId) {
            this.userId = userId;
        }
    }

    /** The sales and hub connections of one server. */
    static final class State {
        final StubServer server;
        final List<Sale> sales = new ArrayList<>();
        final Map<String, HubConnection> connections = new HashMap<>();
        long nextSaleId = 5001;
        int nextVoucherNo = 1;
        long nextMessageId = 1;

        State(StubServer server) {
            this.server = server;
        }
    }

    /** Each running server's sales and connections (the receipt paths settle the same sales). */
    static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(StubServer server) {
        State state = new State(server);
        STATES.put(server, state);
        server.route("api/v1/lookup/peopleLookup", call -> peopleLookup(server, call));
        server.route("api/v1/saleFactor/addOrEditSaleFactor", call -> saveSale(state, call));
        server.route("api/v1/saleFactor/SettleSaleFactor", call -> settleSale(state, call));
        server.route("api/v1/saleFactor/Print", call -> printSale(state, call));
        server.context("/signalr/", ex -> hub(state, ex));
        server.webSockets = new HubSockets(state);
        server.webSockets.start();
        try {
            server.webSockets.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- REST ----

    static Object peopleLookup(StubServer server, StubServer.Call call) {
        String criteria = StubServer.str(call.obj(), "Criteria");
        if (criteria == null || criteria.trim().isEmpty()) {
            return StubServer.answer(1, "عبارت جستجو را وارد نمایید", null);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            String first = StubServer.str(p, "FirstName");
            String last = StubServer.str(p, "LastName");
            if ((first != null && first.contains(criteria.trim())) || (last != null && last.contains(criteria.trim()))) {
                JsonObject person = new JsonObject();
                person.add("PeopleId", p.get("Id"));
                person.add("Code", p.get("Id"));
                person.addProperty("FirstName", first);
                person.addProperty("LastName", last);
                found.add(person);
            }
        }
        return StubServer.answer(0, null, found);
    }

    static Object saveSale(State state, StubServer.Call call) {
        JsonObject req = call.obj();
        long userId = call.user.get("UserId").getAsLong();
        if (!req.has("VoucherTypeId") || req.get("VoucherTypeId").getAsInt() != SALE_VOUCHER_TYPE) {
            return StubServer.answer(1, "نوع سند معتبر نیست", null);
        }
        if (req.has("PeopleId") && person(state.server, req.get("PeopleId").getAsLong()) == null) {
            return StubServer.answer(1, "مشتری یافت نشد", null);
        }
        JsonArray details = req.has("Details") && req.get("Details").isJsonArray() ? req.getAsJsonArray("Details") : new JsonArray();
        if (details.size() == 0) {
            return StubServer.answer(1, "فاکتور بدون کالا قابل ثبت نیست", null);
        }
        long total = 0;
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("ProductId") || product(state.server, d.get("ProductId").getAsLong()) == null) {
                return StubServer.answer(1, "کالای ردیف فاکتور یافت نشد", null);
            }
            long fee = d.has("Fee") ? d.get("Fee").getAsLong() : 0;
            long quantity = d.has("Quantity") ? d.get("Quantity").getAsLong() : 0;
            if (fee <= 0 || quantity <= 0) {
                return StubServer.answer(1, "مبلغ و تعداد ردیف ها را وارد نمایید", null);
            }
            if (!d.has("TotalPrice") || d.get("TotalPrice").getAsLong() != fee * quantity) {
                return StubServer.answer(1, "مبلغ ردیف با مبلغ و تعداد آن یکسان نیست", null);
            }
            total += fee * quantity;
        }
        if (!req.has("TotalPrice") || req.get("TotalPrice").getAsLong() != total) {
            return StubServer.answer(1, "مبلغ کل فاکتور با ردیف های آن یکسان نیست", null);
        }
        long id = req.has("Id") ? req.get("Id").getAsLong() : 0;
        boolean showPrint = req.has("ShowPrint") && req.get("ShowPrint").getAsBoolean();
        Sale sale;
        synchronized (state) {
            if (id == 0) {
                sale = new Sale();
                sale.saleMasterId = state.nextSaleId++;
                sale.voucherNo = state.nextVoucherNo++;
                sale.userId = userId;
                state.sales.add(sale);
            } else {
                sale = sale(state, id);
                if (sale == null) {
                    return StubServer.answer(1, "فاکتور یافت نشد", null);
                }
                if (sale.settled) {
                    return StubServer.answer(1, "فاکتور تسویه شده قابل ویرایش نیست", null);
                }
            }
            sale.request = req;
            sale.fee = total;
            if (showPrint) {
                sale.printed = true;
            }
        }
        pushStates(state, sale.userId);
        return StubServer.answer(0, "فاکتور شماره " + sale.voucherNo + " ثبت شد", sale.saleMasterId);
    }

    static Object settleSale(State state, StubServer.Call call) {
        JsonObject req = call.obj();
        String bankRefNo = StubServer.str(req, "BankRefNo");
        String terminalId = StubServer.str(req, "TerminalId");
        if (bankRefNo == null || bankRefNo.isEmpty() || terminalId == null || terminalId.isEmpty()) {
            return StubServer.answer(1, "شماره مرجع و پایانه پرداخت را ارسال نمایید", null);
        }
        Sale sale;
        synchronized (state) {
            sale = sale(state, req.has("SaleMasterId") ? req.get("SaleMasterId").getAsLong() : 0);
            if (sale == null) {
                return StubServer.answer(1, "فاکتور یافت نشد", null);
            }
            if (sale.settled) {
                return StubServer.answer(1, "این فاکتور قبلا تسویه شده است", null);
            }
            sale.settled = true;
            sale.bankRefNo = bankRefNo;
            sale.terminalId = terminalId;
        }
        pushStates(state, sale.userId);
        return StubServer.answer(0, "تسویه فاکتور شماره " + sale.voucherNo + " ثبت شد", null);
    }

    static Object printSale(State state, StubServer.Call call) {
        JsonObject req = call.obj();
        Sale sale;
        synchronized (state) {
            sale = sale(state, req.has("SaleMasterId") ? req.get("SaleMasterId").getAsLong() : 0);
            if (sale == null) {
                return StubServer.answer(1, "فاکتور یافت نشد", null);
            }
            sale.printed = true;
        }
        pushStates(state, sale.userId);
        return StubServer.answer(0, "فاکتور شماره " + sale.voucherNo + " چاپ شد", null);
    }

    static Sale sale(State state, long saleMasterId) {
        for (Sale s : state.sales) {
            if (s.saleMasterId == saleMasterId) {
                return s;
            }
        }
        return null;
    }

    static JsonObject person(StubServer server, long id) {
        return byId(server.data.getAsJsonArray("people"), "Id", id);
    }

    static JsonObject product(StubServer server, long id) {
        return byId(server.data.getAsJsonArray("products"), "ProductId", id);
    }

    static JsonObject byId(JsonArray rows, String key, long id) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    // ---- SignalR hub ----

    /** The user's sale statuses, in the shape sendInvStates carries. */
    static JsonArray states(State state, long userId) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Sale s : state.sales) {
                if (s.userId == userId) {
                    JsonObject o = new JsonObject();
                    o.addProperty("SaleMasterId", s.saleMasterId);
                    o.addProperty("VoucherNo", s.voucherNo);
                    o.addProperty("Fee", s.fee);
                    o.addProperty("IsSetteled", s.settled);
                    o.addProperty("IsPrinted", s.printed);
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Queues sendInvStates for every stream of the user. */
    static void pushStates(State state, long userId) {
        List<HubConnection> targets = new ArrayList<>();
        synchronized (state) {
            for (HubConnection c : state.connections.values()) {
                if (c.userId == userId) {
                    targets.add(c);
                }
            }
        }
        for (HubConnection c : targets) {
            push(state, c);
        }
    }

    static void push(State state, HubConnection c) {
        JsonObject invocation = new JsonObject();
        invocation.addProperty("H", HUB);
        invocation.addProperty("M", "sendInvStates");
        JsonArray args = new JsonArray();
        args.add(states(state, c.userId));
        invocation.add("A", args);
        JsonArray messages = new JsonArray();
        messages.add(invocation);
        JsonObject envelope = new JsonObject();
        synchronized (state) {
            envelope.addProperty("C", "d-" + state.nextMessageId++);
        }
        envelope.add("M", messages);
        c.outbox.add(StubServer.GSON.toJson(envelope));
    }

    static void hub(State state, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/signalr/".length());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("negotiate")) {
                negotiate(state, ex, query);
            } else if (path.equals("ping")) {
                reply(ex, 200, "{\"Response\":\"pong\"}");
            } else {
                HubConnection c;
                synchronized (state) {
                    c = state.connections.get(query.get("connectionToken"));
                }
                if (c == null) {
                    reply(ex, 400, "unrecognized connection token");
                } else if (path.equals("connect") || path.equals("reconnect")) {
                    // Over HTTP, connect and reconnect accept only the serverSentEvents transport.
                    // Classic ASP.NET SignalR also serves longPolling at these paths, so a client
                    // that falls back to long polling gets a 400 here instead of a stream.
                    if (!"serverSentEvents".equals(query.get("transport"))) {
                        reply(ex, 400, "transport not supported: " + query.get("transport"));
                    } else {
                        stream(ex, c, path.equals("connect"));
                    }
                } else if (path.equals("start")) {
                    reply(ex, 200, "{\"Response\":\"started\"}");
                } else if (path.equals("send")) {
                    String data = query(body).get("data");
                    reply(ex, 200, invoke(state, c, JsonParser.parseString(data).getAsJsonObject()));
                } else if (path.equals("abort")) {
                    synchronized (state) {
                        state.connections.remove(c.token);
                    }
                    c.aborted = true;
                    reply(ex, 200, "");
                } else {
                    reply(ex, 404, "no such path: " + path);
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    static void negotiate(State state, HttpExchange ex, Map<String, String> query) throws IOException {
        String userId = ex.getRequestHeaders().getFirst("userId");
        if (userId == null || user(state.server, userId) == null) {
            reply(ex, 401, "unauthorized");
            return;
        }
        String hubs = query.get("connectionData");
        if (hubs == null || !hubs.toLowerCase().contains("\"" + HUB.toLowerCase() + "\"")) {
            reply(ex, 500, "hub could not be resolved: " + hubs);
            return;
        }
        HubConnection c = new HubConnection(Long.parseLong(userId));
        synchronized (state) {
            state.connections.put(c.token, c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Url", "/signalr");
        o.addProperty("ConnectionToken", c.token);
        o.addProperty("ConnectionId", c.id);
        o.addProperty("KeepAliveTimeout", (double) KEEP_ALIVE);
        o.addProperty("DisconnectTimeout", 30.0);
        o.addProperty("ConnectionTimeout", 110.0);
        // TryWebSockets is fixed at false, whereas a classic SignalR server that supports
        // WebSockets reports true. WebSocket clients in this stub are served by HubSockets on its
        // own port, not at this /signalr path.
        o.addProperty("TryWebSockets", false);
        o.addProperty("ProtocolVersion", "1.3");
        o.addProperty("TransportConnectTimeout", 5.0);
        o.addProperty("LongPollDelay", 0.0);
        reply(ex, 200, StubServer.GSON.toJson(o));
    }

    /** A hub call from the client: {"I": id, "H": hub, "M": method, "A": args}; answers its result. */
    static String invoke(State state, HubConnection c, JsonObject call) {
        // Only the hub name and method name are read. The call's arguments ("A") and any state
        // ("S") are ignored, and GetInitUserData takes no input. In a SignalR hub, the arguments
        // bind to the method's parameters.
        JsonObject result = new JsonObject();
        result.add("I", call.get("I"));
        String hub = StubServer.str(call, "H");
        String method = StubServer.str(call, "M");
        if (!HUB.equalsIgnoreCase(hub)) {
            result.addProperty("E", "'" + hub + "' Hub could not be resolved.");
        } else if ("GetInitUserData".equalsIgnoreCase(method)) {
            push(state, c);
        } else {
            result.addProperty("E", "'" + method + "' method could not be resolved.");
        }
        return StubServer.GSON.toJson(result);
    }

    /** The server-sent event stream: init, then queued messages and keep-alives until abort or a failed write. */
    static void stream(HttpExchange ex, HubConnection c, boolean initial) throws IOException {
        try {
            // signalr4j 2.0.4 stores the stream's future only after starting the request; an answer that
            // comes back before that (loopback, busy machine) finds it null and the start fails.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            write(out, "initialized");
            if (initial) {
                write(out, INIT);
            }
            drain(c, message -> write(out, message));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Where a connection's messages go: its event stream or its socket. */
    interface Sink {
        void send(String message) throws IOException;
    }

    /** Sends the queued messages, or a keep-alive when none comes, until the connection is aborted or ended. */
    static void drain(HubConnection c, Sink sink) throws IOException, InterruptedException {
        for (String message = null; !c.aborted && !DISCONNECT.equals(message); ) {
            message = c.outbox.poll(KEEP_ALIVE * 1000L / 3, TimeUnit.MILLISECONDS);
            if (!c.aborted) {
                sink.send(message != null ? message : "{}");
            }
        }
    }

    /** Ends every connection: each gets the disconnect message and its token is forgotten. */
    static void disconnect(State state) {
        synchronized (state) {
            for (HubConnection c : state.connections.values()) {
                c.outbox.add(DISCONNECT);
            }
            state.connections.clear();
        }
    }

    /** The hub's WebSocket transport: connect with a token, then hub calls in and messages out on the socket. */
    static final class HubSockets extends WebSocketServer {
        final State state;
        final CountDownLatch started = new CountDownLatch(1);

        HubSockets(State state) {
            super(new InetSocketAddress("127.0.0.1", 0));
            this.state = state;
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            URI uri = URI.create(handshake.getResourceDescriptor());
            HubConnection c;
            synchronized (state) {
                c = state.connections.get(query(uri.getRawQuery()).get("connectionToken"));
            }
            if (c == null) {
                socket.close(1008, "unrecognized connection token");
                return;
            }
            socket.setAttachment(c);
            socket.send(INIT);
            Thread writer = new Thread(() -> {
                try {
                    drain(c, socket::send);
                } catch (IOException | InterruptedException | RuntimeException e) {
                    // the socket closed
                }
            }, "stub-hub-socket");
            writer.setDaemon(true);
            writer.start();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            HubConnection c = socket.getAttachment();
            socket.send(invoke(state, c, JsonParser.parseString(text).getAsJsonObject()));
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
        }
    }

    static void write(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    static JsonObject user(StubServer server, String userId) {
        try {
            return byId(server.data.getAsJsonArray("users"), "UserId", Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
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

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
