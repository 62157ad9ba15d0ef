/*
 * Immutable data class holding one performed call's detailed record: the CallParams fields plus
 * both numbers, call id, carrier, network, proxy and connect and disconnect times, with bandwidths
 * and quality nullable here.
 */
package com.soldetix.android.feature.analytics.entity

data class CallPerformedParams(
    val aNumber: String,
    val bNumber: String,
    val callId: String,
    val carrier: String,
    val connectTime: String,
    val destinationCountry: String,
    val disconnectTime: String,
    val downloadBandwidth: Number?,
    val duration: Long,
    val homeCountry: String,
    val iceState: String?,
    val isAlias: Boolean,
    val micGain: String?,
    val network: String,
    val output: String?,
    val proxyAddress: String,
    val quality: Number?,
    val type: String,
    val uploadBandwidth: Number?,
    val direction: Direction
) {
    /**
     * CallParams also uses this enum for its direction field.
     */
    enum class Direction {
        INCOMING, OUTCOMING
    }
}
