/*
 * Carries a purchase's transaction id with its signature and signed data.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class GooglePlayPurchase(
    val transactionId: String,
    val signature: String,
    val signedData: String
)
