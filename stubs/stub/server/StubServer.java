/*
 * Stand-in for the app's own API server (which can't be had): a small working HTTP/1.1 server on
 * loopback (127.0.0.1) holding its state in memory and computing every answer from the requests.
 * All base URLs of the app point at it: api_url, api_dev_url and ConfigFeature.apiUrl
 * ("http://127.0.0.1:18080/"), tester_api_url (".../tester/"), verifire_monitor_api_url
 * (".../monitor/") and the rates file (".../rates.json").
 *
 * Why not com.sun.net.httpserver.HttpServer: it rewrites response header names ("X-Abc-Auth-Token"
 * becomes "X-abc-auth-token"), and the legacy client reads the session token from the response
 * header with a case-sensitive map lookup. So this class speaks plain HTTP/1.1 on a ServerSocket.
 *
 * Envelope: success bodies are what each client parses (legacy client and some v2 calls: {"data": ...};
 * most v2 Retrofit calls: the bare object or list). Errors: {"error":{"code":N,"message":"..",
 * "description":".."}} with HTTP 400/404 (401 for a missing or unknown token, read by
 * HttpErrorsInterceptor / ApiV2Exception / the legacy ApiSupport). No "errors" list: ApiV2Exception's ApiError holds
 * errors as text, and a list fails its parse. A wrong verification code is code 1151.
 * Codes "sent" by SMS or call are printed on the console, as an SMS gateway's log.
 * Server settings (Java system properties, read on each answer): stub.server.minVersion and
 * stub.server.forceUpdate, the minimum app version code and its force flag that GET settings sends
 * as "version" {"min", "force_update"} (default 0 and false); stub.server.moneyTransfer, whether
 * GET v2/account/features sends "money_transfer" enabled (default false).
 *
 * Endpoints (paths are also accepted with a doubled slash, and with a /tester or /monitor prefix):
 *  registration: POST v2/register, v2/verify; legacy POST register, callback, verify (form, token in header)
 *  user: GET|PUT v2/profile, POST v2/profile/email-verify, POST v2/account/personal_data, GET user?porta=1,
 *        POST user, PUT v2/device, GET sip, GET settings?currency_code=, GET v2/account/features,
 *        GET|POST v2/account/aliases, POST v2/account/aliases/verify, POST v2/account/aliases/{p}/activate,
 *        DELETE v2/account/aliases/{p}, PUT v2/account/delete, PUT v2/account/confirm_delete, POST logout,
 *        POST logging, PUT v2/install_source
 *  catalogue: GET v2/countries, v2/rates/codes, v2/rates/countries, rates.json, v2/credits/products,
 *        v2/credits/products/{id}/gateways, v2/products, v2/credits/bonuses, v2/bonuses, v2/offers,
 *        POST v2/offers/{id}/view|click|close|reset, GET v2/intro-offers, GET v2/subscriptions,
 *        POST|PUT v2/subscriptions/{id}, GET v2/esim/my/packages, v2/reach/subscriptions,
 *        GET v2/mobile-topup/frequent-numbers|providers|providers/{code}/mobile-products|history|history/{id},
 *        POST v2/mobile-topup/gateways|pay, GET v2/cards, GET|DELETE v2/cards/{id},
 *        GET v2/auto-topup/products, PUT v2/auto-topup, DELETE v2/auto-topup/{token},
 *        GET|POST|DELETE v2/cashback (POST v2/cashback/activate)
 *  sms: GET|POST|DELETE v2/sms
 *  activity: POST v2/activity/call-started, v2/activity/call-finished, GET v2/activity/calls,
 *        DELETE v2/activity/calls/{id}
 *  contacts: GET v2/contact/features?phones[]=, POST v2/contacts
 *  promo and events: POST v2/promo, POST v2/events-track
 *  payments: POST|PUT v2/credits/payment, GET v2/transactions/{id}, PUT v2/payment_gateway/{gw},
 *        POST v2/purchase/google_play/confirm, GET checkout/{id} (the checkout answers unpaid)
 *  tester: GET|POST api/tester, POST api/tester/options/{method}[/try], POST api/tests/{id}/accept|complete
 *  monitor: POST api/sms
 *  cellular coverage: GET cellular/coverage?client_id=&mcc=&mnc= (operators covered by the catalogue's table)
 *  images (no token needed): GET flags/{iso}.png (the country list's flags), img/{name}.png (the offers' banners),
 *        read from the working directory (the project root); 404 for an unknown one
 */
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Socket> open = new ArrayList<>();
    private final Api api;
    private volatile boolean running = true;

    private StubServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        api = new Api("http://127.0.0.1:" + socket.getLocalPort() + "/");
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** For tests: sets the balance (USD) of the account registered with phone, as a paid top-up would. */
    public void setBalance(String phone, double usd) {
        api.setBalance(phone, usd);
    }

    public void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            open.clear();
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub API server on http://127.0.0.1:" + s.port() + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        while (s.running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                synchronized (open) {
                    open.add(s);
                }
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    /** One connection: requests are read one after another (keep-alive) until the peer closes. */
    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                Req req = read(in);
                if (req == null) return;
                Api.Res res;
                try {
                    res = api.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = Api.error(500, 500, "Internal server error: " + e);
                }
                write(out, req, res);
                if ("close".equalsIgnoreCase(req.header("Connection"))) return;
            }
        } catch (SocketException ignored) {
            // peer closed or server stopped
        } catch (IOException e) {
            if (running) System.out.println("stub server: " + e);
        } finally {
            synchronized (open) {
                open.remove(s);
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Req read(InputStream in) throws IOException {
        String first = line(in);
        while (first != null && first.isEmpty()) first = line(in);
        if (first == null) return null;
        String[] parts = first.split(" ");
        if (parts.length < 2) return null;
        Req r = new Req();
        r.method = parts[0].toUpperCase();
        String target = parts[1];
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = line(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = line(in)) != null && !h.isEmpty()) { /* trailers */ }
                    break;
                }
                b.write(in.readNBytes(n));
                line(in);
            }
            body = b.toByteArray();
        } else {
            String len = r.header("Content-Length");
            body = len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
        }
        r.body = new String(body, StandardCharsets.UTF_8);
        int q = target.indexOf('?');
        String path = q >= 0 ? target.substring(0, q) : target;
        if (q >= 0) parseQuery(target.substring(q + 1), r.query);
        if (path.startsWith("http://") || path.startsWith("https://")) path = path.replaceFirst("^https?://[^/]+", "");
        path = path.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.startsWith("/tester/") || path.startsWith("/monitor/")) path = path.substring(path.indexOf('/', 1));
        r.path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        String type = String.valueOf(r.header("Content-Type")).toLowerCase();
        if (type.contains("x-www-form-urlencoded")) parseQuery(r.body, r.form);
        return r;
    }

    static void parseQuery(String q, Map<String, List<String>> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e >= 0 ? kv.substring(0, e) : kv, StandardCharsets.UTF_8);
            String v = e >= 0 ? URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8) : "";
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void write(OutputStream out, Req req, Api.Res res) throws IOException {
        byte[] body = res.bytes != null ? res.bytes : res.body == null ? new byte[0] : res.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        h.append("Content-Type: ").append(res.contentType).append("\r\n");
        h.append("Content-Length: ").append(body.length).append("\r\n");
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(req.method)) out.write(body);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return code >= 500 ? "Server Error" : "Status";
        }
    }

    /** A parsed request: method, normalized path, query, form, raw headers (their case kept) and body. */
    static final class Req {
        String method, path, body = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        private Object json;
        private boolean jsonRead;

        String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        /** The JSON body as a map, or an empty map. */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            if (!jsonRead) {
                jsonRead = true;
                String t = body.trim();
                if (t.startsWith("{") || t.startsWith("[")) {
                    try {
                        json = Json.parse(t);
                    } catch (RuntimeException ignored) {
                        json = null;
                    }
                }
            }
            return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>();
        }

        List<String> queryAll(String name) {
            return query.getOrDefault(name, List.of());
        }

        /** A named value from the query, the form or the JSON body (top level), as text. */
        String param(String name) {
            List<String> q = query.get(name);
            if (q != null && !q.isEmpty()) return q.get(0);
            List<String> f = form.get(name);
            if (f != null && !f.isEmpty()) return f.get(0);
            Object v = json().get(name);
            if (v == null) return null;
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return String.valueOf(v);
        }
    }
}
