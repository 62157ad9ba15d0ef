/*
 * Declares typed key-value storage for sets, strings, booleans, floats, longs and arbitrary
 * objects. Each setter is paired with a getter under the same name. Defaults declared here apply
 * to every implementation, because overriding functions cannot redeclare them.
 */
package com.soldetix.android.mvvm.repository

import java.lang.reflect.Type

interface LocalStorageRepository {
    fun putSet(name: String, params: Set<String>)
    fun getSet(name: String): Set<String>
    fun getString_(name:String,defaultValue:String? = null): String?
    fun putString_(name: String, value:String)
    fun putBoolean(name: String, value: Boolean)
    fun remove(name: String)
    fun getBoolean(name: String): Boolean
    fun getBoolean(name: String, value: Boolean) : Boolean
    fun isHasProperty(name: String) : Boolean
    fun getFloat(name: String, value: Float = 0f) : Float
    fun putFloat(name: String, value: Float = 0f)
    /**
     * Reads an object back as the given reflective Type, so generic collections can be restored.
     */
    fun getAny(name:String, type: Type) : Any?
    fun putAny(name:String, value:Any)
    fun putLong(key: String, value: Long)
    fun getLong(key: String) : Long
}
