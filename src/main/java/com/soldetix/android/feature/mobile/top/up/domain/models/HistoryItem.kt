/*
 * Holds one top-up history record for kotlinx.serialization; every field is nullable and defaults
 * to null, so keys missing from the input decode without error.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import com.soldetix.android.feature.mobile.top.up.domain.serialization.NullableEpochDateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * The datetime field goes through NullableEpochDateSerializer, since kotlinx.serialization ships
 * no built-in Date serializer.
 */
@Serializable
data class HistoryItem(
    val id: String? = null,
    val phone: String? = null,
    @Serializable(with = NullableEpochDateSerializer::class)
    val datetime: Date? = null,
    val status: String? = null,
    val paymentAmount: Double? = null,
    val vatAmount: Double? = null,
    val paymentCurrency: String? = null,
    val topupAmount: Double? = null,
    val topupCurrency: String? = null
)
