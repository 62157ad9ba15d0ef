/*
 * Wraps the app's default SharedPreferences in typed getters and setters. Every key passed in is
 * joined to a settable prefix, so several groups of values can share one file. Each write uses a
 * fresh Editor and apply(), so the change is visible in memory at once and reaches disk in the
 * background; a null string deletes its key instead of storing it. It also offers a
 * Properties-style view, a bulk clear that spares named keys, and a pair of methods that record
 * and test a per-id start time.
 */
package com.soldetix.android.dao.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.soldetix.android.utils.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Subclasses supply the Context; all values live in the shared preferences file, so two instances
 * with the same prefix read and write the same entries.
 */
public abstract class SettingsBase {


    private SharedPreferences settings = null;
    /**
     * Put in front of each key by the accessors; it is empty until setPrefix is called, so keys
     * are used as given.
     */
    private String prefix = "";


    protected Context context;

    protected SettingsBase(Context context) {
        this.context = context;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(prefix + key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean value) {
        return settings.getBoolean(prefix + key, value);
    }

    /**
     * Returns the whole file with keys as stored, prefix included, and also keys under other
     * prefixes or none.
     */
    public Map getAll() {
        return settings.getAll();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(prefix + key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(prefix + key);
        editor.apply();
    }

    public String getProperty(String key) {
        return getString(key);
    }

    public String getProperty(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * Returns the value held before the write, or null if there was none; a null value deletes the
     * key through putString.
     */
    public Object setProperty(String key, String value) {
        String previous = getProperty(key);
        putString(key, value);
        return previous;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings.getString(prefix + key, defaultValue);
    }

    public Set<String> getSet(String key) {
        // Copies the stored set so callers may change the result; an absent key gives a new empty
        // set.
        return new HashSet<>(settings.getStringSet(prefix + key, new HashSet<String>()));
    }

    public void putSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(prefix + key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(prefix + key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(prefix + key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(prefix + key, value);
        editor.apply();
    }

    /**
     * A stored value of another type makes the platform getter throw; that and any other failure
     * return the default, as in getLong and getInt below.
     */
    public float getFloat(String key, float defaultValue) {
        try {
            return settings.getFloat(prefix + key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return settings.getLong(prefix + key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    public int getInt(String key, int defaultValue) {
        try {
            return settings.getInt(prefix + key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(prefix + key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(prefix + key, value);
        editor.apply();
    }

    /**
     * Removes every key whose name, with this prefix cut off when it starts with it, is not in
     * excl; keys without the prefix are compared whole and are removed too unless listed. With
     * prefix "a." and excl {"x"}, "a.x" is kept while "a.y" and "b.z" are removed, all in one
     * apply().
     */
    public void clear(String... excl) {
        Log.d("clear");
        SharedPreferences.Editor editor = settings.edit();
        Map all = settings.getAll();
        int delCnt = 0;
        List<String> excludedKeys = Arrays.asList(excl);
        Log.d("excluded " + excludedKeys);
        for (Map.Entry<String, ?> entry : (Set<Map.Entry<String, ?>>) all.entrySet()) {
            if (!excludedKeys.contains(entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : entry.getKey())) {
                editor.remove(entry.getKey());
                delCnt++;
            }
        }
        editor.apply();
        Log.d("deleted " + delCnt + " preferences from " + all.size());
    }


    public void putProperties(Properties properties) {
        for (Object key : properties.keySet()) {
            putString(key.toString(), properties.getProperty(key.toString()));
        }
    }

    public boolean isHasProperty(String prop) {
        return settings.contains(prefix + prop);
    }


    /**
     * Reads the time under "TimeStart." plus id; with nothing stored the last time counts as 0, so
     * the first check passes. If the last start was 30000 ms ago and millisecond is 60000, the
     * result is false.
     */
    public boolean isTimeToStart(String id, long millisecond) {
        Long lastTime = getLong("TimeStart." + id, 0);
        return System.currentTimeMillis() - lastTime > millisecond;
    }


    /**
     * Stores the current time as the last start, so isTimeToStart measures from this call.
     */
    public void updateLastStartTime(String id) {
        putLong("TimeStart." + id, System.currentTimeMillis());
    }


}
