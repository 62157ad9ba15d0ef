/*
 * Maps a caught exception to one of the app's error types and throws it, so callers use convert
 * only for the throw.
 */
package com.soldetix.android.base

import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.domain.models.AlertErrorModel
import com.soldetix.android.errors.GenericError
import com.soldetix.android.errors.NetworkError
import com.soldetix.android.errors.ShowAlertError
import kotlinx.serialization.json.Json
import retrofit2.HttpException

object ErrorConverter {
    // Always throws the converted error instead of returning it
    fun convert(t: Throwable): Throwable =
        throw when (t) {
            is HttpException -> NetworkError()
            is HttpErrorException -> ShowAlertError(Json.decodeFromString<AlertErrorModel>(t.body.orEmpty()).error.message)
            else -> GenericError()
        }
}
