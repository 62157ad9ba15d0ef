/*
 * Holds call quality metrics; each field defaults to null, so any may be absent.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class CallHealth(
    val quality: CallQuality? = null,
    val qualityScore: Double? = null,
    val uploadBandwidth: Double? = null,
    val downloadBandwidth: Double? = null
)
