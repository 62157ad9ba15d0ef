/*
 * Immutable display data for a payment method: a title plus an icon URL.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class PaymentMethod(
    val title: String,
    val iconUrl: String
)
