/*
 * Values describing one call for rating: its id, countries, bandwidths, duration and quality, none
 * defaulted.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class CallRateInputParams(
    val callId: String,
    val destinationCountry: String,
    val downloadBandwidth: Double,
    val duration: Int,
    val homeCountry: String,
    val quality: Double,
    val uploadBandwidth: Double
)
