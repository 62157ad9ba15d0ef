/*
 * Adapts SettingsBase to LocalStorageRepository. Nearly every method forwards straight to the
 * inherited implementation on this instance. The object methods instead go to the shared Settings
 * singleton. The init block sets a prefix once, during construction.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.soldetix.android.dao.Settings
import com.soldetix.android.dao.impl.SettingsBase
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import java.lang.reflect.Type

class LocalStorageRepositoryImpl(context: Context) : SettingsBase(context), LocalStorageRepository {

    init {
        // Runs after the SettingsBase constructor, so the prefix is set before any repository
        // method can be called.
        setPrefix("com.soldetix.")
    }

    override fun putSet(name: String, params: Set<String>) {
        super.putSet(name, params)
    }

    override fun getSet(name: String): Set<String> {
        return super.getSet(name)
    }

    /**
     * defaultValue is null unless the caller passes one, because the interface declares that
     * default.
     */
    override fun getString_(name: String, defaultValue: String?): String? {
        return super.getString(name, defaultValue)
    }

    override fun putString_(name: String, value: String) {
        super.putString(name, value)
    }

    override fun putBoolean(name: String, value: Boolean) {
        super.putBoolean(name, value)
    }

    override fun remove(name: String) {
        super.remove(name)
    }

    override fun getBoolean(name: String): Boolean {
        return super.getBoolean(name)
    }

    override fun getBoolean(name: String, value: Boolean): Boolean {
        return super.getBoolean(name, value)
    }

    override fun isHasProperty(name: String): Boolean {
        return super.isHasProperty(name)
    }

    override fun getFloat(name: String, value: Float): Float {
        return super.getFloat(name, value)
    }

    override fun putFloat(name: String, value: Float) {
        super.putFloat(name, value)
    }

    override fun putLong(key: String, value: Long) {
        super.putLong(key, value)
    }

    override fun getAny(name: String, type: Type): Any? {
        // Uses the shared Settings singleton, not this SettingsBase instance, so the prefix set
        // above is not passed along.
        return Settings.getInstance().getObject(name, type)
    }

    override fun putAny(name: String, value: Any) {
        Settings.getInstance().putObject(name, value)
    }

    override fun getLong(key: String): Long {
        // Falls back to 0 when the inherited lookup has no stored value.
        return super.getLong(key, 0)
    }

}
