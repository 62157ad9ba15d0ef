/*
 * One tracker event, serialized by Moshi under the keys event, parameters and datetime.
 */
package com.soldetix.android.feature.analytics.trackers.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.soldetix.android.base.common.utils.DateUtils
import java.util.Date

/**
 * The datetime default is evaluated per construction, stamping each event when created.
 */
@JsonClass(generateAdapter = true)
data class InternalTrackerEvent(
    @Json(name = "event") val eventName: String,
    @Json(name = "parameters") val propertyValues: Map<String, Any?>?,
    @Json(name = "datetime") val datetime: String? = with(DateUtils) { Date().toIsoString() },
)
