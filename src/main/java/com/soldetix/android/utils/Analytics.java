/*
 * Fans app analytics out to a static list of EventTracker instances and forwards
 * install-attribution data to the app's own API. initialize fills the list. Each tracking method
 * simply loops over whatever trackers are present, so it does nothing while the list is empty. The
 * AppsFlyer and Adjust attribution callbacks feed two private updaters. These hash the data and
 * store the hash in Settings only after a successful upload, so unchanged data is not resent.
 * Purchase tracking keeps its own de-duplication state in a timestamp field and a stored set of
 * transaction ids.
 */
package com.soldetix.android.utils;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldetix.android.App;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.modules.analytics.AdjustTracker;
import com.soldetix.android.modules.analytics.AppsflyerTracker;
import com.soldetix.android.modules.analytics.ClevertapTracker;
import com.soldetix.android.modules.analytics.EventTracker;
import com.soldetix.android.modules.analytics.FacebookTracker;
import com.soldetix.android.modules.analytics.FirebaseTracker;
import com.soldetix.android.modules.analytics.GATracker;
import com.soldetix.android.modules.analytics.IntercomEventTracker;
import com.soldetix.android.modules.analytics.YollaTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Analytics {
    /**
     * Shared by every static method; trackers are only appended, by initialize and
     * registerClevertapTracker, and never removed.
     */
    private static List<EventTracker> trackers = new ArrayList<>();
    /**
     * Set whenever a ClevertapTracker is added, so initialize and registerClevertapTracker never
     * add a second one.
     */
    private static boolean clevertapRegistered;

    /**
     * Used by onEvent when no target classes are given; a tracker matches if it is an instance of
     * any listed class, and GATracker instances receive every onEvent call regardless.
     */
    public static Class[] DEFAULT_TRACKERS = new Class[]{
            ClevertapTracker.class,
            FirebaseTracker.class,
            YollaTracker.class,
            GATracker.class,
            FacebookTracker.class,
            AppsflyerTracker.class
    };

    /**
     * Clevertap is added here only on a real device with an authorized user; otherwise
     * registerClevertapTracker can add it later. The Firebase trace times the whole setup.
     */
    public static synchronized void initialize(Application app) {
        Trace trace = FirebasePerformance.startTrace("analytics_initialize");
        if (!AndroidUtils.isEmulator() && Settings.getInstance().isAuthorized()) {
            clevertapRegistered = true;
            trackers.add(ClevertapTracker.createInstance(app));
        }
        trackers.add(IntercomEventTracker.createInstance(app));
        trackers.add(FirebaseTracker.createInstance(app));
        trackers.add(GATracker.createInstance(app));
        trackers.add(YollaTracker.createInstance(app));
        trackers.add(FacebookTracker.createInstance(app));
        // Adjust hands back attribution through this callback, which goes straight into the hashed
        // upload in updateAdjustInstallSource.
        trackers.add(AdjustTracker.createInstance((attribution -> updateAdjustInstallSource(app, attribution)), app));

        // setUserId reaches only the trackers added so far, so the AppsFlyer tracker appended
        // below is not part of this call.
        if (Settings.getInstance().getUser() != null)
            setUserId(Settings.getInstance().getUser().getPhone().getMsisdn());

        trackers.add(AppsflyerTracker.Companion.createInstance(app, (conversionData, appsFlyerData) -> {
            // The raw AppsFlyer map is persisted as JSON so that trackSignUp can reread it and
            // retry the upload later.
            Settings.getInstance().putString("user.AF_MAP", new Gson().toJson(appsFlyerData));
            updateAppsflyerInstallSource(app, appsFlyerData);
        }));
        trace.stop();
    }

    private static void updateAppsflyerInstallSource(Context context, Map<String, ?> data) {
        // Null or empty data, or an unauthorized user, skips the upload entirely.
        if (data != null && !data.isEmpty() && Settings.getInstance().isAuthorized()) {
            String hash = calculateHash(data);
            // Skip sending if the same data was already saved on the server
            if (hash.equals(Settings.getInstance().getString("user.AF_SAVED"))) {
                return;
            }
            JsonElement params = new Gson().toJsonTree(data, Map.class);
            // The payload pairs the attribution map under af_params with this device's AppsFlyer
            // UID under af_id.
            JsonElement jsonElement = new Gson().toJsonTree(AppsFlyerLib.getInstance().getAppsFlyerUID(context), String.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.add("af_params", params);
            jsonObject.add("af_id", jsonElement);

            // The network call runs off the calling thread; the hash is stored only after
            // updateInstallSource returns, so a failed call leaves the old hash and the next
            // callback tries again.
            new Thread(() -> {
                try {
                    App.getApi(context).updateInstallSource(jsonObject.toString());
                    Settings.getInstance().putString("user.AF_SAVED", hash);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private static void updateAdjustInstallSource(Context context, AdjustAttribution attribution) {
        if (attribution != null && Settings.getInstance().isAuthorized()) {
            // Round-tripping the attribution through JSON turns its fields into a Map so it can
            // share calculateHash; serializing special floating-point values lets NaN or infinite
            // fields pass instead of making Gson throw.
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            Map<String, ?> data = gson.fromJson(gson.toJson(attribution), Map.class);
            // An attribution with no serialized fields yields an empty map and is not uploaded.
            if (data.isEmpty()) return;

            String hash = calculateHash(data);
            // Uses its own Settings key, separate from the AppsFlyer hash, so each source is
            // de-duplicated independently.
            if (hash.equals(Settings.getInstance().getString("user.AJ_ATTRIBUTION_HASH"))) {
                return;
            }
            JsonElement params = new Gson().toJsonTree(data, Map.class);

            JsonObject jsonObject = new JsonObject();
            jsonObject.add("adjust_params", params);

            new Thread(() -> {
                try {
                    // As with AppsFlyer, the hash is saved only after the upload succeeds; Adjust
                    // data goes under adjust_params with no device id.
                    App.getApi(context).updateInstallSource(jsonObject.toString());
                    Settings.getInstance().putString("user.AJ_ATTRIBUTION_HASH", hash);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Produces an order-independent fingerprint: each entry becomes "[key]=value", the strings are
     * sorted, and the list's hashCode is returned as a decimal string. For {b=2, a=1} the sorted
     * list is ["[a]=1", "[b]=2"], the same as for {a=1, b=2}. Values are compared by their
     * toString text.
     */
    private static String calculateHash(Map<String, ?> data) {
        List<String> entrySet = new ArrayList<>(data.size());

        for (Map.Entry<String, ?> entry : data.entrySet()) {
            entrySet.add(String.format("[%s]=%s", entry.getKey(), entry.getValue()));
        }
        Collections.sort(entrySet);
        return String.format("%d", entrySet.hashCode());
    }

    public static void registerClevertapTracker(Application application) {
        // Does nothing on an emulator, when Clevertap is already registered, or while the user
        // isn't authorized, so it can be called repeatedly.
        if (!clevertapRegistered && !AndroidUtils.isEmulator()) {
            if (Settings.getInstance().isAuthorized()) {
                // Lifecycle callbacks are registered only on this path; initialize creates the
                // tracker without this call.
                ActivityLifecycleCallback.register(application);
                EventTracker tracker = ClevertapTracker.createInstance(application);
                trackers.add(tracker);
                clevertapRegistered = true;
                // A push token saved earlier is passed on, so the late-added tracker also gets it.
                if (Settings.getInstance().getString("push.FB_PUSH_TOKEN") != null)
                    tracker.setFCMToken(application, Settings.getInstance().getString("push.FB_PUSH_TOKEN"));
            }
        }
    }

    /**
     * Trackers get the MD5 of the id with a leading "+" added, not the raw id, together with the
     * device UID; a null id changes nothing.
     */
    public static void setUserId(String userId) {
        if (userId != null) {
            String md5 = StringUtils.md5("+" + userId);
            Log.d("set userId md5(" + "+" + userId + ") = " + md5);
            for (EventTracker tracker : trackers) {
                tracker.setUserId(md5, Settings.getInstance().getDeviceUID());
            }
        }
    }

    public static void setFCMToken(Context context, String token) {
        for (EventTracker tracker : trackers) {
            tracker.setFCMToken(context, token);
        }
    }

    /**
     * Builds one property map from Settings and Config counters and passes that same map to every
     * tracker; nothing is sent when no user is stored.
     */
    public static void updateUserProps() {
        if (Settings.getInstance().getUser() != null) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("device_id", Settings.getInstance().getDeviceUID());
            props.put("long_calls", Settings.getInstance().getInt("user.LONG_CALLS_COUNT", 0));
            props.put("total_contacts", Settings.getInstance().getInt("sync.TOTAL_CONTACTS", 0));
            props.put("yolla_contacts", Settings.getInstance().getInt("sync.YOLLA_CONTACTS", 0));
            props.put("perm_contacts_delayed", Config.getInstance().getBoolean("perm_contacts_delayed"));

            for (EventTracker tracker : trackers)
                tracker.setUserProperties(Settings.getInstance().getUser(), props);
        }
    }

    public static void trackLongCall() {
        for (EventTracker tracker : trackers)
            tracker.onEvent("long_call", null);
    }

    public static void trackCall(Map<String, Object> props) {
        for (EventTracker tracker : trackers)
            tracker.onCall(props);
    }

    public static void trackSmsInvite(int count) {
        for (EventTracker tracker : trackers)
            tracker.onSmsInviteSent(count);
    }

    public static void onSmsSent(String body) {
    }

    /**
     * After notifying trackers, re-runs both install-source uploads on a background thread, since
     * both skip their work while Settings isn't authorized. The stored hashes keep unchanged
     * attribution from being resent. If no AppsFlyer JSON was saved, the parsed map is null and
     * that upload is skipped.
     */
    public static void trackSignUp(Context context, String method, String uid) {
        for (EventTracker tracker : trackers)
            tracker.onSignUp(method, uid);

        new Thread(() -> {
            String mapStr = Settings.getInstance().getString("user.AF_MAP");
            updateAppsflyerInstallSource(context, new Gson().fromJson(mapStr, Map.class));
            updateAdjustInstallSource(context, Adjust.getAttribution());
        }).start();
    }

    public static void sendView(String name) {
        for (EventTracker tracker : trackers)
            tracker.onView(name);
    }

    /**
     * Developer events go only to GATracker instances, with "dev" as the event name and the
     * category, action and label passed through.
     */
    public static void onDevEvent(String category, String action, Object label) {
        for (EventTracker tracker : trackers) {
            if (tracker instanceof GATracker)
                tracker.onEvent("dev", category, action, label);
        }
    }

    public static void onEvent(String name) {
        onEvent(name, null);
    }

    /**
     * A missing source is reported as "other"; the event goes to DEFAULT_TRACKERS plus any GA
     * tracker.
     */
    public static void onPayVisited(String source, String feature) {
        Map<String, Object> props = new HashMap<>();
        props.put("source", source == null ? "other" : source);
        props.put("feature", feature);
        onEvent("pay_visited", props, Analytics.DEFAULT_TRACKERS);
    }

    /**
     * Copies props, so the caller's map is never modified. A tracker receives the event if it is a
     * GATracker or an instance of any class in to; a null or empty to means DEFAULT_TRACKERS.
     */
    public static void onEvent(String eventName, Map<String, Object> props, Class... to) {
        Map<String, Object> result = new HashMap<>();
        if (props != null)
            result.putAll(props);

        if (to == null || to.length == 0)
            to = Analytics.DEFAULT_TRACKERS;

        for (EventTracker tracker : trackers) {
            // GA trackers always receive the event, along with a category
            boolean fit = false;
            // The same result map is handed to every matching tracker in turn, so category is put
            // in for GA trackers and removed again for the rest; for example, a GA tracker sees
            // category "payments" for pay_visited.
            if (tracker instanceof GATracker) {
                fit = true;
                result.put("category", getCategory(eventName));
            } else
                result.remove("category");
            for (Class t : to) {
                if (t.isInstance(tracker)) {
                    fit = true;
                    break;
                }
            }
            if (fit)
                tracker.onEvent(eventName, result);
        }
    }

    /**
     * Maps event names by prefix, checked in this order: "reg_done" gives "register", "call_end"
     * gives "calls", "pay_visited" gives "payments", and anything else gives "default".
     */
    private static String getCategory(String eventName) {
        if (eventName.startsWith("reg"))
            return "register";
        if (eventName.startsWith("call"))
            return "calls";
        if (eventName.startsWith("pay"))
            return "payments";
        return "default";
    }

    /**
     * Passes the user's balance and the stored total of successful top-ups to every tracker;
     * skipped when no user is stored.
     */
    public static void updateUserBalance() {
        if (Settings.getInstance().getUser() != null)
            for (EventTracker tracker : trackers)
                tracker.setUserBalance(Settings.getInstance().getUser().getBalance(), Settings.getInstance().getInt("user.SUCCESS_TOPUP_AMOUNT", 0));
    }

    public static void trackFirebaseEvent(String eventName) {
        trackFirebaseEvent(eventName, null);
    }

    /**
     * Unlike onEvent, GA trackers are skipped here; only Firebase and Yolla trackers get the
     * event, with data passed as is, possibly null.
     */
    public static void trackFirebaseEvent(String eventName, Map<String, Object> data) {
        for (EventTracker tracker : trackers)
            if (tracker instanceof FirebaseTracker || tracker instanceof YollaTracker)
                tracker.onEvent(eventName, data);
    }

    public static void trackTestCallCompleted() {
    }

    public static void addToCart(String userId, double price, String purchaseSource) {
        for (EventTracker tracker : trackers)
            tracker.onAddToCart(userId, price, purchaseSource);
    }

    /**
     * A null source is reported as "unknown".
     */
    public static void beginCheckout(String userId, String source, double price) {
        if (source == null)
            source = "unknown";

        for (EventTracker tracker : trackers)
            tracker.onBeginCheckout(userId, source, price);
    }

    /**
     * Time of the last purchase accepted by trackSuccessPurchase, in epoch milliseconds; zero
     * until the first one.
     */
    private static long lastPurchaseSentTime = 0;

    // A purchase counts as already pushed if one was sent in the last 3 seconds or its id is stored
    public static boolean isPurchasePushed(String transactionId) {
        // The window applies to any transaction id, so a different purchase within 3000 ms of the
        // last one also counts as pushed.
        if (System.currentTimeMillis() - lastPurchaseSentTime < 3000)
            return true;

        return Settings.getInstance().getSet("billing.SUCCESS_TRANSACTION_IDS").contains(transactionId);
    }

    public static void trackSuccessPurchase(String type, String source, double price, String transactionId) {
        // In developer mode only purchases priced below 1 are tracked; anything at or above 1 is
        // dropped before de-duplication.
        if (Settings.getInstance().isDeveloperMode() && price >= 1)
            return;

        if (isPurchasePushed(transactionId)) {
            Log.d("already pushed " + transactionId);
            return;
        } else
            Log.d("track success purchase " + type + " for " + price + ", id " + transactionId);

        if (source == null) source = "unknown";

        // The timestamp is set before trackers are called, so a repeat call within the next 3
        // seconds is rejected even while this one is still running.
        lastPurchaseSentTime = System.currentTimeMillis();

        // The price is truncated to an int for the top-up counter, so 4.99 counts as 4.
        Settings.getInstance().onTopup((int) price);

        for (EventTracker tracker : trackers)
            tracker.onPurchaseSuccess(type, source, price, transactionId);

        Settings.getInstance().putString("billing.SUCCESS_PURCHASE_METHOD", source);

        Set<String> set = Settings.getInstance().getSet("billing.SUCCESS_TRANSACTION_IDS");
        // The stored id set is cleared once it holds more than 50 ids, and then the new id is
        // added, so it never holds more than 51. Ids cleared this way are no longer caught by
        // isPurchasePushed.
        if (set.size() > 50)
            set.clear();
        set.add(transactionId);
        Settings.getInstance().putSet("billing.SUCCESS_TRANSACTION_IDS", set);


        Log.d("transactions " + set);
    }

    private static String getPurchaseSource() {
        return Settings.getInstance().getString("billing.PURCHASE_SOURCE", "Unknown");
    }

    /**
     * When context is non-null, the event also goes through onEvent targeted at YollaTracker,
     * which GA trackers receive as well. The API call then runs on an AsyncTask, and an
     * ApiException there is only logged.
     */
    public static void trackToServer(Context context, String event, Map<String, Object> props) {
        if (context != null)
            onEvent(event, props, YollaTracker.class);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    App.getApi(context).trackEvent(event, props);
                } catch (ApiException e) {
                    Log.e(e);
                }

                return null;
            }
        }.execute();
    }
}
