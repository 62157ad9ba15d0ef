/*
 * Key-value cache contract for arbitrary objects, serializable arrays and primitive values, with
 * an optional per-entry lifetime in milliseconds and a call that drops expired entries. Typed
 * reads take either a reflective Type or a Class token.
 */
package com.soldetix.android.dao;

import java.io.Serializable;
import java.lang.reflect.Type;

public interface DataCache {
    void put(String key, Object value);
    void put(String listCode, Serializable[] list);
    void put(String key, Object value, long cacheLifetimeMs);
    Object get(String key, Type type);

    void remove(String key);
    void clear();
    void clearExpiredCache();

    <T extends Serializable> T[] getArray(String key, Class<T> typeClass);
    <T extends Serializable> T get(String key, Class<T> typeClass);

    long getLong(String key);
    void putLong(String key, long value);

    boolean putDouble(String key, double value);
    double getDouble(String key);

    String getString(String key);
    void putString(String key, String value);
}
