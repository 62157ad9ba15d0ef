/*
 * Serializable record of one gateway entry; every field is nullable and defaults to null, so
 * absent keys decode as null.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class GatewaysItem(
	val name: String? = null,
	val title: String? = null,
	val type: String? = null,
	val image: String? = null,
	val paymentAmount: Double? = null,
	val paymentCurrency: String? = null,
	val vatAmount: Double? = null,
	val vatPercent: Double? = null,
)
