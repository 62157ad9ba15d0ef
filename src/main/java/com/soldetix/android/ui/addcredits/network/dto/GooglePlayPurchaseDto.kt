/*
 * Network shape of a Play purchase for Moshi.
 */
package com.soldetix.android.ui.addcredits.network.dto

import com.squareup.moshi.Json

data class GooglePlayPurchaseDto(
    @Json(name = "transaction_id")
    val transactionId: String,
    @Json(name = "signature")
    val signature: String,
    @Json(name = "signed_data")
    val signedData: String
)
