/*
 * Moshi serializes this auto top-up request, writing tokenId as token_id.
 */
package com.soldetix.android.domain.models

import com.squareup.moshi.Json

data class EnableAutoTopUpRequestBody(
    @Json(name = "amount")
    val amount: String,
    @Json(name = "token_id")
    val tokenId: String,
)
