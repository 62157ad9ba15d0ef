// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: keeps the custom keys, the
// user id and the recent log lines in memory for a crash report that is never sent.
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;

import java.util.Map;

public class FirebaseCrashlytics {

    /** Custom keys kept at most, as in the real SDK; later new keys are dropped. */
    private static final int MAX_KEYS = 64;
    private static final int MAX_LOG_LINES = 256;

    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final Deque<String> logLines = new ArrayDeque<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        putKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        putKey(key, Long.toString(value));
    }

    public void setCustomKey(String key, boolean value) {
        putKey(key, Boolean.toString(value));
    }

    private synchronized void putKey(String key, String value) {
        if (key == null) {
            return;
        }
        if (customKeys.containsKey(key) || customKeys.size() < MAX_KEYS) {
            customKeys.put(key, value);
        }
    }

    public synchronized void log(String message) {
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.removeFirst();
        }
        logLines.addLast(message);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

}
