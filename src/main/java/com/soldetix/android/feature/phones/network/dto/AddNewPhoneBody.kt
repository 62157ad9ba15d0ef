package com.soldetix.android.feature.phones.network.dto

/**
 * Body of POST v2/account/aliases: the number to add; the server sends it a code.
 */
data class AddNewPhoneBody(
    val phone: String,
)
