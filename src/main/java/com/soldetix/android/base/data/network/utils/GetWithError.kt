package com.soldetix.android.base.data.network.utils

import com.google.gson.Gson
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.R
import com.soldetix.android.base.data.network.errors.ApiErrorException
import com.soldetix.android.base.data.network.errors.ApiV2Exception
import com.soldetix.android.base.data.network.errors.HttpErrorException
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Runs an API call and wraps its value in Result.Success. A failure becomes Result.Error with the
 * server's message (an error object in a 200 body, or the v2 error body of an HTTP error), else
 * the connection error text. Cancellation is passed on.
 */
inline fun <T> getWithError(block: () -> T): Result<T> =
    try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag("NetworkError").d(e.toString())
        Result.Error(errorMessageOf(e))
    }

fun errorMessageOf(e: Throwable): TextResource {
    val message = when (e) {
        is ApiErrorException -> e.error?.message
        is HttpErrorException -> e.body?.let { body ->
            runCatching { Gson().fromJson(body, ApiV2Exception::class.java).error.message }.getOrNull()
        }
        else -> null
    }
    return if (message.isNullOrBlank()) TextResource(R.string.common_user_connection_error) else TextResource(message)
}
