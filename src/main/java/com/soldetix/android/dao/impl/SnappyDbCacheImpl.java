/*
 * Implements the key-value cache on a SnappyDB database that the constructor opens under the given
 * name. When the open fails, db stays null; the reads then return defaults and the writes do
 * nothing. Read failures are swallowed and defaults returned: 0 for longs, -1 for doubles and null
 * for objects. Write failures are logged.
 */
package com.soldetix.android.dao.impl;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.soldetix.android.dao.DataCache;
import com.soldetix.android.utils.Log;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Local cache on NoSql db @see http://www.snappydb.com
 */

public class SnappyDbCacheImpl implements DataCache{

    Context context;
    DB db;

    /**
     * The open is done here once; if it throws, only a log entry marks the failure.
     */
    public SnappyDbCacheImpl(Context context, String dbName){
        this.context = context;
        try{
            Log.d("create Snappy db = " + dbName);
            db = DBFactory.open(context, dbName);
        }catch (SnappydbException ex){
            Log.e(ex);
        }
    }


    @Override
    public long getLong(String key) {
        // 0 is returned both for a missing key and for a stored 0.
        long v = 0l;

        try {

            if (null != db) {
                v = db.getLong(key);
            }
        } catch (Exception ex) {
           //ignore this exception
        }

        return v;
    }

    @Override
    public void putLong(String key, long value) {
        try {
            if ((null != db)&&(db.isOpen())){
               db.putLong(key, value);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }


    @Override
    public String getString(String key){
        try {
            if (null != db) {
                return db.get(key);
            }
        } catch (SnappydbException ex) {
        }
        // null covers a missing key, a read error and an unopened store.
        return null;
    }

    @Override
    public void putString(String key, String value) {
        try {
            if ((null != db)&&(db.isOpen())){
                db.put(key, value);
            }
        } catch (SnappydbException ex) {
            Log.e(ex);
        }
    }

    @Override
    public double getDouble(String key) {
        // No null check on db; a null db, like a missing key, throws, and the catch turns that
        // into -1, the value RatesProvider treats as no rate.
        double v = -1;
        try {
            v = db.getDouble(key);
        } catch (Exception ex) {
        }
        return v;
    }


    @Override
    public boolean putDouble(String key, double value) {
        try {
            // Returns true only when the write went through on an open store.
            if ((null != db)&&(db.isOpen())){
                db.putDouble(key, value);
                return true;
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
        return false;
    }

    @Override
    public void remove(String key) {
        try {
            if (null != db) {
                db.del(key);
            }
        } catch (SnappydbException ex) {
            Log.e(ex);
        }
    }

    @Override
    public void clear() {
        try {
          if (null != db) {
              // destroy deletes the database itself, so this instance is no longer usable for
              // writes and a new one has to be opened.
              db.destroy();
          }
        } catch (SnappydbException ex) {
            Log.e(ex);
        }
    }

    @Override
    public void clearExpiredCache() {
    }

    @Override
    @Deprecated
    public Object get(String key, Type clazz) {
        try {
            // Only plain Class types can be read; any other Type, such as a parameterized one,
            // returns null.
            if (null != db && clazz instanceof Class) {
                return db.getObject(key, (Class<?>) clazz);
            }
            return null;
        } catch (SnappydbException ex) {
            return null;
        }
    }
    @Override
    public void put(String key, Object object) {
        try {
            if ((null != db)&&(db.isOpen())) {
                db.put(key, object);
            }
        } catch (SnappydbException ex) {
            Log.e(ex);
        }
    }


    @Override
    public void put(String key, Object object, long timeout) {
        //not supported
    }

    @Override
    public <T extends Serializable> T[] getArray(String key, Class<T> clazz){
        try {
            return null != db ? db.getArray(key, clazz) : null;
        } catch (SnappydbException ex) {
            return null;
        }
    }
    @Override
    public <T extends Serializable> T get(String key, Class<T> clazz) {
        try {
            return null != db ? db.get(key, clazz) : null;
        } catch (SnappydbException ex) {
            return null;
        }
    }

    @Override
    public void put(String key, Serializable[] array) {
        try {
            if ((null != db)&&(db.isOpen())) {
                db.put(key, array);
            }
        } catch (SnappydbException ex) {
            Log.e(ex);
        }
    }


}
