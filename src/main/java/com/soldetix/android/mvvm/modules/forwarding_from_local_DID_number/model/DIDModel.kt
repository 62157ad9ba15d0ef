/*
 * Gson-mapped record for one DID forwarding entry; each annotated field is required, while
 * displayName has no annotation and defaults to null.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model

import com.google.gson.annotations.SerializedName

data class DIDModel(
        val displayName: String? = null,
        @SerializedName("aNumber")
        val aNumber: String,
        @SerializedName("didNumber")
        val didNumber: String,
        @SerializedName("countryCode")
        val countryCode: String,
        @SerializedName("rate")
        val rate: Float,
        @SerializedName("status")
        val status: Boolean,
)
