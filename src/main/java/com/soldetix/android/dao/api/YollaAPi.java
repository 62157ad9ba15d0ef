/*
 * Wraps the app's HTTP backend. Each public method builds a form map or JSON body, sends it to a
 * path under apiUrl through the get/post/put/delete helpers inherited from ApiSupport, and unpacks
 * the reply with Gson. Most replies are unpacked from their "data" field into model objects.
 * headers() supplies the auth token while one is set, plus the device id. verify returns the token
 * read from a reply header, and setAccessToken replaces the token that headers() sends. Several
 * methods also read or write the Settings singleton, for the caller id, advertising id, device UID
 * and billing keys.
 */
package com.soldetix.android.dao.api;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.legacy.api.entity.SIPSettings;
import com.soldetix.android.model.Bonus;
import com.soldetix.android.model.User;
import com.soldetix.android.modules.payment.model.AutoTopupProduct;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.payment.model.RecurringToken;
import com.soldetix.android.modules.payment.model.TopupProduct;
import com.soldetix.android.modules.payment.model.TopupProvider;
import com.soldetix.android.modules.subs.model.Subscription;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class YollaAPi extends ApiSupport {
    /**
     * Header name used both to send the token in headers() and to read the new token from the
     * /verify reply.
     */
    public static final String X_YOLLA_AUTH_TOKEN = "X-YOLLA-AUTH-TOKEN";
    /**
     * While null, headers() omits the token header entirely.
     */
    String accessToken;
    String apiUrl;
    /**
     * Shared Gson used for request bodies and most parsing; a few methods build a new Gson per
     * call instead.
     */
    Gson gson = new Gson();


    public YollaAPi(Context context,String apiUrl, String accessToken) {
        super(context);
        this.apiUrl = apiUrl;
        this.accessToken = accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Submits the received code with device details and returns the first value of the auth-token
     * reply header, or null when the reply has none; smsReceived adds device[sim_verified]=1.
     */
    public String verify(final String msisdn, final String code, final boolean smsReceived) throws ApiException {
        HashMap<String,String> params =new HashMap<String, String>() {{
            put("phone", msisdn);
            put("code", code);
            // caller_id is sent only while stored in Settings; register removes it, so a verify
            // after register sends none unless it is stored again in between.
            if(Settings.getInstance().getString("caller_id")!=null)
            put("caller_id", Settings.getInstance().getString("caller_id"));
            if (smsReceived) {
                put("device[sim_verified]", "1");
            }
            if(Settings.getInstance().getAdvertisingId()!=null)
                put("ad[device_advertising_id]", Settings.getInstance().getAdvertisingId());
            put("device[language]", Locale.getDefault().getLanguage());
            put("device[device_id]", Settings.getInstance().getDeviceUID());
            put("device[rooted]", AndroidUtils.isRooted() ? "true" : "false");

            // The advertising id goes out under two keys: ad[device_advertising_id] when non-null,
            // and device[ad_id] only when also non-empty.
            if (!StringUtils.isEmpty(Settings.getInstance().getAdvertisingId())) {
                put("device[ad_id]", Settings.getInstance().getAdvertisingId());
            }
            put("device[android_id]", AndroidUtils.getAndroidId(context));
            put("device[system_version]", Build.VERSION.RELEASE);
            put("device[timezone]", getTimezoneId());
        }};

        Map<String, List<String>> headers = postAndGetHeaders(apiUrl + "/verify", params);
        Log.d("POST /verify, params:  " +params.keySet());
        // Only the first value of the header is used.
        if (headers.containsKey(X_YOLLA_AUTH_TOKEN)) {
            return headers.get(X_YOLLA_AUTH_TOKEN).get(0);
        }

        return null;
    }

    /**
     * Posts to /callback for voice and to /register otherwise, then reads data.verification_type
     * from the reply as the enum name. The server may answer with a different method than
     * requested. When the reply has another shape (a ClassCastException), the requested type is
     * kept. A name outside the enum makes valueOf throw IllegalArgumentException.
     */
    public Verification register(String msisdn, final Verification verificationType) throws ApiException {
        String verificationTypeName = verificationType.toString();
        try {
            Settings.getInstance().remove("caller_id");

            verificationTypeName = (String) ((Map) post(apiUrl + (verificationType == Verification.voice ? "/callback" : "/register"), new HashMap<String, String>() {{
                put("phone", msisdn);
                put("verify_by", verificationType.toString());
                put("language", Locale.getDefault().getLanguage());
                put("country", Locale.getDefault().getCountry());

                // Emulator probing failures are logged and the field left out, so registration
                // still goes ahead.
                try {
                    put("device[emulator]", ""+AndroidUtils.isEmulator());
                } catch (Exception e) {
                    Log.e(e);
                }

                try {
                    String emulatorFlags = new EmulatorDetector(context).getEmulatorFlags();
                    if (emulatorFlags != null)
                        put("device[emulator_flags]", emulatorFlags);
                } catch (Exception e) {
                    Log.e(e);
                }

                put("device[hardware]", Build.HARDWARE);
                put("device[product]", Build.PRODUCT);
                put("device[model]", Build.MODEL);
                put("device[device_id]", Settings.getInstance().getDeviceUID());
                put("device[language]", Locale.getDefault().getLanguage());
                put("device[timezone]", getTimezoneId());


                if (!StringUtils.isEmpty(Settings.getInstance().getAdvertisingId())) {
                    put("device[ad_id]", Settings.getInstance().getAdvertisingId());
                }

                put("device[android_id]", AndroidUtils.getAndroidId(context));
                put("device[rooted]", AndroidUtils.isRooted() ? "true" : "false");
                put("device[app_version_code]", "" + AndroidUtils.getAppVersionCode(context));

                // Push token is included only once one has been stored.
                String pushToken = Settings.getInstance().getString("push.FB_PUSH_TOKEN");
                if (pushToken != null) {
                    put("device[push_token]", pushToken);
                }

                put("device[platform]", "android");
                put("device[system_version]", Build.VERSION.RELEASE);
            }}, Map.class).get("data")).get("verification_type");
            Log.d("verification_type " + verificationTypeName);
        } catch (ClassCastException ex) {
            // unexpected response shape: fall back to the requested verification type
        }

        return Verification.valueOf(verificationTypeName);
    }

    /**
     * Reads the data object of /sip into SIPSettings, or returns null when the reply has no data;
     * username and password are set only when present.
     */
    public SIPSettings getSip() throws ApiException {
        Map<String, Object> json = getMap(apiUrl + "/sip");
        Map<String, Object> data = (Map<String, Object>) json.get("data");
        if (data != null) {
            SIPSettings s = new SIPSettings();
            if (data.get("username") != null) {
                s.setUsername((String) data.get("username"));
            }

            if (data.get("password") != null) {
                s.setPassword((String) data.get("password"));
            }

            s.setDomain((String) data.get("domain"));
            s.setProxyServer((String) data.get("proxy_server"));
            // Everything after proxy_server sits in one try: the first failing cast stops the
            // remaining fields, which keep their defaults, yet the partly filled settings are
            // still returned.
            try {
                s.setIce((Boolean) data.get("nat_policy_ice"));

                s.setStun((String) data.get("stun"));
                s.setDisplayNumber((String) data.get("display_number"));
                s.setAdaptiveRateControl((Boolean) data.get("adaptive_rate_control"));
                s.setCodecs((List<String>) data.get("audio_codecs"));
                // Gson parses JSON numbers inside a Map as Double, so media_encryption arrives as
                // e.g. 1.0 (true) or 0.0 (false).
                s.setMediaEncryption(((Double) data.get("media_encryption")) != 0D);
                s.setExpiresSeconds((int) StringUtils.toDouble(data.get("expires"), -1));
                s.setIpv6((Boolean) data.get("ipv6"));
                s.setPtime((int) StringUtils.toDouble(data.get("ilbc_ptime"), 0));
                s.setUpnp((Boolean) data.get("nat_policy_upnp"));
                s.setTurn((Boolean) data.get("nat_policy_turn"));
                s.setTurnUsername((String) data.get("nat_policy_turn_username"));
                s.setTurnPassword((String) data.get("nat_policy_turn_password"));
                // DTMF flags are only changed when the server sends a value, otherwise SIPSettings
                // keeps its own defaults.
                if (data.containsKey("info_dtmf") && data.get("info_dtmf") != null) {
                    s.setUseInfoForDtmf((Boolean) data.get("info_dtmf"));
                }
                if (data.containsKey("rfc2833_dtmf") && data.get("rfc2833_dtmf") != null) {
                    s.setUseRfc2833ForDtmf((Boolean) data.get("rfc2833_dtmf"));
                }
            } catch (Exception  ex) {
                Log.e(ex);
            }
            return s;
        } else {
            return null;
        }
    }

    /**
     * Posts feedback to /logging; the log entry is added only when non-null.
     */
    public void sendFeedback(final String from, final String subject, final String message, final String log) throws ApiException {
        post(apiUrl + "/logging", new HashMap<String, String>() {{
            put("subject", subject);
            put("email", from);
            put("message", message);
            if (log != null) {
                put("log", log);
            }
        }}, Map.class);
    }

    /**
     * Whole-hour raw offset: integer division drops minutes and DST is not counted; e.g. 19800000
     * ms (5:30) gives "GMT+5", -3 h gives "GMT-3", 0 gives "GMT0".
     */
    private String getTimezoneId() {
        long offset = TimeZone.getDefault().getRawOffset() / 3600000L;
        return "GMT" + (offset > 0 ? "+" : "") + offset;
    }

    /**
     * Posts the email (omitted when null) and both opt-in flags as "1"/"0" to /user, ignores the
     * reply's data and returns a fresh profile from getUser.
     */
    public User updateEmail(final String email, final boolean receiveAccountUpdates, final boolean receivePromoUpdates) throws ApiException {
        post(apiUrl + "/user", new HashMap<String, String>() {{
            if (email != null) {
                put("email", email);
            }

            put("subscribed_to_account_updates_email", receiveAccountUpdates ? "1" : "0");
            put("subscribed_to_promotional_email", receivePromoUpdates ? "1" : "0");
        }}, Map.class).get("data");

        return getUser();
    }

    /**
     * PUT /v2/profile with the non-null fields (email, first and last name, avatar as base64); the
     * returned user comes from a fresh /v2/profile fetch.
     */
    public User updateProfile(final String email, final String firstName, final String lastName, final String avatarData) throws ApiException {
        Map<String, Object> m = new HashMap<>();
        if (email != null) m.put("email", email);
        if (firstName != null) m.put("first_name", firstName);
        if (lastName != null) m.put("last_name", lastName);
        if (avatarData != null) m.put("avatar_data", avatarData);
        put(apiUrl + "/v2/profile", gson.toJson(m, Map.class));
        return getUser();
    }

    /**
     * Applies a promo code; returns the response's data (title, message).
     */
    public Map sendPromoCode(final String code) throws ApiException {
        return (Map) post(apiUrl + "/v2/promo", new HashMap<String, String>() {{
            put("code", code);
        }}, Map.class).get("data");
    }

    /**
     * Asks the server to send an account deletion code to the phone (PUT /v2/account/delete).
     */
    public void requestDelete(final String phone) throws ApiException {
        put(apiUrl + "/v2/account/delete", new HashMap<String, String>() {{
            put("phone", phone);
        }});
    }

    /**
     * Deletes the account with the code the server sent (PUT /v2/account/confirm_delete).
     */
    public void confirmDelete(final String phone, final String code) throws ApiException {
        put(apiUrl + "/v2/account/confirm_delete", new HashMap<String, String>() {{
            put("phone", phone);
            put("code", code);
        }});
    }

    /**
     * Asks the server to prepare the user's personal data and mail it (POST /v2/account/personal_data).
     */
    public void requestAccountData() throws ApiException {
        post(apiUrl + "/v2/account/personal_data", new HashMap<String, String>());
    }

    /**
     * Sends an SMS from the user's balance; returns the stored message with its price.
     */
    public com.soldetix.android.model.SmsMessage sendSms(final String number, final String text) throws ApiException {
        return post(apiUrl + "/v2/sms", new HashMap<String, String>() {{
            put("number", number);
            put("text", text);
        }}, com.soldetix.android.model.SmsMessage.class);
    }

    /**
     * The price of one SMS to the number (from /v2/contact/features), or 0 when SMS is not offered.
     */
    public double getSmsRate(String e164) throws ApiException {
        // The number is URL-encoded because a raw '+' of E.164 would read as a space in the query
        // string.
        try {
            List<Map<String, Object>> features = getList(apiUrl + "/v2/contact/features?phones[]=" + java.net.URLEncoder.encode(e164, "UTF-8"));
            // Only the first feature entry counts; an empty list or a missing or non-numeric
            // smsRate yields 0.
            Object rate = features.isEmpty() ? null : features.get(0).get("smsRate");
            return rate instanceof Number ? ((Number) rate).doubleValue() : 0;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Sends the invite message to the contacts' numbers (comma-separated E.164 numbers).
     */
    public void invite(final String message, List<com.soldetix.android.model.Contact> contacts) throws ApiException {
        // Joins E.164 numbers with commas, none before the first: contacts A and B give "A,B"; an
        // empty list sends an empty string.
        final StringBuilder phones = new StringBuilder();
        for (com.soldetix.android.model.Contact contact : contacts) {
            if (phones.length() > 0) phones.append(',');
            phones.append(contact.getPhone().getE164());
        }
        post(apiUrl + "/v2/invites", new HashMap<String, String>() {{
            put("message", message);
            put("phones", phones.toString());
        }});
    }

    /**
     * Stores the user's favourite number on the account (read back as "favorite" from /settings).
     */
    public void setFavoriteNumber(final String number) throws ApiException {
        post(apiUrl + "/user", new HashMap<String, String>() {{
            put("favorite", number);
        }});
    }

    /**
     * PUT /v2/install_source with the attribution data as JSON.
     */
    public void updateInstallSource(String json) throws ApiException {
        put(apiUrl + "/v2/install_source", json);
    }

    /**
     * Sends one event to the events endpoint, as a batch of one.
     */
    public void trackEvent(String event, Map<String, Object> props) throws ApiException {
        // Wraps the single event in the batch shape the endpoint takes, with app and device
        // identifiers alongside.
        Map<String, Object> eventEntry = new HashMap<>();
        eventEntry.put("event", event);
        eventEntry.put("parameters", props);
        Map<String, Object> batch = new HashMap<>();
        batch.put("app_id", context.getPackageName());
        batch.put("app_build", AndroidUtils.getAppVersionCode(context));
        batch.put("app_version", AndroidUtils.getAppVersionName(context));
        batch.put("platform", "android");
        batch.put("device_id", Settings.getInstance().getDeviceUID());
        batch.put("events", Collections.singletonList(eventEntry));
        postContent(apiUrl + "/v2/events-track", gson.toJson(batch, Map.class), Map.class);
    }

    /**
     * GET /v2/news: the news (what's new) items, newest first.
     */
    public List<com.soldetix.android.modules.news.model.NewsItem> getNews() throws ApiException {
        // Parses the reply body directly as an array; Gson errors here escape unchecked, unlike
        // calls that use fromJson below.
        return java.util.Arrays.asList(gson.fromJson(get(apiUrl + "/v2/news"), com.soldetix.android.modules.news.model.NewsItem[].class));
    }

    /**
     * POST /v2/device/push-verify with the code a device verification push carried.
     */
    public void sendPushVerificationCode(String code) throws ApiException {
        postContent(apiUrl + "/v2/device/push-verify", gson.toJson(Collections.singletonMap("code", code), Map.class), Map.class);
    }

    /**
     * Reads data.user.balance from /user?porta=1; the value must be a JSON number, which Gson
     * yields as Double.
     */
    public double getActualBalance() throws ApiException {
        Map<String, Object> data = (Map<String, Object>) getMap(apiUrl + "/user?porta=1").get("data");
        return (Double) ((Map) data.get("user")).get("balance");
    }

    /**
     * Returns 0 when the user is not authorized, and also on any failure, which is logged instead
     * of thrown.
     */
    public double getCurrencyUSDRate(String currencyCode) {
        try {
            if (Settings.getInstance().isAuthorized()) {
                Map<String, Object> data = (Map<String, Object>) getMap(apiUrl + "/settings?currency_code=" + currencyCode).get("data");
                return StringUtils.toDouble(((Map) data.get("settings")).get("currency"), 0D);
            }
        } catch (Exception ex) {
            Log.e("", ex);
        }
        return 0D;
    }

    /**
     * Returns data.settings from /settings; a missing reply, data or settings object raises
     * ApiException instead of returning null.
     */
    public Map getSettings(String currencyCode) throws ApiException {
        Map json = getMap(apiUrl + "/settings?currency_code=" + currencyCode);
        Map data = json != null ? (Map) json.get("data") : null;
        Map settings = data != null ? (Map) data.get("settings") : null;
        if (settings == null) {
            throw new ApiException("Invalid settings response");
        }
        return settings;
    }

    @Override
    Map<String, String> headers() {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (accessToken != null) {
            headers.put(X_YOLLA_AUTH_TOKEN, accessToken);
        }
        headers.put("Device-id", Settings.getInstance().getDeviceUID());
        return headers;
    }

    /**
     * Best-effort: any failure is logged and swallowed, so callers never see an error from logout.
     */
    public void logout() {
        try {
            post(apiUrl + "/logout", null);
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Parses /v2/profile through ProfileResponse; returns null when the reply has no data field.
     */
    public User getUser() throws ApiException {
        String s = get(apiUrl + "/v2/profile");
        ProfileResponse user = new Gson().fromJson(s, ProfileResponse.class);
        return user.data;
    }

    /**
     * PUTs device info to /v2/device; the same FCM token is sent as both push_token and
     * voip_token, and rooted goes as a JSON boolean.
     */
    public void updateDevice(String fcmToken) throws ApiException {
        Map<String, Object> m = new HashMap<>();
        m.put("push_token", fcmToken);
        m.put("voip_token", fcmToken);
        m.put("app_version_code", "" + AndroidUtils.getAppVersionCode(context));
        m.put("rooted", AndroidUtils.isRooted());
        m.put("language",Locale.getDefault().getLanguage());
        m.put("device_id", Settings.getInstance().getDeviceUID());
        m.put("system_version", Build.VERSION.RELEASE);
        m.put("timezone", getTimezoneId());
        Log.d("POST /device "+m);

        put(apiUrl + "/v2/device", gson.toJson(m, Map.class));

    }

    /**
     * Returns the data list of /v2/bonuses, null when absent.
     */
    public List<Bonus> getBonuses() throws ApiException {
        String s = get(apiUrl + "/v2/bonuses");
        BonusesResponse bonuses = new Gson().fromJson(s, BonusesResponse.class);
        return bonuses.data;
    }

    /**
     * Marks the stored default recurring token on the settings and caches the object in Settings
     * under billing.PAYMENT_SETTINGS; when data is null the cache is left as it was.
     */
    public PaymentSettings getPaymentSettings() throws ApiException {
        String s = get(apiUrl + "/v2/products");
        PaymentSettings d = new Gson().fromJson(s, PaymentSettingsResponse.class).data;
        if (d != null) {
            d.setDefault(Settings.getInstance().getString("billing.DEFAULT_RECURRING_TOKEN"));

            Settings.getInstance().putObject("billing.PAYMENT_SETTINGS", d);
        }
        return d;
    }

    /**
     * The same flag is sent under both keys, "reccuring_enabled" and "recurring_enabled".
     */
    public void setRuccuringEnabled(String gateway, final boolean enabled) throws ApiException {
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("reccuring_enabled", enabled);
            put("recurring_enabled", enabled);
        }};
        put(apiUrl + "/v2/payment_gateway/" + gateway, gson.toJson(params, Map.class));
    }

    /**
     * Every failure is wrapped, an ApiException from get included, so the outer exception's error
     * code is 0 and the original is its cause.
     */
    public Transaction getTransaction(String transactionId) throws ApiException {
        try {
            return new Gson().fromJson(get(apiUrl + "/v2/transactions/" + transactionId), PurchaseResponse.class).data;
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }

    /**
     * Starts a purchase of the SKU through the gateway, for the friend's E.164 number or, when
     * null, for the user; the returned transaction holds the payment request to open.
     */
    public Transaction createPurchase(final String sku, final String gateway, final String friendE164) throws ApiException {
        return post(apiUrl + "/v2/purchase", new HashMap<String, String>() {{
            put("sku", sku);
            put("gateway", gateway);
            if (friendE164 != null) put("friend", friendE164);
        }}, PurchaseResponse.class).data;
    }

    /**
     * Pays the transaction with the saved card of the gateway; cvv is null when the card needs none.
     */
    public void confirmReccuringPurchase(String transactionId, final String gateway, final String cvv) throws ApiException {
        post(apiUrl + "/v2/transactions/" + transactionId + "/confirm", new HashMap<String, String>() {{
            put("gateway", gateway);
            if (cvv != null) put("cvv", cvv);
        }});
    }

    /**
     * DELETEs one saved token of the gateway.
     */
    public void deleteReccuring(String gateway, String tokenId) throws ApiException {
        delete(apiUrl + "/v2/payment_gateway/" + gateway + "/tokens/" + tokenId);
    }

    /**
     * The time the number joined the app; throws when the number is not an app user.
     */
    public long checkYollaContact(String msisdn) throws ApiException {
        Map data = (Map) getMap(apiUrl + "/v2/contact/check?phone=" + msisdn).get("data");
        return ((Number) data.get("created_at")).longValue();
    }

    public List<TopupProvider> getMobileTopupProviders(String msisdn) throws ApiException {
        return Arrays.asList(fromJson(get(apiUrl + "/v2/mobile-topup/providers?phone=" + msisdn), TopupProvider[].class));
    }

    public List<TopupProduct> getMobileTopupProducts(String providerId) throws ApiException {
        return Arrays.asList(fromJson(get(apiUrl + "/v2/mobile-topup/providers/" + providerId + "/mobile-products"), TopupProduct[].class));
    }

    /**
     * Orders the mobile top-up product for the number; the returned transaction's request is the
     * checkout to open.
     */
    public Transaction getMobileTopupPurchaseUrl(final String msisdn, final String sku) throws ApiException {
        return post(apiUrl + "/v2/mobile-topup/purchase", new HashMap<String, String>() {{
            put("phone", msisdn);
            put("sku", sku);
        }}, PurchaseResponse.class).data;
    }

    /**
     * The amount is truncated to whole units before sending: 9.99 goes as "9".
     */
    public void enableAutoTopup(String tokenId, double amount) throws ApiException {
        Map<String, Object> m = new HashMap<>();
        m.put("token_id", tokenId);
        m.put("amount", String.valueOf((int) amount));
        put(apiUrl + "/v2/auto-topup", gson.toJson(m, Map.class));
    }

    public void disableAutoTopup(String tokenId) throws ApiException {
        delete(apiUrl + "/v2/auto-topup/" + tokenId);
    }

    /**
     * The saved card auto top-up charges, or null when auto top-up is off.
     */
    public RecurringToken getAutoTopupToken() throws ApiException {
        return fromJson(get(apiUrl + "/v2/auto-topup"), AutoTopupTokenResponse.class).data;
    }

    public List<AutoTopupProduct> getAutotopupAmounts() throws ApiException {
        return Arrays.asList(fromJson(get(apiUrl + "/v2/auto-topup/products"), AutoTopupProduct[].class));
    }

    public List<Subscription> getSubscriptions() throws ApiException {
        return Arrays.asList(fromJson(get(apiUrl + "/v2/subscriptions"), Subscription[].class));
    }

    /**
     * Starts the subscription; the answer's payment request is the checkout to open.
     */
    public Transaction.Request activateSubscription(String id) throws ApiException {
        // POSTs an empty body; the reply's top-level paymentRequest is returned, not a data field.
        return postContent(apiUrl + "/v2/subscriptions/" + id, "", SubsActivationResponse.class).paymentRequest;
    }

    /**
     * Turns auto-renew on or off; the answer is the updated subscription.
     */
    public Subscription setSubscriptionEnabled(String id, boolean enabled) throws ApiException {
        // autoRenew travels as a 1/0 query parameter with an empty PUT body, and the reply is
        // parsed directly as a Subscription.
        return fromJson(put(apiUrl + "/v2/subscriptions/" + id + "?autoRenew=" + (enabled ? 1 : 0), ""), Subscription.class);
    }

    /**
     * Turns Gson parse failures into ApiException, so callers handle bad JSON like any other API
     * error.
     */
    private <T> T fromJson(String json, Class<T> klass) throws ApiException {
        try {
            return gson.fromJson(json, klass);
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }

    /**
     * Constant names are wire values: sent as verify_by and matched against the server's
     * verification_type, so renaming one breaks register.
     */
    public enum Verification {
        sms,
        callback,
        voice,

    }

    /**
     * Mirrors the {"data": ...} reply envelope; Gson fills the field by its name.
     */
    private static class ProfileResponse {
        User data;
    }

    private static class PaymentSettingsResponse {
        PaymentSettings data;
    }

    private static class BonusesResponse {
        List<Bonus> data;
    }

    private static class PurchaseResponse {
        Transaction data;
    }

    /**
     * Unlike the other wrappers, this reply carries paymentRequest at the top level.
     */
    private static class SubsActivationResponse {
        Transaction.Request paymentRequest;
    }

    private static class AutoTopupTokenResponse {
        RecurringToken data;
    }



}
