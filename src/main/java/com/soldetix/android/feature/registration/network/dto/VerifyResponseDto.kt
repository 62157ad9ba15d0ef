package com.soldetix.android.feature.registration.network.dto

/**
 * Answer of a successful v2/verify: the access token of the new session.
 */
data class VerifyResponseDto(
    val token: String,
)
