package com.soldetix.android.feature.phones.network.dto

/**
 * Body of POST v2/account/aliases/verify: the added number and the code it received.
 */
data class VerifyPhoneBody(
    val phone: String,
    val verifyCode: String,
)
