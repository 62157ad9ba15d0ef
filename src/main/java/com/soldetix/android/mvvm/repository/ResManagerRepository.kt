/*
 * Contract for formatting timestamps and reading integer and string resources by id. Callers must
 * handle a null string result.
 */
package com.soldetix.android.mvvm.repository

interface ResManagerRepository {
    fun formatDateTime(time: Long): String
    fun getInteger(resourceId: Int): Int
    fun getString(resourceId: Int): String?
}
