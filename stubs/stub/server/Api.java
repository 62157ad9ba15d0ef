/*
 * Stand-in for the app's server (part of stub.server.StubServer): the endpoints and the in-memory
 * state behind them (pending verification codes, accounts by phone, tokens, SMS, calls, payments).
 */
package stub.server;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.server.Json.obj;

final class Api {
    static final int WRONG_CODE = 1151;
    static final int INVALID_PARAMS = 101;

    /** A response: status, body (or bytes, for an image), content type and extra headers (their case kept). */
    static final class Res {
        int status = 200;
        String body = "{}";
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** A verification code issued for a phone. */
    static final class Pending {
        String code, type;
        long issuedAt;
        int wrongTries;
    }

    /** One user, found by its phone digits. */
    static final class Account {
        final String id, phone, country, refCode;
        final long createdAt = System.currentTimeMillis() / 1000;
        String firstName = "", lastName = "", email = "", avatar = "";
        boolean emailVerified, promoEmail, promoPush = true, promoSms, promoInapp = true, accountEmail = true;
        String personalDataState = "none";
        double balance;
        final String sipPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final Map<String, Object> device = new LinkedHashMap<>();
        final Map<String, Boolean> aliases = new LinkedHashMap<>(); // phone -> active
        final Map<String, String> aliasCodes = new HashMap<>();
        final List<Map<String, Object>> sms = new ArrayList<>();
        final List<Map<String, Object>> calls = new ArrayList<>();
        final Map<String, Map<String, Object>> started = new HashMap<>();
        final List<Map<String, Object>> bonuses = new ArrayList<>();
        final Set<String> usedPromos = new LinkedHashSet<>();
        final Set<String> closedOffers = new LinkedHashSet<>();
        final Map<String, Integer> offerViews = new HashMap<>(), offerClicks = new HashMap<>();
        final Map<String, Map<String, Object>> topupOrders = new LinkedHashMap<>();
        final Map<String, Boolean> recurringGateways = new HashMap<>();
        String deleteCode;
        boolean cashback;
        final Map<String, Boolean> dids = new LinkedHashMap<>(); // forwarded number -> active
        final Set<String> viewedFeatures = new LinkedHashSet<>();
        final List<Map<String, Object>> logs = new ArrayList<>();

        Account(String phone) {
            this.phone = phone;
            Catalogue.Country c = Catalogue.byNumber(phone);
            this.country = c == null ? "US" : c.iso;
            this.id = String.valueOf(100000 + Math.abs(phone.hashCode() % 900000));
            this.refCode = Integer.toString(Math.abs((phone + "ref").hashCode()), 36).toUpperCase(Locale.ROOT);
            aliases.put(phone, true);
        }
    }

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> devicesPerPhone = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> transactions = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> monitorLog = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Object>> testers = new ConcurrentHashMap<>();
    private volatile String authHeader = authHeaderFromApp();

    Api(String base) {
        this.base = base;
    }

    void setBalance(String phone, double usd) {
        accounts.get(Catalogue.digits(phone)).balance = usd;
    }

    // ---------------------------------------------------------------- plumbing

    static Res json(Object body) {
        Res r = new Res();
        r.body = Json.write(body);
        return r;
    }

    static Res error(int http, int code, String message) {
        Res r = json(obj("error", obj("code", code, "message", message, "description", message)));
        r.status = http;
        return r;
    }

    static Map<String, Object> data(Object d) {
        return obj("data", d);
    }

    /**
     * The name of the app's token header (X-...-AUTH-TOKEN), read from the app's interceptor
     * constant when the app is on the class path; otherwise learned from the first request carrying it.
     */
    private static String authHeaderFromApp() {
        try {
            Class<?> k = Class.forName("com.soldetix.android.base.data.network.interceptors.AuthTokenInterceptorKt");
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    f.setAccessible(true);
                    Object v = f.get(null);
                    if (v instanceof String && isAuthHeader((String) v)) return (String) v;
                }
            }
        } catch (Throwable ignored) {
            // not on the class path
        }
        return null;
    }

    private static boolean isAuthHeader(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.startsWith("x-") && n.endsWith("-auth-token");
    }

    private String token(StubServer.Req r) {
        for (Map.Entry<String, String> e : r.headers.entrySet()) {
            if (isAuthHeader(e.getKey())) {
                if (authHeader == null) authHeader = e.getKey();
                return e.getValue();
            }
        }
        return null;
    }

    private Account user(StubServer.Req r) {
        String t = token(r);
        return t == null ? null : tokens.get(t);
    }

    private String code4() {
        return String.format("%04d", random.nextInt(10000));
    }

    private static double num(Object o, double def) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? def : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Pattern P(String regex) {
        return Pattern.compile(regex);
    }

    private static final Pattern OFFER = P("/v2/offers/([^/]+)/(view|click|close|reset)");
    private static final Pattern GATEWAYS = P("/v2/credits/products/([^/]+)/gateways");
    private static final Pattern ALIAS_ACTIVATE = P("/v2/account/aliases/([^/]+)/activate");
    private static final Pattern ALIAS = P("/v2/account/aliases/([^/]+)");
    private static final Pattern DID = P("/v2/account/did/([^/]+)");
    private static final Pattern FEATURE_VIEWED = P("/v2/account/features/([^/]+)/viewed");
    private static final Pattern SUBSCRIPTION = P("/v2/subscriptions/([^/]+)");
    private static final Pattern TOPUP_PRODUCTS = P("/v2/mobile-topup/providers/([^/]+)/mobile-products");
    private static final Pattern TOPUP_ORDER = P("/v2/mobile-topup/history/([^/]+)");
    private static final Pattern CARD = P("/v2/cards/([^/]+)");
    private static final Pattern AUTO_TOPUP = P("/v2/auto-topup/([^/]+)");
    private static final Pattern CALL = P("/v2/activity/calls/([^/]+)");
    private static final Pattern TRANSACTION = P("/v2/transactions/([^/]+)");
    private static final Pattern PAYMENT_GATEWAY = P("/v2/payment_gateway/([^/]+)");
    private static final Pattern TRANSACTION_CONFIRM = P("/v2/transactions/([^/]+)/confirm");
    private static final Pattern GATEWAY_TOKEN = P("/v2/payment_gateway/([^/]+)/tokens/([^/]+)");
    private static final Pattern CHECKOUT = P("/checkout/([^/]+)");
    private static final Pattern TESTER_OPTION = P("/api/tester/options/([^/]+)(/try)?");
    private static final Pattern TEST = P("/api/tests/([^/]+)/(accept|complete)");
    private static final Pattern IMAGE = P("/(img|flags)/([a-z0-9-]+)\\.png");

    // ---------------------------------------------------------------- dispatch

    Res handle(StubServer.Req r) {
        String m = r.method, p = r.path;
        System.out.println("stub server: " + m + " " + p);
        Matcher x;

        // --- no token needed
        if (m.equals("POST") && (p.equals("/v2/register") || p.equals("/register") || p.equals("/callback"))) return register(r);
        if (m.equals("POST") && p.equals("/v2/verify")) return verify(r, false);
        if (m.equals("POST") && p.equals("/verify")) return verify(r, true);
        if (m.equals("GET") && p.equals("/rates.json")) return json(data(obj("rates", Catalogue.rateRows())));
        if (m.equals("GET") && p.equals("/v2/countries")) return countries();
        if (p.equals("/api/sms") && m.equals("POST")) return monitor(r);
        if (p.startsWith("/api/")) return tester(r);
        if (m.equals("GET") && (x = CHECKOUT.matcher(p)).matches()) return checkout(x.group(1));
        if (m.equals("GET") && p.equals("/settings")) return settings(r, user(r));
        if (m.equals("GET") && p.equals("/cellular/coverage")) return coverage(r);
        if (m.equals("GET") && (x = IMAGE.matcher(p)).matches()) return image(x.group(1), x.group(2));

        // Event batches come from signed-out devices too (user_id null): taken with or without a session.
        if (m.equals("POST") && p.equals("/v2/events-track")) {
            Object ev = r.json().get("events");
            System.out.println("stub server: events " + ev);
            int n = ev instanceof List ? ((List<?>) ev).size() : 0;
            Account sender = user(r);
            events.add(obj("user", sender == null ? null : sender.id, "count", n, "batch", r.json()));
            return json(obj("accepted", n));
        }

        Account a = user(r);
        if (a == null) return error(401, 401, "Unauthorized");

        // --- user
        if (p.equals("/v2/profile")) {
            if (m.equals("PUT")) saveProfile(a, r);
            else if (!m.equals("GET")) return notFound(r);
            return json(data(profile(a)));
        }
        if (m.equals("POST") && p.equals("/v2/profile/email-verify")) {
            if (a.email.isEmpty()) return error(400, INVALID_PARAMS, "No email to verify");
            System.out.println("EMAIL to " + a.email + ": verify link " + base + "verify-email/" + a.id);
            return json(data(obj("sent", true)));
        }
        if (m.equals("POST") && p.equals("/v2/account/personal_data")) {
            a.personalDataState = "requested";
            return json(data(obj("personal_data_request_state", a.personalDataState)));
        }
        if (m.equals("POST") && p.equals("/v2/invites")) {
            String message = r.param("message"), phones = r.param("phones");
            if (message == null || message.isEmpty() || phones == null || phones.isEmpty()) return error(400, INVALID_PARAMS, "No message or numbers");
            String[] numbers = phones.split(",");
            for (String n : numbers) System.out.println("SMS (invite) from +" + a.phone + " to " + n + ": " + message);
            return json(data(obj("sent", numbers.length)));
        }
        if (p.equals("/user")) {
            if (m.equals("POST")) {
                if (r.param("email") != null && !r.param("email").equals(a.email)) { a.email = r.param("email"); a.emailVerified = false; }
                if (r.param("subscribed_to_promotional_email") != null) a.promoEmail = "1".equals(r.param("subscribed_to_promotional_email"));
                if (r.param("subscribed_to_account_updates_email") != null) a.accountEmail = "1".equals(r.param("subscribed_to_account_updates_email"));
            }
            return json(data(obj("user", obj("id", a.id, "phone", a.phone, "balance", Catalogue.round(a.balance), "currency", "USD"))));
        }
        if (m.equals("PUT") && p.equals("/v2/device")) {
            a.device.putAll(r.json());
            return json(data(a.device));
        }
        if (m.equals("GET") && p.equals("/sip")) return json(data(sip(a)));
        if (m.equals("GET") && p.equals("/v2/account/features")) return json(features(a));
        if (p.startsWith("/v2/account/aliases")) return aliases(a, r);
        if (p.startsWith("/v2/account/did")) return dids(a, r);
        if (m.equals("POST") && (x = FEATURE_VIEWED.matcher(p)).matches()) {
            synchronized (a) { a.viewedFeatures.add(x.group(1)); }
            return json(obj());
        }
        if (m.equals("GET") && p.equals("/v2/news")) return json(news(a));
        if (m.equals("POST") && p.equals("/v2/device/push-verify")) {
            a.device.put("push_verified_code", r.param("code"));
            return json(obj());
        }
        if (m.equals("PUT") && p.equals("/v2/account/delete")) {
            a.deleteCode = code4();
            System.out.println("SMS to +" + a.phone + ": account deletion code " + a.deleteCode);
            return json(data(obj("phone", a.phone)));
        }
        if (m.equals("PUT") && p.equals("/v2/account/confirm_delete")) {
            if (a.deleteCode == null || !a.deleteCode.equals(r.param("code"))) return error(400, WRONG_CODE, "Wrong verification code");
            accounts.remove(a.phone);
            tokens.values().removeIf(v -> v == a);
            return json(data(obj("deleted", true)));
        }
        if (m.equals("POST") && p.equals("/logout")) {
            tokens.remove(token(r));
            return json(data(obj("logout", true)));
        }
        if (m.equals("POST") && p.equals("/logging")) {
            Map<String, Object> log = obj("subject", r.param("subject"), "email", r.param("email"), "message", r.param("message"),
                    "log_bytes", r.param("log") == null ? 0 : r.param("log").length());
            a.logs.add(log);
            System.out.println("support log from +" + a.phone + ": " + log);
            return json(data(obj("id", a.logs.size())));
        }
        if (m.equals("PUT") && p.equals("/v2/install_source")) {
            a.device.put("install_source", r.json());
            return json(obj());
        }

        // --- catalogue and prices
        if (m.equals("GET") && p.equals("/v2/rates/codes")) return ratesByCode(r.param("code"));
        if (m.equals("GET") && p.equals("/v2/rates/countries")) return ratesByCountries(r);
        if (m.equals("GET") && p.equals("/v2/credits/products")) return json(products(a));
        if (m.equals("GET") && (x = GATEWAYS.matcher(p)).matches()) return orderSummary(a, x.group(1));
        if (m.equals("GET") && p.equals("/v2/products")) return json(data(paymentSettings(a)));
        if (m.equals("GET") && p.equals("/v2/credits/bonuses")) return json(creditBonuses(a));
        if (m.equals("GET") && p.equals("/v2/bonuses")) return json(data(legacyBonuses(a)));
        if (m.equals("GET") && p.equals("/v2/offers")) return json(offers(a));
        if (m.equals("POST") && (x = OFFER.matcher(p)).matches()) return offerAction(a, x.group(1), x.group(2));
        if (m.equals("GET") && p.equals("/v2/intro-offers")) return introOffers(a, r.param("country"));
        if (p.equals("/v2/subscriptions") && m.equals("GET")) return json(Catalogue.bundles());
        if ((x = SUBSCRIPTION.matcher(p)).matches()) return subscription(a, r, x.group(1));
        if (m.equals("GET") && p.equals("/v2/esim/my/packages")) return json(List.of());
        if (m.equals("GET") && p.equals("/v2/reach/subscriptions")) return json(List.of());
        if (p.startsWith("/v2/mobile-topup/")) return mobileTopUp(a, r);
        if (m.equals("GET") && p.equals("/v2/cards")) return json(List.of());
        if ((x = CARD.matcher(p)).matches()) return error(404, 404, "Card not found: " + x.group(1));
        if (m.equals("GET") && p.equals("/v2/auto-topup/products")) return autoTopUpProducts(a);
        // No card is ever saved here, so no auto top-up token is set.
        if (m.equals("GET") && p.equals("/v2/auto-topup")) return json(data(null));
        if (m.equals("PUT") && p.equals("/v2/auto-topup")) return error(404, 404, "Saved card not found: " + r.param("token_id"));
        if (m.equals("DELETE") && (x = AUTO_TOPUP.matcher(p)).matches()) return error(404, 404, "Saved card not found: " + x.group(1));
        if (p.equals("/v2/cashback") || p.equals("/v2/cashback/activate")) return cashback(a, r);

        // --- SMS
        if (p.equals("/v2/sms")) return sms(a, r);

        // --- activity
        if (m.equals("POST") && p.equals("/v2/activity/call-started")) return callStarted(a, r);
        if (m.equals("POST") && p.equals("/v2/activity/call-finished")) return callFinished(a, r);
        if (m.equals("GET") && p.equals("/v2/activity/calls")) return calls(a, r.param("bNumber"));
        if (m.equals("DELETE") && (x = CALL.matcher(p)).matches()) {
            String id = x.group(1);
            synchronized (a) {
                if (!a.calls.removeIf(c -> id.equals(c.get("id")))) return error(404, 404, "Call not found");
            }
            return json(obj());
        }

        // --- contacts
        if (m.equals("GET") && p.equals("/v2/contact/features")) return contactFeatures(r);
        if (m.equals("POST") && p.equals("/v2/contacts")) return json(List.of());
        if (m.equals("GET") && p.equals("/v2/contact/check")) {
            Account c = accounts.get(String.valueOf(r.param("phone")).replaceAll("[^0-9]", ""));
            if (c == null) return error(404, 404, "Not an app user");
            return json(data(obj("created_at", c.createdAt)));
        }

        // --- promo
        if (m.equals("POST") && p.equals("/v2/promo")) return promo(a, r.param("code"));

        // --- payments
        if (p.equals("/v2/credits/payment") && (m.equals("POST") || m.equals("PUT"))) return payment(a, r);
        if (m.equals("POST") && p.equals("/v2/purchase")) {
            // Legacy SKUs end in the whole amount of a product ("...topup.10").
            String sku = String.valueOf(r.param("sku"));
            double amount = productAmount("credits-" + sku.substring(sku.lastIndexOf('.') + 1));
            if (amount < 0 || !sku.endsWith("." + (int) amount)) return error(404, 404, "Product not found");
            Map<String, Object> t = newTransaction(a, r.param("gateway"), amount, "credits-" + (int) amount);
            t.put("friend", r.param("friend"));
            return json(data(legacyTransaction(t)));
        }
        if (m.equals("POST") && (x = TRANSACTION_CONFIRM.matcher(p)).matches()) {
            Map<String, Object> t = transactions.get(x.group(1));
            if (t == null || !a.id.equals(t.get("account"))) return error(404, 404, "Transaction not found");
            // Paying with a saved card needs a saved card; none is ever saved here.
            t.put("status", "failed");
            return error(404, 404, "Saved card not found");
        }
        if (m.equals("DELETE") && (x = GATEWAY_TOKEN.matcher(p)).matches()) return error(404, 404, "Saved card not found: " + x.group(2));
        if (m.equals("GET") && (x = TRANSACTION.matcher(p)).matches()) {
            Map<String, Object> t = transactions.get(x.group(1));
            if (t == null || !a.id.equals(t.get("account"))) return error(404, 404, "Transaction not found");
            return json(data(legacyTransaction(t)));
        }
        if (m.equals("PUT") && (x = PAYMENT_GATEWAY.matcher(p)).matches()) {
            Object v = r.json().get("recurring_enabled");
            a.recurringGateways.put(x.group(1), Boolean.TRUE.equals(v));
            return json(data(obj("gateway", x.group(1), "recurring_enabled", a.recurringGateways.get(x.group(1)))));
        }
        if (m.equals("POST") && p.equals("/v2/purchase/google_play/confirm")) {
            Map<String, Object> t = transactions.get(String.valueOf(r.param("transaction_id")));
            if (t != null) t.put("status", "failed");
            return error(400, INVALID_PARAMS, "Purchase could not be verified");
        }
        return notFound(r);
    }

    private static Res notFound(StubServer.Req r) {
        return error(404, 404, "Not found: " + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- registration

    private Res register(StubServer.Req r) {
        String phone = Catalogue.digits(r.param("phone"));
        String type = r.param("verify_by");
        if (r.path.equals("/callback")) type = "voice";
        if (type == null || !(type.equals("sms") || type.equals("callback") || type.equals("voice"))) type = "sms";
        if (Catalogue.byPhone(phone) == null) {
            return error(400, INVALID_PARAMS, "Invalid phone number");
        }
        Pending pd = new Pending();
        pd.code = code4();
        pd.type = type;
        pd.issuedAt = System.currentTimeMillis();
        pending.put(phone, pd);
        switch (type) {
            case "callback":
                System.out.println("CALL to +" + phone + " from +4420790" + pd.code + " (code " + pd.code + " = last 4 digits of the caller)");
                break;
            case "voice":
                System.out.println("VOICE call to +" + phone + ": code " + pd.code);
                break;
            default:
                System.out.println("SMS to +" + phone + ": code " + pd.code);
        }
        int devices = devicesPerPhone.getOrDefault(phone, 0);
        return json(data(obj("already_devices_count", devices, "verification_type", type)));
    }

    private Res verify(StubServer.Req r, boolean legacy) {
        String phone = Catalogue.digits(r.param("phone"));
        String code = r.param("code");
        String caller = r.param("caller_id");
        Pending pd = pending.get(phone);
        boolean expired = pd != null && System.currentTimeMillis() - pd.issuedAt > 15 * 60_000L;
        // For a callback the code is the last 4 digits of the calling number; a caller id sent along must end in it.
        boolean callerOk = caller == null || !"callback".equals(pd == null ? null : pd.type) || Catalogue.digits(caller).endsWith(pd.code);
        boolean ok = pd != null && !expired && pd.wrongTries < 5 && code != null && pd.code.equals(code.trim()) && callerOk;
        if (!ok) {
            if (pd != null) pd.wrongTries++;
            return error(400, WRONG_CODE, "Wrong verification code");
        }
        pending.remove(phone);
        Account a = accounts.computeIfAbsent(phone, Account::new);
        devicesPerPhone.merge(phone, 1, Integer::sum);
        Object dev = r.json().get("device");
        if (dev instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) dev;
            a.device.putAll(d);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        System.out.println("verified +" + phone + ", token issued");
        Res res = json(obj("token", token, "data", obj("token", token, "user_id", a.id)));
        res.headers.put(authHeader != null ? authHeader : "X-Auth-Token", token);
        return res;
    }

    // ---------------------------------------------------------------- user

    private Map<String, Object> profile(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("phone", a.phone);
        m.put("phone_country", a.country);
        m.put("avatar", a.avatar);
        m.put("balance", Catalogue.round(a.balance));
        m.put("email", a.email);
        m.put("first_name", a.firstName);
        m.put("last_name", a.lastName);
        m.put("ref_code", a.refCode);
        m.put("ref_link", base + "r/" + a.refCode);
        m.put("intercom_hash", "");
        m.put("is_invited", false);
        m.put("is_paid", false);
        m.put("is_email_verified", a.emailVerified);
        Catalogue.Country c = Catalogue.byIso(a.country);
        m.put("vat", c == null ? 0.0 : c.vat);
        m.put("subscribed_to_promotional_email", a.promoEmail);
        m.put("subscribed_to_promotional_push", a.promoPush);
        m.put("subscribed_to_promotional_sms", a.promoSms);
        m.put("subscribed_to_promotional_inapp", a.promoInapp);
        m.put("subscribed_to_account_updates_email", a.accountEmail);
        m.put("personal_data_request_state", a.personalDataState);
        return m;
    }

    private void saveProfile(Account a, StubServer.Req r) {
        Map<String, Object> b = r.json();
        if (b.get("first_name") != null) a.firstName = b.get("first_name").toString();
        if (b.get("last_name") != null) a.lastName = b.get("last_name").toString();
        if (b.get("email") != null && !b.get("email").toString().equals(a.email)) {
            a.email = b.get("email").toString();
            a.emailVerified = false;
            if (!a.email.isEmpty()) System.out.println("EMAIL to " + a.email + ": verify link " + base + "verify-email/" + a.id);
        }
        if (b.get("subscribed_to_account_updates_email") instanceof Boolean) a.accountEmail = (Boolean) b.get("subscribed_to_account_updates_email");
        if (b.get("subscribed_to_promotional_email") instanceof Boolean) a.promoEmail = (Boolean) b.get("subscribed_to_promotional_email");
        if (b.get("subscribed_to_promotional_sms") instanceof Boolean) a.promoSms = (Boolean) b.get("subscribed_to_promotional_sms");
        if (b.get("subscribed_to_promotional_push") instanceof Boolean) a.promoPush = (Boolean) b.get("subscribed_to_promotional_push");
        if (b.get("subscribed_to_promotional_inapp") instanceof Boolean) a.promoInapp = (Boolean) b.get("subscribed_to_promotional_inapp");
        if (b.get("avatar_data") != null) {
            String data = b.get("avatar_data").toString();
            a.avatar = data.isEmpty() ? "" : base + "avatars/" + a.id + "-" + Integer.toHexString(data.hashCode()) + ".jpg";
        }
    }

    private Map<String, Object> sip(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", a.phone);
        m.put("password", a.sipPassword);
        m.put("domain", "127.0.0.1");
        m.put("proxy_server", "sip:127.0.0.1:5060");
        m.put("nat_policy_ice", false);
        m.put("stun", "");
        m.put("display_number", "+" + a.phone);
        m.put("adaptive_rate_control", true);
        m.put("audio_codecs", List.of("opus_48000", "PCMU_8000", "PCMA_8000"));
        m.put("media_encryption", 0);
        m.put("expires", 3600);
        m.put("ipv6", false);
        m.put("ilbc_ptime", 20);
        m.put("nat_policy_upnp", false);
        m.put("nat_policy_turn", false);
        m.put("nat_policy_turn_username", "");
        m.put("nat_policy_turn_password", "");
        m.put("info_dtmf", false);
        m.put("rfc2833_dtmf", true);
        return m;
    }

    /**
     * The images the answers link to, served without a session as an image host would: the flags from the app's
     * placeholder drawables (src/main/res/drawable/f_<iso>.png), the banners from stubs/stub/server/img/. Paths are
     * relative to the working directory, the project root.
     */
    private static Res image(String folder, String name) {
        Res r = new Res();
        try {
            r.bytes = Files.readAllBytes(folder.equals("flags") ? Path.of("src/main/res/drawable", "f_" + name + ".png")
                    : Path.of("stubs/stub/server/img", name + ".png"));
        } catch (IOException e) {
            return error(404, 404, "No image " + folder + "/" + name + ".png");
        }
        r.contentType = "image/png";
        return r;
    }

    private Res settings(StubServer.Req r, Account a) {
        String cur = r.param("currency_code");
        cur = cur == null || cur.isEmpty() ? "USD" : cur.toUpperCase(Locale.ROOT);
        Double perUsd = Catalogue.CURRENCIES.get(cur);
        Catalogue.Country c = a == null ? null : Catalogue.byIso(a.country);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("update_contacts", false);
        s.put("sip_updated_at", a == null ? 0 : a.createdAt);
        s.put("country_code", a == null ? null : a.country);
        s.put("vat", c == null ? 0 : (int) c.vat);
        // The minimum app version code and its force flag, a server setting like any real server's.
        s.put("version", obj("min", Integer.getInteger("stub.server.minVersion", 0),
                "force_update", Boolean.getBoolean("stub.server.forceUpdate")));
        s.put("rates_updated_at", STARTED);
        s.put("rates_path", base + "rates.json");
        s.put("rates_zone", "default");
        s.put("cards_enabled", true);
        s.put("billing", obj());
        s.put("cabinet_url", base + "cabinet" + (a == null ? "" : "?at=" + token(r)));
        s.put("payment_info_url", base + "payment-info");
        s.put("subscriptions_url", base + "web/subscriptions");
        s.put("money_transfer_url", base + "web/money-transfer");
        s.put("remitly_url", base + "web/remitly");
        s.put("remitly_help_url", base + "web/remitly-help");
        s.put("reach_me_url", base + "web/reach-me");
        s.put("esim_url", base + "web/esim");
        s.put("favorite", null);
        // The app appends the user's referral link to this text itself.
        s.put("invite_message", a == null ? null : "Call me with this app:");
        s.put("display_number", a == null ? null : "+" + a.phone);
        s.put("anonymous_caller", false);
        s.put("referral_bonus_amount", 1);
        s.put("service_currency", "USD");
        s.put("currency", perUsd == null ? 0.0 : perUsd);
        s.put("requested_currency", cur);
        for (String f : List.of("mobile_topup", "subscriptions", "favorite", "sms", "sms_menu", "cards", "alias", "cashback", "email_promos", "promo_code")) {
            s.put("feature_" + f, true);
        }
        for (String f : List.of("dtone", "anonymous", "remitly", "shared_did")) s.put("feature_" + f, false);
        return json(data(obj("settings", s)));
    }

    private static final long STARTED = System.currentTimeMillis() / 1000;

    private List<Map<String, Object>> features(Account a) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String n : List.of("cashback", "esim", "intro_offers", "mobile_topup", "subscriptions", "sms_menu", "sms", "reach_me", "test_program")) {
            l.add(obj("name", n, "enabled", true, "banner", null, "accent", false));
        }
        for (String n : List.of("debug", "cards")) {
            l.add(obj("name", n, "enabled", n.equals("cards"), "banner", null, "accent", false));
        }
        // The money-transfer feature, a server setting (off unless set).
        l.add(obj("name", "money_transfer", "enabled", Boolean.getBoolean("stub.server.moneyTransfer"), "banner", null, "accent", false));
        return l;
    }

    /** A local number (DID) in the forwarded number's country that rings this account. */
    private Map<String, Object> did(Account a, String number, boolean active) {
        Catalogue.Country c = Catalogue.byNumber(number);
        String local = String.format(Locale.ROOT, "%07d", Math.abs((a.id + number).hashCode()) % 10000000);
        return obj("aNumber", number, "didNumber", (c == null ? "1" : String.valueOf(c.dialCode)) + local,
                "countryCode", c == null ? "US" : c.iso, "rate", c == null ? 0 : c.landline, "status", active);
    }

    private Res dids(Account a, StubServer.Req r) {
        String m = r.method, p = r.path;
        Matcher x;
        synchronized (a) {
            if (m.equals("GET") && p.equals("/v2/account/did")) {
                List<Map<String, Object>> l = new ArrayList<>();
                a.dids.forEach((n, active) -> l.add(did(a, n, active)));
                return json(l);
            }
            if ((x = DID.matcher(p)).matches()) {
                String n = Catalogue.digits(x.group(1));
                if (Catalogue.byPhone(n) == null) return error(400, INVALID_PARAMS, "Invalid phone number");
                if (m.equals("GET")) return json(did(a, n, Boolean.TRUE.equals(a.dids.get(n))));
                if (m.equals("POST")) { a.dids.put(n, true); return json(did(a, n, true)); }
                if (m.equals("DELETE")) {
                    if (a.dids.remove(n) == null) return error(404, 404, "Number not found");
                    return json(obj());
                }
            }
        }
        return notFound(r);
    }

    /** What's new: one item per bonus received (newest first, its button opens the top-up), then a welcome item (no button) dated when the account was made. */
    private List<Map<String, Object>> news(Account a) {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (a) {
            for (int i = a.bonuses.size() - 1; i >= 0; i--) {
                Map<String, Object> b = a.bonuses.get(i);
                long issued = ((Number) b.get("expires_at")).longValue() - 30L * 24 * 3600;
                l.add(obj("id", "bonus-" + i, "title", "New bonus", "subtitle", b.get("title"),
                        "body", "A bonus was added to your account: " + b.get("title") + ".", "date", iso.format(new java.util.Date(issued * 1000)),
                        "click_action", "add-credits", "click_action_label", "Top up"));
            }
        }
        l.add(obj("id", "welcome-" + a.id, "title", "Welcome", "subtitle", "Your account is ready",
                "body", "Call any phone number at low rates.", "date", iso.format(new java.util.Date(a.createdAt * 1000))));
        return l;
    }

    private Res aliases(Account a, StubServer.Req r) {
        String m = r.method, p = r.path;
        Matcher x;
        synchronized (a) {
            if (p.equals("/v2/account/aliases") && m.equals("GET")) {
                List<Map<String, Object>> l = new ArrayList<>();
                a.aliases.forEach((ph, active) -> l.add(obj("phone", ph, "isActive", active)));
                return json(l);
            }
            if (p.equals("/v2/account/aliases") && m.equals("POST")) {
                String ph = Catalogue.digits(r.param("phone"));
                if (ph.length() < 8 || Catalogue.byNumber(ph) == null) return error(400, INVALID_PARAMS, "Invalid phone number");
                String code = code4();
                a.aliasCodes.put(ph, code);
                System.out.println("SMS to +" + ph + ": code " + code);
                return json(obj());
            }
            if (p.equals("/v2/account/aliases/verify") && m.equals("POST")) {
                String ph = Catalogue.digits(r.param("phone"));
                String code = r.param("verifyCode") != null ? r.param("verifyCode") : r.param("code");
                if (code == null) code = r.param("verify_code");
                if (code == null || !code.equals(a.aliasCodes.get(ph))) return error(400, WRONG_CODE, "Wrong verification code");
                a.aliasCodes.remove(ph);
                a.aliases.put(ph, false);
                return json(obj());
            }
            if (m.equals("POST") && (x = ALIAS_ACTIVATE.matcher(p)).matches()) {
                String ph = Catalogue.digits(x.group(1));
                if (!a.aliases.containsKey(ph)) return error(404, 404, "Number not found");
                a.aliases.replaceAll((k, v) -> k.equals(ph));
                return json(obj());
            }
            if (m.equals("DELETE") && (x = ALIAS.matcher(p)).matches()) {
                String ph = Catalogue.digits(x.group(1));
                if (ph.equals(a.phone)) return error(400, INVALID_PARAMS, "The main number can't be removed");
                Boolean was = a.aliases.remove(ph);
                if (was == null) return error(404, 404, "Number not found");
                if (was) a.aliases.put(a.phone, true);
                return json(obj());
            }
        }
        return notFound(r);
    }

    // ---------------------------------------------------------------- catalogue

    private Res countries() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Catalogue.Country c : Catalogue.COUNTRIES) {
            List<Integer> prefixes = new ArrayList<>();
            prefixes.add(c.dialCode);
            l.add(obj("code", c.dialCode, "flag", base + "flags/" + c.iso.toLowerCase(Locale.ROOT) + ".png", "name", c.name,
                    "id", c.iso, "prefixes", prefixes));
        }
        return json(l);
    }

    private Res ratesByCode(String code) {
        Object[] rate = Catalogue.rate(code);
        if (rate == null) return json(List.of());
        Catalogue.Country c = (Catalogue.Country) rate[3];
        return json(List.of(obj("code", rate[0], "country", c.iso, "rate", rate[1], "startDate", "2024-01-01",
                "destinationName", c.name + ("mobile".equals(rate[2]) ? " Mobile" : ""), "type", rate[2])));
    }

    private Res ratesByCountries(StubServer.Req r) {
        List<String> isos = new ArrayList<>();
        for (String v : r.queryAll("countries")) for (String s : v.split(",")) if (!s.isBlank()) isos.add(s.trim());
        for (String v : r.queryAll("countries[]")) isos.add(v.trim());
        List<Map<String, Object>> l = new ArrayList<>();
        for (String iso : isos) {
            Catalogue.Country c = Catalogue.byIso(iso);
            if (c == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("billing", "minute");
            m.put("country", c.iso);
            m.put("mobileMinRate", c.mobile);
            m.put("landlineMinRate", c.landline);
            m.put("code", c.dialCode);
            m.put("mobileRateIsFixed", true);
            m.put("landlineRateIsFixed", true);
            m.put("mobileMaxRate", c.mobile);
            m.put("landlineMaxRate", c.landline);
            l.add(m);
        }
        return json(l);
    }

    private double vatOf(Account a) {
        Catalogue.Country c = Catalogue.byIso(a.country);
        return c == null ? 0 : c.vat;
    }

    private List<Map<String, Object>> products(Account a) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (double amt : Catalogue.PRODUCT_AMOUNTS) {
            l.add(obj("id", "credits-" + (int) amt, "title", "$" + (int) amt + " credit", "amount", amt, "currency", "USD",
                    "bestChoice", amt == 20));
        }
        return l;
    }

    private static double productAmount(String productId) {
        if (productId == null || !productId.startsWith("credits-")) return -1;
        try {
            double v = Double.parseDouble(productId.substring(8));
            for (double x : Catalogue.PRODUCT_AMOUNTS) if (x == v) return v;
        } catch (NumberFormatException ignored) {
        }
        return -1;
    }

    private Res orderSummary(Account a, String productId) {
        double amount = productAmount(productId);
        if (amount < 0) return error(404, 404, "Product not found");
        double vat = vatOf(a);
        double vatAmount = Catalogue.round(amount * vat / 100);
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] g : Catalogue.GATEWAYS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", g[0]);
            m.put("title", g[1]);
            m.put("type", g[2]);
            m.put("image", "");
            m.put("inappId", g[2].equals("inapp") ? productId : "");
            m.put("productId", productId);
            m.put("amount", amount);
            m.put("amountCurrency", "USD");
            m.put("total", Catalogue.round(amount + vatAmount));
            m.put("cost", amount);
            m.put("vatAmount", vatAmount);
            m.put("totalCurrency", "USD");
            m.put("costCurrency", "USD");
            m.put("vatCurrency", "USD");
            m.put("vat", vat);
            m.put("autotopupThreshold", 1.0);
            m.put("autotopupSupported", g[0].equals("card"));
            l.add(m);
        }
        return json(l);
    }

    private Map<String, Object> paymentSettings(Account a) {
        List<Map<String, Object>> gws = new ArrayList<>();
        for (String[] g : Catalogue.GATEWAYS) {
            gws.add(obj("name", g[0], "type", g[2], "vat", (int) vatOf(a), "recurring_data", List.of()));
        }
        List<Map<String, Object>> skus = new ArrayList<>();
        for (double amt : Catalogue.PRODUCT_AMOUNTS) skus.add(obj("amount", amt, "gateways", gws));
        return obj("products", skus, "autotopup", null, "gateways", gws);
    }

    private List<Map<String, Object>> creditBonuses(Account a) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (a) {
            for (Map<String, Object> b : a.bonuses) {
                l.add(obj("title", b.get("title"), "expiresAt", ((Number) b.get("expires_at")).intValue(),
                        "value", ((Number) b.get("value")).intValue(), "type", b.get("value_type")));
            }
        }
        return l;
    }

    private List<Map<String, Object>> legacyBonuses(Account a) {
        synchronized (a) {
            return new ArrayList<>(a.bonuses);
        }
    }

    private List<Map<String, Object>> offers(Account a) {
        // Placed at the locations the app's screens ask for: "settings" (the Home tab), "bonus" (the Bonus tab).
        List<Map<String, Object>> all = new ArrayList<>();
        all.add(obj("id", "offer-bundles", "image", base + "img/offer-bundles.png", "link", base + "offers/bundles", "location", "settings"));
        all.add(obj("id", "offer-topup", "image", base + "img/offer-topup.png", "link", base + "offers/topup", "location", "settings"));
        all.add(obj("id", "offer-invite", "image", base + "img/offer-invite.png", "link", base + "r/" + a.refCode, "location", "bonus"));
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (a) {
            for (Map<String, Object> o : all) if (!a.closedOffers.contains(o.get("id"))) l.add(o);
        }
        return l;
    }

    private Res offerAction(Account a, String id, String action) {
        boolean known = id.equals("offer-bundles") || id.equals("offer-topup") || id.equals("offer-invite");
        if (!known) return error(404, 404, "Offer not found");
        synchronized (a) {
            switch (action) {
                case "view": a.offerViews.merge(id, 1, Integer::sum); break;
                case "click": a.offerClicks.merge(id, 1, Integer::sum); break;
                case "close": a.closedOffers.add(id); break;
                default: a.closedOffers.remove(id); a.offerViews.remove(id); a.offerClicks.remove(id);
            }
        }
        return json(obj());
    }

    private Res introOffers(Account a, String country) {
        Catalogue.Country c = Catalogue.byIso(country);
        if (c == null) c = Catalogue.byIso(a.country);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> b : Catalogue.bundles()) {
            if (!c.iso.equals(b.get("country"))) continue;
            double amount = (Double) b.get("amount");
            items.add(obj("id", b.get("id"), "title", b.get("name"), "subtitle", b.get("description"), "price", amount,
                    "currency", "USD", "priceDiscount", Catalogue.round(amount / 2), "image", "bonus", "button", "Get offer",
                    "deeplink", "https://my.app.example/link?click_action=subscriptions&country=" + c.iso, "localizedGroup", "bundles"));
        }
        double expires = a.createdAt + 72 * 3600;
        return json(obj("country", c.iso, "expiresAt", expires, "items", items));
    }

    private Res subscription(Account a, StubServer.Req r, String id) {
        Map<String, Object> bundle = null;
        for (Map<String, Object> b : Catalogue.bundles()) if (id.equals(b.get("id"))) bundle = b;
        if (bundle == null) return error(404, 404, "Subscription not found");
        if (r.method.equals("POST")) {
            Map<String, Object> t = newTransaction(a, "card", (Double) bundle.get("amount"), "subscription:" + id);
            return json(obj("subscriptionId", id, "result", "pending",
                    "paymentRequest", obj("url", base + "checkout/" + t.get("id"), "method", "GET", "params", obj(), "headers", obj())));
        }
        // PUT: auto-renew can be changed only on an owned bundle; payments never complete here, so none is owned.
        return error(404, 404, "Subscription is not active");
    }

    private Res mobileTopUp(Account a, StubServer.Req r) {
        String p = r.path;
        Matcher x;
        if (p.equals("/v2/mobile-topup/frequent-numbers")) {
            int limit = (int) num(r.param("limit"), 5);
            Map<String, Integer> counts = new LinkedHashMap<>();
            synchronized (a) {
                for (Map<String, Object> c : a.calls) {
                    String b = String.valueOf(c.get("bNumber"));
                    if (Catalogue.byNumber(b) != null) counts.merge(b, 1, Integer::sum);
                }
            }
            List<String> l = new ArrayList<>(counts.keySet());
            l.sort((u, v) -> counts.get(v) - counts.get(u));
            return json(l.subList(0, Math.min(limit, l.size())));
        }
        if (p.equals("/v2/mobile-topup/providers")) return json(Catalogue.providers(Catalogue.byPhone(r.param("phone"))));
        if ((x = TOPUP_PRODUCTS.matcher(p)).matches()) return json(Catalogue.topUpProducts(x.group(1)));
        if (p.equals("/v2/mobile-topup/gateways") && r.method.equals("POST")) {
            Map<String, Object> prod = Catalogue.topUpProduct(r.param("sku"));
            if (prod == null) return error(404, 404, "Product not found");
            String providerId = (String) prod.get("providerId");
            String providerTitle = null;
            for (Map<String, Object> pr : Catalogue.providers(Catalogue.byIso(providerId.substring(0, 2).toUpperCase())))
                if (providerId.equals(pr.get("id"))) providerTitle = (String) pr.get("name");
            double pay = (Double) prod.get("paymentAmount");
            double vat = vatOf(a);
            List<Map<String, Object>> gws = new ArrayList<>();
            for (String[] g : Catalogue.GATEWAYS) {
                if (g[2].equals("inapp")) continue;
                gws.add(obj("name", g[0], "title", g[1], "type", g[2], "image", "", "paymentAmount", pay, "paymentCurrency", "USD",
                        "vatAmount", Catalogue.round(pay * vat / 100), "vatPercent", vat));
            }
            return json(obj("phone", r.param("phone"), "sku", prod.get("sku"), "type", prod.get("type"), "days", prod.get("days"),
                    "productTitle", prod.get("title"), "providerId", providerId, "providerTitle", providerTitle,
                    "topupAmount", prod.get("topupAmount"), "topupCurrency", prod.get("topupCurrency"), "gateways", gws));
        }
        boolean legacy = p.equals("/v2/mobile-topup/purchase");
        if ((p.equals("/v2/mobile-topup/pay") || legacy) && r.method.equals("POST")) {
            Map<String, Object> prod = Catalogue.topUpProduct(r.param("sku"));
            if (prod == null) return error(404, 404, "Product not found");
            double pay = (Double) prod.get("paymentAmount");
            Map<String, Object> t = newTransaction(a, legacy ? "card" : r.param("gateway"), pay, "mobile-topup:" + prod.get("sku"));
            String orderId = "mt-" + t.get("id");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", orderId);
            order.put("datetime", System.currentTimeMillis() / 1000);
            order.put("phone", r.param("phone"));
            order.put("sku", prod.get("sku"));
            order.put("status", "pending");
            order.put("productTitle", prod.get("title"));
            order.put("providerName", prod.get("providerId"));
            order.put("paymentAmount", pay);
            order.put("vatAmount", Catalogue.round(pay * vatOf(a) / 100));
            order.put("paymentCurrency", "USD");
            order.put("topupAmount", prod.get("topupAmount"));
            order.put("topupCurrency", prod.get("topupCurrency"));
            order.put("paymentMethod", t.get("gateway"));
            order.put("canTopupAgain", true);
            order.put("transaction", t.get("id"));
            synchronized (a) {
                a.topupOrders.put(orderId, order);
            }
            if (legacy) return json(data(legacyTransaction(t)));
            return json(obj("mobileOrderId", orderId, "paymentRequest", obj("url", base + "checkout/" + t.get("id"), "method", "GET")));
        }
        if (p.equals("/v2/mobile-topup/history")) {
            int limit = (int) num(r.param("limit"), 20);
            List<Map<String, Object>> l = new ArrayList<>();
            synchronized (a) {
                for (Map<String, Object> o : a.topupOrders.values()) {
                    refreshOrder(o);
                    l.add(0, obj("id", o.get("id"), "phone", o.get("phone"), "datetime", o.get("datetime"), "status", o.get("status"),
                            "paymentAmount", o.get("paymentAmount"), "vatAmount", o.get("vatAmount"), "paymentCurrency", "USD",
                            "topupAmount", o.get("topupAmount"), "topupCurrency", o.get("topupCurrency")));
                }
            }
            return json(l.subList(0, Math.min(limit, l.size())));
        }
        if ((x = TOPUP_ORDER.matcher(p)).matches()) {
            Map<String, Object> o;
            synchronized (a) {
                o = a.topupOrders.get(x.group(1));
            }
            if (o == null) return error(404, 404, "Order not found");
            refreshOrder(o);
            Map<String, Object> copy = new LinkedHashMap<>(o);
            copy.remove("transaction");
            return json(copy);
        }
        return notFound(r);
    }

    private void refreshOrder(Map<String, Object> o) {
        Map<String, Object> t = transactions.get(String.valueOf(o.get("transaction")));
        if (t != null && "failed".equals(t.get("status"))) o.put("status", "failed");
    }

    private Res autoTopUpProducts(Account a) {
        double vat = vatOf(a);
        List<Map<String, Object>> l = new ArrayList<>();
        for (double amt : new double[]{10, 20, 50}) {
            l.add(obj("amount", (int) amt, "total", Catalogue.round(amt * (1 + vat / 100)), "vat", (int) vat, "currency", "USD",
                    "title", "$" + (int) amt, "type", "credits", "selected", amt == 10));
        }
        return json(l);
    }

    private Res cashback(Account a, StubServer.Req r) {
        if (r.method.equals("POST")) a.cashback = true;
        else if (r.method.equals("DELETE")) a.cashback = false;
        if (!r.method.equals("GET")) return json(obj());
        return json(obj("status", a.cashback ? "active" : "disabled", "goalCharge", 20.0, "cashbackPercent", 10, "rewardAmount", 2.0,
                "rewardAt", a.createdAt + 30L * 24 * 3600, "progress", 0.0, "currentCharge", 0.0));
    }

    // ---------------------------------------------------------------- SMS

    private Res sms(Account a, StubServer.Req r) {
        synchronized (a) {
            if (r.method.equals("GET")) return json(new ArrayList<>(a.sms));
            if (r.method.equals("DELETE")) {
                String n = Catalogue.digits(r.param("number"));
                a.sms.removeIf(s -> Catalogue.digits(String.valueOf(s.get("number"))).equals(n));
                return json(obj());
            }
            if (r.method.equals("POST")) {
                String number = r.param("number"), text = r.param("text");
                Catalogue.Country c = Catalogue.byNumber(number);
                if (c == null || text == null || text.isEmpty()) return error(400, INVALID_PARAMS, "Invalid number or text");
                int parts = Math.max(1, (text.length() + 152) / 153);
                double price = Catalogue.round(c.smsRate() * parts);
                String status;
                if (a.balance >= price) {
                    a.balance = Catalogue.round(a.balance - price);
                    status = "sent";
                    System.out.println("SMS from +" + a.phone + " to " + number + ": " + text);
                } else {
                    status = "failed";
                }
                Map<String, Object> s = obj("id", UUID.randomUUID().toString(), "number", number, "text", text, "price", price,
                        "parts", parts, "status", status, "createdAt", String.valueOf(System.currentTimeMillis() / 1000));
                a.sms.add(0, s);
                if (status.equals("failed")) return error(400, 402, "Not enough credit to send this SMS");
                return json(s);
            }
        }
        return notFound(r);
    }

    // ---------------------------------------------------------------- activity

    private Res callStarted(Account a, StubServer.Req r) {
        Map<String, Object> b = r.json();
        String id = b.get("id") == null ? UUID.randomUUID().toString() : b.get("id").toString();
        synchronized (a) {
            a.started.put(id, b);
        }
        Object bNumber = b.get("bNumber");
        Object[] rate = Catalogue.rate(bNumber == null ? null : bNumber.toString());
        Map<String, Object> sub = null;
        if (rate != null) {
            for (Map<String, Object> bu : Catalogue.bundles()) {
                if (((Catalogue.Country) rate[3]).iso.equals(bu.get("country"))) {
                    sub = new LinkedHashMap<>(bu);
                    sub.remove("countries");
                    sub.remove("status");
                    sub.remove("iconURL");
                }
            }
        }
        // The rating block call-finished lists for this account; the add-credits content goes whenever the rate is known
        // (call-finished's blocks, decided after the charge, show it or not).
        List<String> blocks = postCallBlocks(a);
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (String[] f : Catalogue.FEEDBACK_REASONS) reasons.add(obj("id", f[0], "title", f[1]));
        Catalogue.Country c = rate == null ? null : (Catalogue.Country) rate[3];
        Map<String, Object> credits = c == null ? null : obj("rate", obj("mobileMinRate", c.mobile, "landlineMinRate", c.landline,
                "mobileRateIsFixed", true, "landlineRateIsFixed", true), "products", products(a));
        return json(obj("subscription", sub, "feedback", blocks.contains("feedback") ? obj("reasons", reasons) : null,
                "mobileTopUp", null, "addCredits", credits));
    }

    private Res callFinished(Account a, StubServer.Req r) {
        Map<String, Object> b = r.json();
        String bNumber = b.get("bNumber") == null ? "" : b.get("bNumber").toString();
        int duration = (int) num(b.get("duration"), 0);
        Object[] rate = Catalogue.rate(bNumber);
        double perMin = rate == null ? 0 : (Double) rate[1];
        int charged = duration <= 0 ? 0 : ((duration + 59) / 60) * 60;
        double amount = Catalogue.round(perMin * charged / 60);
        String status;
        boolean offered;
        synchronized (a) {
            // The call-started answer offered the called country's bundle: the screen lists that offer.
            offered = rate != null && a.started.containsKey(b.get("id") == null ? "" : b.get("id").toString());
            // Calls go only as far as the balance reaches.
            if (amount > a.balance) {
                amount = Catalogue.round(a.balance);
            }
            a.balance = Catalogue.round(a.balance - amount);
            status = duration > 0 ? "answered" : "failed";
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", b.get("id") == null ? UUID.randomUUID().toString() : b.get("id").toString());
            c.put("datetime", (long) num(b.get("connectTime"), System.currentTimeMillis() / 1000));
            c.put("amount", amount);
            c.put("currency", "USD");
            c.put("realDuration", duration);
            c.put("chargedDuration", charged);
            c.put("balanceType", "credit");
            c.put("aNumber", b.get("aNumber") == null ? "+" + a.phone : b.get("aNumber"));
            c.put("bNumber", bNumber);
            c.put("bCountry", rate == null ? null : ((Catalogue.Country) rate[3]).iso);
            c.put("rate", perMin);
            c.put("status", status);
            c.put("direction", b.getOrDefault("direction", "outgoing"));
            c.put("type", b.getOrDefault("type", "sip"));
            c.put("subscriptionName", null);
            c.put("subscriptionId", null);
            c.put("isAlias", false);
            a.calls.removeIf(o -> o.get("id").equals(c.get("id")));
            a.calls.add(0, c);
            a.started.remove(c.get("id"));
        }
        List<String> blocks = postCallBlocks(a);
        if (offered) blocks.add("subscription");
        return json(obj("status", status, "amount", amount, "currency", "USD", "bundle", false, "error", null, "blocks", blocks));
    }

    /** The post-call blocks of every call: the rating, and the add-credits offer while the balance is low. */
    private static List<String> postCallBlocks(Account a) {
        List<String> blocks = new ArrayList<>();
        blocks.add("feedback");
        if (a.balance < 1) blocks.add("addCredits");
        return blocks;
    }

    private Res calls(Account a, String bNumber) {
        List<Map<String, Object>> l = new ArrayList<>();
        String want = Catalogue.digits(bNumber);
        synchronized (a) {
            for (Map<String, Object> c : a.calls) {
                if (want.isEmpty() || Catalogue.digits(String.valueOf(c.get("bNumber"))).equals(want)) l.add(c);
            }
        }
        return json(l);
    }

    // ---------------------------------------------------------------- contacts

    /**
     * The key under which the app's contact-features model (ContactFeaturesDto, read by its property names) takes
     * since when a number is an app user: the model's one Long property. Null when the app is not on the class path.
     */
    private static final String APP_USER_SINCE = appUserSinceKeyFromApp();

    private static String appUserSinceKeyFromApp() {
        try {
            for (Field f : Class.forName("com.soldetix.android.feature.contacts.impl.data.network.dto.ContactFeaturesDto").getDeclaredFields()) {
                if (f.getType() == Long.class) return f.getName();
            }
        } catch (Throwable ignored) {
            // not on the class path
        }
        return null;
    }

    private Res contactFeatures(StubServer.Req r) {
        List<String> phones = new ArrayList<>(r.queryAll("phones[]"));
        phones.addAll(r.queryAll("phones"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (String ph : phones) {
            Object[] rate = Catalogue.rate(ph);
            Catalogue.Country c = rate == null ? null : (Catalogue.Country) rate[3];
            Account other = accounts.get(Catalogue.digits(ph));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", ph);
            m.put("country", c == null ? null : c.iso);
            m.put("type", rate == null ? null : rate[2]);
            m.put("callRate", rate == null ? null : rate[1]);
            m.put("smsRate", c == null ? null : c.smsRate());
            m.put("mobileTopup", c != null && "mobile".equals(rate[2]));
            m.put("didNumber", null);
            // The number of a registered account is an app user since its account was made.
            if (other != null && APP_USER_SINCE != null) m.put(APP_USER_SINCE, other.createdAt);
            l.add(m);
        }
        return json(l);
    }

    // ---------------------------------------------------------------- promo

    private Res promo(Account a, String code) {
        if (code == null || code.isBlank()) return error(400, INVALID_PARAMS, "Promo code is empty");
        String c = code.trim().toUpperCase(Locale.ROOT);
        Account referrer = null;
        for (Account o : accounts.values()) if (o.refCode.equals(c)) referrer = o;
        int percent;
        if (c.equals("WELCOME10")) percent = 10;
        else if (referrer != null && referrer != a) percent = 20;
        else return error(400, 404, "Promo code not found");
        synchronized (a) {
            if (!a.usedPromos.add(c)) return error(400, 409, "Promo code already used");
            a.bonuses.add(obj("type", "topup_bonus", "title", "+" + percent + "% on your next top-up", "value", (double) percent,
                    "value_type", "percent", "expires_at", System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
        }
        return json(data(obj("message", "+" + percent + "% bonus on your next top-up", "bonusType", "payment")));
    }

    // ---------------------------------------------------------------- payments

    private Map<String, Object> newTransaction(Account a, String gateway, double amount, String item) {
        String id = "tx" + Long.toString(System.nanoTime(), 36) + random.nextInt(1000);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("account", a.id);
        t.put("phone", a.phone);
        t.put("gateway", gateway);
        t.put("amount", amount);
        t.put("item", item);
        t.put("status", "new");
        transactions.put(id, t);
        return t;
    }

    private Res payment(Account a, StubServer.Req r) {
        String productId = r.param("productId");
        double amount = productAmount(productId);
        if (amount < 0) return error(404, 404, "Product not found");
        String gateway = r.param("gateway");
        Map<String, Object> t;
        if (r.method.equals("PUT")) {
            // A store purchase token can't be checked with the store here: the transaction fails.
            t = null;
            for (Map<String, Object> o : transactions.values()) {
                if (a.id.equals(o.get("account")) && r.param("purchaseToken") != null && r.param("purchaseToken").equals(o.get("purchaseToken"))) t = o;
            }
            if (t == null) t = newTransaction(a, gateway, amount, productId);
            t.put("purchaseToken", r.param("purchaseToken"));
            t.put("status", "failed");
        } else {
            t = newTransaction(a, gateway, amount, productId);
            t.put("friend", r.param("friend"));
            t.put("purchaseToken", r.param("purchaseToken"));
        }
        return json(obj("headers", obj(), "url", base + "checkout/" + t.get("id"), "method", "GET", "params", obj(),
                "transactionId", t.get("id"), "friend", t.get("friend")));
    }

    private Map<String, Object> legacyTransaction(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("transaction_id", t.get("id"));
        m.put("transaction_status", t.get("status"));
        m.put("payment_gateway", t.get("gateway"));
        m.put("is_third_party", t.get("friend") != null);
        m.put("initiator_phone", t.get("phone"));
        m.put("payment_request", obj("url", base + "checkout/" + t.get("id"), "method", "GET", "params", obj()));
        m.put("recurring_supported", false);
        m.put("token_payment_request", List.of());
        m.put("phone", t.get("friend") != null ? t.get("friend") : t.get("phone"));
        m.put("show_save_card_checkbox", false);
        m.put("amount", t.get("amount"));
        return m;
    }

    /**
     * The cellular coverage check: the SIM's operator (mcc and mnc in the query, or the mcc-1/mnc-1
     * headers when the client sends device info) is covered when it is in the catalogue's table.
     */
    private Res coverage(StubServer.Req r) {
        String client = r.param("client_id");
        if (client == null || client.isEmpty()) return error(400, INVALID_PARAMS, "No client_id");
        String mcc = r.param("mcc") != null ? r.param("mcc") : r.header("mcc-1");
        String mnc = r.param("mnc") != null ? r.param("mnc") : r.header("mnc-1");
        String operator = mcc == null || mnc == null ? "" : mcc + mnc;
        String country = Catalogue.COVERED_OPERATORS.get(operator);
        System.out.println("cellular coverage for " + client + ", operator " + (operator.isEmpty() ? "unknown" : operator)
                + ": " + (country == null ? "not covered" : "covered (" + country + ")"));
        return country == null ? json(obj("available", false)) : json(obj("available", true, "operator_code", operator));
    }

    /** The billing service's page: it answers unpaid, so the transaction fails and no money is added. */
    private Res checkout(String id) {
        Map<String, Object> t = transactions.get(id);
        Res r = new Res();
        r.contentType = "text/html; charset=utf-8";
        if (t == null) {
            r.status = 404;
            r.body = "<html><body><h1>Payment not found</h1></body></html>";
            return r;
        }
        t.put("status", "failed");
        r.body = "<html><body><h1>Payment not completed</h1><p>The payment service is not available: transaction "
                + id + " stays unpaid.</p></body></html>";
        return r;
    }

    // ---------------------------------------------------------------- tester and monitor

    private Res monitor(StubServer.Req r) {
        Map<String, Object> e = new LinkedHashMap<>();
        r.form.forEach((k, v) -> e.put(k, v.isEmpty() ? null : v.get(0)));
        e.put("receivedAt", System.currentTimeMillis());
        monitorLog.add(e);
        System.out.println("monitor: " + e);
        return json(obj("success", true, "count", monitorLog.size()));
    }

    private Res tester(StubServer.Req r) {
        String device = r.header("Device-id") == null ? "unknown" : r.header("Device-id");
        Map<String, Object> tester = testers.computeIfAbsent(device, d -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("number", null);
            t.put("deviceId", d);
            t.put("pushToken", null);
            List<Map<String, Object>> options = new ArrayList<>();
            options.add(obj("method", "sms", "requestedCount", 0, "deliveredCount", 0, "enabled", false));
            options.add(obj("method", "call", "requestedCount", 0, "deliveredCount", 0, "enabled", false));
            t.put("options", options);
            return t;
        });
        Matcher x;
        synchronized (tester) {
            if (r.path.equals("/api/tester")) {
                if (r.method.equals("POST")) {
                    if (r.param("number") != null) tester.put("number", r.param("number"));
                    if (r.param("pushToken") != null) tester.put("pushToken", r.param("pushToken"));
                }
                return json(tester);
            }
            if (r.method.equals("POST") && (x = TESTER_OPTION.matcher(r.path)).matches()) {
                @SuppressWarnings("unchecked") List<Map<String, Object>> options = (List<Map<String, Object>>) tester.get("options");
                for (Map<String, Object> o : options) {
                    if (!o.get("method").equals(x.group(1))) continue;
                    if (x.group(2) != null) {
                        o.put("requestedCount", ((Number) o.get("requestedCount")).intValue() + 1);
                        System.out.println("tester " + device + ": test " + x.group(1) + " requested to " + tester.get("number"));
                    } else {
                        o.put("enabled", "true".equals(r.param("enabled")));
                    }
                    return json(o);
                }
                return error(404, 404, "Unknown test method");
            }
            if (r.method.equals("POST") && (x = TEST.matcher(r.path)).matches()) {
                @SuppressWarnings("unchecked") List<Map<String, Object>> options = (List<Map<String, Object>>) tester.get("options");
                if (x.group(2).equals("complete")) {
                    for (Map<String, Object> o : options) {
                        if (o.get("method").equals("call")) o.put("deliveredCount", ((Number) o.get("deliveredCount")).intValue() + 1);
                    }
                }
                return json(obj("extId", x.group(1)));
            }
        }
        return notFound(r);
    }
}
