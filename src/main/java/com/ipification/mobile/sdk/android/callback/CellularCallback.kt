package com.ipification.mobile.sdk.android.callback

import com.ipification.mobile.sdk.android.exception.CellularException

/**
 * Result of a request made over the cellular network: the parsed response, or the failure.
 */
interface CellularCallback<T> {
    fun onSuccess(response: T)

    fun onError(error: CellularException)
}
