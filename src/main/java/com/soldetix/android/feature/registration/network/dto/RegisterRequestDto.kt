/*
 * Describes the JSON body sent to register a phone number. The @Json names map the snake_case wire
 * keys onto camelCase properties, and device details travel as a nested object under the device
 * key.
 */
package com.soldetix.android.feature.registration.network.dto

import com.squareup.moshi.Json

data class RegisterRequestDto(
    val phone: String,
    val device: Device,
    val language: String,
    val country: String,
    @Json(name = "verify_by") val verifyBy: String,
    @Json(name = "recaptcha_response") val recaptchaResponse: String? = null,
) {
    /**
     * Rooted and emulator are plain strings rather than booleans. Only the push token, VoIP token
     * and ad ID may be null; every other device field must be supplied.
     */
    data class Device(
        @Json(name = "device_id") val deviceId: String,
        @Json(name = "app_version_code") val appVersionCode: String,
        @Json(name = "push_token") val pushToken: String?,
        @Json(name = "voip_token") val voipToken: String?,
        val rooted: String,
        val country: String,
        val language: String,
        val model: String,
        val platform: String,
        @Json(name = "system_version") val systemVersion: String,
        val timezone: String,
        @Json(name = "sim_serial") val simSerial: String,
        val imei: String,
        val mac: String,
        @Json(name = "android_id") val androidId: String,
        val emulator: String,
        @Json(name = "ad_id") val adId: String?,
    )
}
