/*
 * Caches objects as JSON strings in a private SharedPreferences file, with a ConcurrentHashMap in
 * front so repeat reads return the held object without parsing. put serialises with Gson, fills
 * the memory map and writes the string, plus a ".liveTo" companion with an expiry time when a
 * lifetime is given. get looks in memory first and, on a miss, parses the stored JSON with the
 * given type or with a class name stored under the key plus ".class". clearExpiredCache drops
 * expired pairs at most once per three days and wipes everything once the file grows past a size
 * limit.
 */
package com.soldetix.android.dao.impl;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soldetix.android.dao.DataCache;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPreferencesCacheImpl implements DataCache {
    private static final boolean DEBUG_LOG = false;
    /**
     * Limit on the stored key count divided by three, checked in clearExpiredCache.
     */
    public static final int MAX_CACHE_SIZE = 150;
    /**
     * Objects already parsed or written, keyed as in the store; remove, clear and the expiry pass
     * drop entries from it.
     */
    Map<String, Object> cache = new ConcurrentHashMap<>();
    private Gson gson;
    private SharedPreferences store;
    private Context context;

    public SharedPreferencesCacheImpl(Context context) {
        this(context, null);
    }

    /**
     * A null store falls back to the private file named "defaultCache".
     */
    public SharedPreferencesCacheImpl(Context context, SharedPreferences store) {
        super();
        this.context = context;
        this.store = store;
        if (store == null)
            this.store = context.getSharedPreferences("defaultCache", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }


    /**
     * Logs each stored key with the length of its string value, and the value itself when it is
     * under 100 chars; a non-string value makes getString throw and is shown as "?".
     */
    private void showStoreMap() {
        Set<? extends Map.Entry<String, ?>> entrySet = store.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            try {
                String value = store.getString(entry.getKey(), null);
                Log.d(entry.getKey() + ": " + ((value != null ? value.length() : "0") + ((value != null) && value.length() < 100 ? ", '" + value + "'" : "")));
            } catch (Exception e) {
                Log.d(entry.getKey() + ":  ?");
            }
        }
    }

    @Override
    public void clearExpiredCache() {
        long startTime = System.currentTimeMillis();
        long lastCleaning = store.getLong("lastCleaning", 0);
        // INTERVAL_DAY is one day in milliseconds, so the scan runs only after more than three
        // days since the stored lastCleaning time, or on the first call, when that time is 0.
        if (System.currentTimeMillis() - lastCleaning > 3 * AlarmManager.INTERVAL_DAY) {
            SharedPreferences.Editor edit = store.edit();
            Set<String> keys = store.getAll().keySet();
            for (String key : keys) {
                // For a key like "user.liveTo" holding an epoch-millisecond string, the data key
                // is "user"; a missing or unparsable time reads as 0 and never counts as expired.
                if (key.endsWith("liveTo")) {
                    long liveTo = StringUtils.toLong(store.getString(key, null), 0);
                    if (liveTo > 0 && System.currentTimeMillis() > liveTo) {
                        Log.d("remove old cache entry:" + key);
                        String dataKey = key.substring(0, key.length() - ".liveTo".length());
                        edit.remove(key);
                        edit.remove(dataKey);
                        cache.remove(dataKey);
                    }
                }
            }
            // Integer division: 453 keys give 151, which exceeds 150, so the whole file and the
            // memory map are cleared.
            if (keys.size() / 3 > MAX_CACHE_SIZE) {
                Log.d("total clear [size: " + keys.size() / 3 + "]");
                edit.clear();
                cache.clear();
            }
            // Editor.clear takes effect before any puts in the same edit, so lastCleaning survives
            // a total clear.
            edit.putLong("lastCleaning", System.currentTimeMillis());
            edit.apply();
            Log.d("[size:" + keys.size() + "] cleaning complete at " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        SharedPreferences.Editor edit = store.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * An absent key gives 0; a stored value of another type makes the platform call throw.
     */
    @Override
    public long getLong(String key) {
        return this.store.getLong(key, 0);
    }

    @Override
    public String getString(String key) {
        return this.store.getString(key, null);
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    /**
     * On a memory miss the JSON is parsed with the given type, or with the class named under the
     * key plus ".class" when type is null; with no class name stored the result is null. Other
     * parsing failures are logged and the current ret is returned. The finally block puts each
     * non-null result into memory so later reads skip parsing.
     */
    private Object getInternal(String key, Type type) {
        Object ret = cache.get(key);
        try {
            if (ret == null) {
                String json = this.store.getString(key, null);
                if (json != null) {
                    if (type != null) {
                        ret = gson.fromJson(json, type);
                    } else {
                        String className = this.store.getString(key + ".class", null);
                        if (className == null) {
                            return null;
                        }
                        try {
                            type = Class.forName(className);
                            ret = gson.fromJson(json, type);
                        } catch (ClassNotFoundException e) {
                            // An unknown class name deletes both the value and its class entry, so
                            // the next read finds nothing and returns null.
                            Log.e("Class not found: " + className + " for key: " + key + ", clearing old data", e);
                            // Clear corrupted data
                            store.edit().remove(key).remove(key + ".class").apply();
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (ret != null)
                cache.put(key, ret);
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Serializable> T get(String key, Class<T> clazz) {
        return (T) getInternal(key, clazz);
    }

    @Override
    public Object get(String key, Type type) {
        return getInternal(key, type);
    }

    @Override
    public synchronized void put(String key, Object value) {
        put(key, value, 0);
    }

    /**
     * A null value deletes the key, and a Long is stored as a long preference without a memory
     * copy. Other values go into memory and into the store as JSON; with liveMillis 60000 written
     * at time t, the key plus ".liveTo" holds t + 60000 as a decimal string, which
     * clearExpiredCache reads back. Failures are logged and not rethrown.
     */
    @Override
    public void put(String key, Object value, long liveMillis) {
        try {
            if (value == null) {
                remove(key);
                return;
            }
            if (value instanceof Long) {
                putLong(key, (Long) value);
            } else {
                String json = gson.toJson(value);
                cache.put(key, value);
                putString(key, json);
                if (liveMillis > 0)
                    putString(key + ".liveTo", System.currentTimeMillis() + liveMillis + "");
            }
        } catch (Exception e) {
            Log.e("", e);
        }
    }

    /**
     * Drops the memory copy first, then deletes the stored key through a separate apply().
     */
    @Override
    public synchronized void remove(String key) {
        cache.remove(key);
        removeFromStore(key);
    }

    private void removeFromStore(String key) {
        SharedPreferences.Editor edit = store.edit();
        edit.remove(key);
        edit.apply();
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor edit = store.edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = store.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    @Override
    public <T extends Serializable> T[] getArray(String key, Class<T> clazz) {
        return null;
    }

    @Override
    public void put(String key, Serializable[] value) {

    }

    @Override
    public boolean putDouble(String key, double value) {
        return false;
    }

    @Override
    public double getDouble(String key) {
        return 0;
    }
}
