package com.soldetix.android.feature.phones.network.dto

/**
 * One number of the account as v2/account/aliases lists it.
 */
data class PhoneItemDto(
    val phone: String?,
    val isActive: Boolean,
)
