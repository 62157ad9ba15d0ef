// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer attribution SDK): keeps the settings and
// events it is given in memory and reaches no server. start() reports what a device without the
// attribution server gets: conversion data fails and no deep link is found.
// The served com.appsflyer:af-android-sdk:6.13.0 is not used: it lacks members the app calls,
// e.g. AFInAppEventParameterName.REGSITRATION_METHOD (it has REGISTRATION_METHOD only).
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final int MAX_EVENTS = 500;
    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private AppsFlyerConsent consent;
    private String customerUserId;
    private String uninstallToken;
    private boolean debugLog;
    private boolean started;
    private String uid;
    private final List<Map<String, Object>> events = new ArrayList<>();

    protected AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    /** Starts once per process; calls the listeners on the main thread. */
    public void start(Context context, String key) {
        final AppsFlyerConversionListener listener;
        final DeepLinkListener deepLink;
        synchronized (this) {
            if (key != null) {
                devKey = key;
            }
            if (started) {
                return;
            }
            started = true;
            listener = conversionListener;
            deepLink = deepLinkListener;
        }
        getAppsFlyerUID(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConversionDataFail("attribution server not reachable");
            }
            if (deepLink != null) {
                deepLink.onDeepLinking(new DeepLinkResult(null, null));
            }
        });
    }

    /** This install's id: made once and kept in SharedPreferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            SharedPreferences prefs = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
            uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
                prefs.edit().putString("uid", uid).commit();
            }
        }
        return uid;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>();
        if (eventValues != null) {
            event.putAll(eventValues);
        }
        event.put("af_event_name", eventName);
        if (customerUserId != null) {
            event.put("af_customer_user_id", customerUserId);
        }
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    public synchronized void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public synchronized void setConsentData(AppsFlyerConsent consent) {
        this.consent = consent;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }
}
