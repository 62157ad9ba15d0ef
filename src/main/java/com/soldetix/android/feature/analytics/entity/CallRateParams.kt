/*
 * Bundles one call's identifiers, countries, bandwidths, duration, quality, rate and reasons into
 * an immutable data class.
 */
package com.soldetix.android.feature.analytics.entity

/**
 * Reasons appear both as a list and as a string, and this class does not link the two.
 */
data class CallRateParams(
    val callId: String,
    val destinationCountry: String,
    val downloadBandwidth: Double,
    val duration: Int,
    val homeCountry: String,
    val quality: Number,
    val rate: Int,
    val reasons: List<String>,
    val reasonsStr: String,
    val uploadBandwidth: Number,
)
