/*
 * Describes the JSON body sent to verify a phone number with a code. Moshi's @Json annotations map
 * the snake_case keys, and the nested Device type carries optional device identifiers.
 */
package com.soldetix.android.feature.registration.network.dto

import com.squareup.moshi.Json

data class VerifyRequestDto(
    val phone: String,
    val code: String,
    val device: Device,
    @Json(name = "caller_id")
    val callerId: String? = null,
    @Json(name = "verify_by")
    val verifyBy: String = "sms",
    @Json(name = "redirect_uri")
    val redirectUri: String? = null,
) {
    /**
     * Flags here are strings, not booleans, so rooted is sent as the text "false" unless the
     * caller sets it.
     */
    data class Device(
        @Json(name = "device_id")
        val deviceId: String,
        @Json(name = "sim_verified")
        val simVerified: String? = null,
        val mac: String? = null,
        val email: String? = null,
        val imei: String? = null,
        @Json(name = "android_id")
        val androidId: String? = null,
        val rooted: String = "false",
        @Json(name = "ad_id")
        val adId: String? = null,
    )
}
