// Stand-in for com.snappydb.DB (SnappyDB, a key/value store whose served build needs a native
// library): the store's calls the app makes. A missing key or a value of another type throws
// SnappydbException.
package com.snappydb;

import java.io.Serializable;

public interface DB {

    void put(String key, String value) throws SnappydbException;

    void put(String key, Object value) throws SnappydbException;

    void put(String key, Serializable[] value) throws SnappydbException;

    void putLong(String key, long value) throws SnappydbException;

    void putDouble(String key, double value) throws SnappydbException;

    String get(String key) throws SnappydbException;

    <T extends Serializable> T get(String key, Class<T> className) throws SnappydbException;

    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    <T extends Serializable> T[] getArray(String key, Class<T> className) throws SnappydbException;

    long getLong(String key) throws SnappydbException;

    double getDouble(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    boolean isOpen() throws SnappydbException;

    void destroy() throws SnappydbException;
}
