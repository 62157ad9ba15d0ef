package com.ipification.mobile.sdk.android.response

/**
 * HTTP status and body text of an answer received over the cellular network.
 */
open class CellularResponse(
    val statusCode: Int,
    val responseData: String,
)
