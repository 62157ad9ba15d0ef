/*
 * Holds a mobile top-up's phone, product, provider, amount and currency, plus a list of gateway
 * items. Every property is nullable with a null default, so JSON lacking any key still decodes,
 * and both the list and its items may be null.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName repeats its property name, so a property can be renamed without changing the
 * JSON key it reads.
 */
@Serializable
data class PaymentGateways(
    @SerialName("phone")
    val phone: String? = null,
    @SerialName("sku")
    val sku: String? = null,
    @SerialName("type")
    val type: String? = null,
    @SerialName("days")
    val days: Int? = null,
    @SerialName("productTitle")
    val productTitle: String? = null,
    @SerialName("providerId")
    val providerId: String? = null,
    @SerialName("providerTitle")
    val providerTitle: String? = null,
    @SerialName("topupAmount")
    val topupAmount: Double? = null,
    @SerialName("topupCurrency")
    val topupCurrency: String? = null,
    @SerialName("gateways")
    val gateways: List<GatewaysItem?>? = null
)
