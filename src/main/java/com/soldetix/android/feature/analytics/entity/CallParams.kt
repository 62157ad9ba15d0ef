/*
 * Immutable data class holding a call's summary analytics values; its direction field uses the
 * enum nested in CallPerformedParams.
 */
package com.soldetix.android.feature.analytics.entity

data class CallParams(
    val destinationCountry: String,
    val downloadBandwidth: Number,
    val duration: Int,
    val homeCountry: String,
    val quality: Double,
    val type: String,
    val uploadBandwidth: Number,
    val direction: CallPerformedParams.Direction
)
