/*
 * Contract for reporting screen views and named events that may carry parameters.
 */
package com.soldetix.android.mvvm.repository

interface AnalyticsRepository {

    fun onView(screen: String)

    fun onEvent(event: String, params: Map<String, Any>? = null)
}
