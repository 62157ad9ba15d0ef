/*
 * Resolves string and integer resources and formats timestamps through the context given at
 * construction.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import android.text.format.DateUtils
import com.soldetix.android.mvvm.repository.ResManagerRepository

class ResManagerRepositoryImpl(val context: Context) : ResManagerRepository {
    override fun getString(resourceId: Int): String {
        return context.getString(resourceId)
    }

    override fun getInteger(resourceId: Int): Int {
        return context.resources.getInteger(resourceId)
    }

    override fun formatDateTime(time: Long): String {
        // Expects epoch milliseconds and formats the time of day using the device's locale and
        // time zone.
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME)
    }
}
