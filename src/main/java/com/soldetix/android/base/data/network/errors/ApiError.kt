/*
 * Holds an API error's code, message and errors text, all optional.
 */
package com.soldetix.android.base.data.network.errors

data class ApiError(
    val code: Int? = null,
    val message: String? = null,
    val errors: String? = null
)
