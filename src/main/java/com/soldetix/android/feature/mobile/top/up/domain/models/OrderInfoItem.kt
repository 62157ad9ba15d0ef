/*
 * Holds one order record as a serializable value whose fields are all nullable and default to
 * null, and hands the datetime field to NullableEpochDateSerializer instead of the default
 * encoding.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import com.soldetix.android.feature.mobile.top.up.domain.serialization.NullableEpochDateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding treats each field as optional: an input object
 * lacking vatAmount decodes with vatAmount = null rather than throwing a MissingFieldException.
 */
@Serializable
public data class OrderInfoItem(
    val id: String? = null,
    @Serializable(with = NullableEpochDateSerializer::class)
    val datetime: Date? = null,
    val phone: String? = null,
    val sku: String? = null,
    val status: String? = null,
    val productTitle: String? = null,
    val providerName: String? = null,
    val paymentAmount: Double? = null,
    val vatAmount: Double? = null,
    val paymentCurrency: String? = null,
    val topupAmount: Double? = null,
    val topupCurrency: String? = null,
    val paymentMethod: String? = null,
    val canTopupAgain: Boolean? = null,
)
