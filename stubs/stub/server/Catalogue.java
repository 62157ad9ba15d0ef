/*
 * Stand-in for the app's server (part of stub.server.StubServer): the server's own small catalogue
 * (countries, per-prefix call prices, currencies, credit products, top-up providers, mobile operators
 * covered by the cellular coverage check, post-call rating reasons), generated in code.
 * Answers are computed from it: a number's rate is found by its longest known prefix.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    /** One country: ISO code, name, dial code, landline price and mobile prefixes with their price (USD/min). */
    static final class Country {
        final String iso, name;
        final int dialCode;
        final double landline, mobile;
        final List<String> mobilePrefixes;
        final double vat;

        Country(String iso, String name, int dialCode, double landline, double mobile, double vat, String... mobilePrefixes) {
            this.iso = iso; this.name = name; this.dialCode = dialCode;
            this.landline = landline; this.mobile = mobile; this.vat = vat;
            this.mobilePrefixes = List.of(mobilePrefixes);
        }

        /** SMS price derived from the mobile call price. */
        double smsRate() { return round(mobile * 2 + 0.03); }
    }

    static final List<Country> COUNTRIES = List.of(
            new Country("US", "United States", 1, 0.010, 0.010, 0),
            new Country("GB", "United Kingdom", 44, 0.020, 0.050, 20, "447"),
            new Country("DE", "Germany", 49, 0.020, 0.080, 19, "4915", "4916", "4917"),
            new Country("IN", "India", 91, 0.012, 0.018, 0, "916", "917", "918", "919"),
            new Country("NG", "Nigeria", 234, 0.090, 0.110, 0, "2347", "2348", "2349"),
            new Country("PH", "Philippines", 63, 0.120, 0.140, 0, "639"),
            new Country("UA", "Ukraine", 380, 0.070, 0.090, 0, "38050", "38063", "38067", "38093"),
            new Country("MX", "Mexico", 52, 0.020, 0.030, 0, "521"));

    /** Units of a currency per one USD. */
    static final Map<String, Double> CURRENCIES = Map.of(
            "USD", 1.0, "EUR", 0.92, "GBP", 0.79, "INR", 83.2, "NGN", 1480.0, "PHP", 56.5, "UAH", 41.2, "MXN", 17.1);

    /** Mobile operators covered by the cellular coverage check: MCC + MNC to the country's ISO code. */
    static final Map<String, String> COVERED_OPERATORS = Map.of(
            "23410", "GB", "23415", "GB", "26201", "DE", "26202", "DE", "40410", "IN",
            "62130", "NG", "51502", "PH", "25501", "UA", "334020", "MX");

    /** Credit products: amounts in USD. */
    static final double[] PRODUCT_AMOUNTS = {5, 10, 20, 50};

    /** Reasons the post-call rating offers: id, title. */
    static final String[][] FEEDBACK_REASONS = {
            {"call_interruptions", "Call interruptions"}, {"hard_to_hear", "Hard to hear"}, {"cant_connect", "Can't connect"},
            {"too_expensive", "Too expensive"}, {"echo", "Echo"}};

    /** Payment gateways: name, title, type. */
    static final String[][] GATEWAYS = {
            {"card", "Credit or debit card", "card"},
            {"paypal", "PayPal", "web"},
            {"google_play", "Google Play", "inapp"}};

    static Country byIso(String iso) {
        if (iso == null) return null;
        for (Country c : COUNTRIES) if (c.iso.equalsIgnoreCase(iso)) return c;
        return null;
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("[^0-9]", ""); }

    /** Country whose dial code starts the number, or null. */
    static Country byNumber(String number) {
        String d = digits(number);
        Country best = null;
        for (Country c : COUNTRIES) {
            String code = String.valueOf(c.dialCode);
            if (d.startsWith(code) && (best == null || code.length() > String.valueOf(best.dialCode).length())) best = c;
        }
        return best;
    }

    /** Country of a number that can be a phone number (8 to 15 digits, a known dial code), or null. */
    static Country byPhone(String number) {
        String d = digits(number);
        return d.length() < 8 || d.length() > 15 ? null : byNumber(d);
    }

    /** Longest known price prefix for the number: [prefix, price, type] or null. */
    static Object[] rate(String number) {
        String d = digits(number);
        Country c = byNumber(d);
        if (c == null) return null;
        String best = String.valueOf(c.dialCode);
        for (String p : c.mobilePrefixes) if (d.startsWith(p) && p.length() > best.length()) best = p;
        boolean mobile = !best.equals(String.valueOf(c.dialCode)) || c.mobilePrefixes.isEmpty();
        return new Object[]{best, mobile ? c.mobile : c.landline, mobile ? "mobile" : "landline", c};
    }

    /** All price rows of the rates file: one per prefix. */
    static List<Map<String, Object>> rateRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Country c : COUNTRIES) {
            rows.add(Json.obj("code", String.valueOf(c.dialCode), "country", c.iso, "price", c.landline, "type", 0));
            for (String p : c.mobilePrefixes) rows.add(Json.obj("code", p, "country", c.iso, "price", c.mobile, "type", 1));
        }
        return rows;
    }

    /** Two top-up providers per country, with ids derived from the ISO code. */
    static List<Map<String, Object>> providers(Country c) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (c == null) return l;
        l.add(Json.obj("id", c.iso.toLowerCase() + "-mobile-one", "name", c.name + " Mobile One", "image", "", "default", true));
        l.add(Json.obj("id", c.iso.toLowerCase() + "-telecom-two", "name", c.name + " Telecom Two", "image", "", "default", false));
        return l;
    }

    /** Top-up products of a provider: credits in local currency and one data bundle, priced in USD. */
    static List<Map<String, Object>> topUpProducts(String providerId) {
        List<Map<String, Object>> l = new ArrayList<>();
        String iso = providerId == null || providerId.length() < 2 ? "" : providerId.substring(0, 2).toUpperCase();
        Country c = byIso(iso);
        if (c == null || !providerId.contains("-")) return l;
        String cur = localCurrency(c);
        double perUsd = CURRENCIES.getOrDefault(cur, 1.0);
        for (double usd : new double[]{5, 10, 20}) {
            double pay = round(usd * 1.05);
            l.add(Json.obj("type", "credits", "title", fmt(usd * perUsd) + " " + cur, "description", "Airtime top-up",
                    "badge", null, "days", null, "sku", providerId + ":credits:" + (int) usd, "providerId", providerId,
                    "paymentAmount", pay, "paymentCurrency", "USD", "topupAmount", round(usd * perUsd), "topupCurrency", cur));
        }
        l.add(Json.obj("type", "bundle", "title", "5 GB data", "description", "Data bundle, 30 days", "badge", null,
                "days", 30, "sku", providerId + ":bundle:10", "providerId", providerId, "paymentAmount", 10.5,
                "paymentCurrency", "USD", "topupAmount", round(10 * perUsd), "topupCurrency", cur));
        return l;
    }

    static Map<String, Object> topUpProduct(String sku) {
        if (sku == null || !sku.contains(":")) return null;
        for (Map<String, Object> p : topUpProducts(sku.substring(0, sku.indexOf(':'))))
            if (sku.equals(p.get("sku"))) return p;
        return null;
    }

    static String localCurrency(Country c) {
        switch (c.iso) {
            case "GB": return "GBP";
            case "DE": return "EUR";
            case "IN": return "INR";
            case "NG": return "NGN";
            case "PH": return "PHP";
            case "UA": return "UAH";
            case "MX": return "MXN";
            default: return "USD";
        }
    }

    /** Minute bundles: one per country, 100 minutes for 30 days at 30% off the mobile price. */
    static List<Map<String, Object>> bundles() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Country c : COUNTRIES) {
            double full = round(c.mobile * 100);
            double amount = round(Math.max(0.99, full * 0.7));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "bundle-" + c.iso.toLowerCase() + "-100");
            m.put("name", c.name + " 100 minutes");
            m.put("description", "100 minutes to " + c.name + " for 30 days");
            m.put("disclaimer", null);
            m.put("badge", null);
            m.put("country", c.iso);
            m.put("countries", List.of(c.iso));
            m.put("amount", amount);
            m.put("discountAmount", round(Math.max(0, full - amount)));
            // The full price the discount is taken from; the discounted amount is charged the first month.
            m.put("renewAmount", Math.max(full, amount));
            m.put("currency", "USD");
            m.put("vat", c.vat);
            m.put("volume", 100);
            m.put("renewVolume", 100);
            m.put("remain", 100);
            m.put("active", false);
            m.put("status", null);
            m.put("iconURL", "");
            m.put("archive", false);
            m.put("autoRenew", false);
            m.put("validFrom", null);
            m.put("validTo", null);
            m.put("renewToken", null);
            m.put("days", 30);
            m.put("renewDays", 30);
            m.put("nextRenewAt", null);
            m.put("isWelcomeOffer", false);
            m.put("selectUrl", null);
            l.add(m);
        }
        return l;
    }

    static double round(double v) { return Math.round(v * 100.0) / 100.0; }

    static String fmt(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v)); }
}
