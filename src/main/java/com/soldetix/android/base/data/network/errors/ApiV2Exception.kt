package com.soldetix.android.base.data.network.errors

/**
 * Error body of the v2 API, {"error":{"code":..,"message":".."}}, read with Gson from an
 * HttpErrorException body.
 */
data class ApiV2Exception(
    val error: ApiError
)
