/*
 * Request body for backend purchase confirmation, serialized by Gson under snake_case names.
 */
package com.soldetix.android.mvvm.modules.billing.model

import com.google.gson.annotations.SerializedName

data class GooglePlayPurchase(
    @SerializedName("transaction_id")
    val transactionId: String,

    @SerializedName("signature")
    val signature: String,

    @SerializedName("signed_data")
    val signedData: String
)
