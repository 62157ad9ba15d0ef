package com.soldetix.android.base.data.network.utils

import com.soldetix.android.base.common.resources.TextResource

/**
 * Outcome of an API call made through getWithError: the value, or a text to show the user.
 */
sealed class Result<out T> {

    data class Success<out T>(val result: T) : Result<T>()

    data class Error(val message: TextResource) : Result<Nothing>()
}
