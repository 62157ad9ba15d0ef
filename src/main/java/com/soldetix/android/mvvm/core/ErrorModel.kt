package com.soldetix.android.mvvm.core

/**
 * The "error" object of an error response of the API, {"code":..,"message":".."}.
 */
data class ErrorModel(
    val code: Int? = null,
    val message: String? = null
)
