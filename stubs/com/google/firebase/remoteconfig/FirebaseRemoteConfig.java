// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: answers from the defaults
// the app sets (an XML resource <defaultsMap><entry><key/><value/></entry>) and from
// activated values. No server is reached: fetch and activate succeed and bring no remote values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    /** Values last fetched; none come from this stand-in's fetch. */
    private Map<String, String> fetched = null;
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** Needs the default FirebaseApp, as the real one does. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource; on a missing or broken resource the task fails. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("key".equals(tag)) {
                        key = "";
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && !key.isEmpty() && value != null) {
                            parsed.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key += parser.getText();
                    } else if ("value".equals(tag)) {
                        value += parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** Completes at once: there is no server, so the fetched set is empty. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        if (fetched == null) {
            fetched = new HashMap<>();
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values not yet active were made active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(settings.getMinimumFetchIntervalInSeconds());
        return activate();
    }

    private synchronized String raw(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = raw(key);
        return v != null ? v : "";
    }

    public boolean getBoolean(String key) {
        String v = raw(key);
        return v != null && TRUE.matcher(v).matches();
    }

    public long getLong(String key) {
        String v = raw(key);
        if (v == null) {
            return 0L;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String v = raw(key);
        if (v == null) {
            return 0D;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        String p = prefix == null ? "" : prefix;
        Set<String> keys = new TreeSet<>();
        for (String k : defaults.keySet()) {
            if (k.startsWith(p)) keys.add(k);
        }
        for (String k : active.keySet()) {
            if (k.startsWith(p)) keys.add(k);
        }
        return keys;
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (String key : getKeysByPrefix("")) {
            all.put(key, new Value(raw(key)));
        }
        return all;
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }
    }
}
