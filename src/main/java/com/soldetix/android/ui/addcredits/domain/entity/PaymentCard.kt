/*
 * Pairs a card identifier with its auto top-up flag as one immutable value.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class PaymentCard(
    val id: String,
    val autotopup: Boolean
)
