/*
 * Models the registration reply, with the existing device count and the verification type nested
 * inside a data object.
 */
package com.soldetix.android.feature.registration.network.dto

import com.squareup.moshi.Json

data class RegistrationResponseDto(
    val data: Data,
) {
    data class Data(
        @Json(name = "already_devices_count") val alreadyDevicesCount: Int,
        @Json(name = "verification_type") val verificationType: String,
    )
}
