// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: keeps the user id, user
// properties and logged events in memory (nothing is sent); the app instance id is a random one
// kept for this install.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseStandIns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** Events kept in memory at most; older ones are dropped first. */
    private static final int MAX_EVENTS = 500;

    private static FirebaseAnalytics instance;

    private final String[] memoryInstanceId = new String[1];
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    private boolean collectionEnabled = true;
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled || name == null || name.isEmpty()) {
            return;
        }
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name,
                params == null ? new Bundle() : new Bundle(params)));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** A null value removes the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(FirebaseStandIns.persistentId("analytics_app_instance_id", 16, memoryInstanceId));
    }

    public static class Event {
        public static final String SIGN_UP = "sign_up";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
