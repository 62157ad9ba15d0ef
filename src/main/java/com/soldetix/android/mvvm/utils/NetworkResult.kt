/*
 * Pairs a NetworkStatus with an untyped payload and an optional message; success leaves the
 * message null, while error accepts any payload and message.
 */
package com.soldetix.android.mvvm.utils

data class NetworkResult<T>(
    val status: NetworkStatus,
    val data: Any?,
    val message: String? = null
) {
    companion object {
        fun <T> success(data: T): NetworkResult<T> {
            return NetworkResult(NetworkStatus.SUCCESS, data)
        }

        fun <T> error(data: Any?, message: String? = null): NetworkResult<T> {
            return NetworkResult(NetworkStatus.ERROR, data, message)
        }
    }
}
