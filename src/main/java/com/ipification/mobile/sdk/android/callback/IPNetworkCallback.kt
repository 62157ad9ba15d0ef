package com.ipification.mobile.sdk.android.callback

import android.net.Network
import com.ipification.mobile.sdk.android.exception.CellularException

/**
 * Result of asking the system for the cellular network: the network, or why it is not available.
 */
interface IPNetworkCallback {
    fun onSuccess(network: Network)

    fun onError(error: CellularException)
}
