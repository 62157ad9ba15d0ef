/*
 * Network model of one phone's features; all fields but phone and mobileTopup are nullable.
 */
package com.soldetix.android.feature.contacts.impl.data.network.dto

data class ContactFeaturesDto(
    val phone: String,
    val country: String?,
    val type: String?,
    val callRate: Double?,
    val smsRate: Double?,
    val mobileTopup: Boolean,
    val didNumber: String?,
    val yollaActiveAt: Long?,
    val yollaAvatar: String?
)
