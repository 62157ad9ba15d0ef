package com.soldetix.android.feature.recents.data.network.dto

/**
 * Activity item from GET /v2/activity/calls?bNumber=…
 * All fields except id are nullable.
 */
data class RecentsItemDto(
    val id: String,
    val datetime: Long?,
    val amount: Double?,
    val currency: String?,
    val realDuration: Int?,
    val chargedDuration: Int?,
    val balanceType: String?,
    val aNumber: String?,
    val bNumber: String?,
    val bCountry: String?,
    val rate: Double?,
    val status: String?,
    val direction: String?,
    val type: String?,
    val subscriptionName: String?,
    val subscriptionId: String?,
    val isAlias: Boolean?,
)
