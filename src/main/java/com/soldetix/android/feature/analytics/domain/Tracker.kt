/*
 * Common sink that each tracker implements for named events with optional parameters.
 */
package com.soldetix.android.feature.analytics.domain

interface Tracker {

    fun sendEvent(event: String, parameters: Map<String, Any?>?)

}
