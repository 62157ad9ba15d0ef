/*
 * Passes Android network request callbacks on to an IPNetworkCallback and updates shared
 * NetworkManager state. Both availability and unavailability set isReceiveResponse, and the
 * timeout task checks that flag to decide whether to report. An available network is stored in
 * mNetwork before the success callback runs. Unavailability reports a CellularException with code
 * 888, and losing a network does nothing beyond the default handling.
 */
package com.ipification.mobile.sdk.android

import android.net.ConnectivityManager
import android.net.Network

import com.ipification.mobile.sdk.android.callback.IPNetworkCallback
import com.ipification.mobile.sdk.android.exception.CellularException
import com.ipification.mobile.sdk.android.request.debug
import com.ipification.mobile.sdk.android.utils.LogUtils

internal class ConnectNetworkCallback(manager: NetworkManager, callback: IPNetworkCallback): ConnectivityManager.NetworkCallback() {
    var manager: NetworkManager
    var callback: IPNetworkCallback;

    init {
        this.manager = manager
        this.callback = callback
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LogUtils.debug("onAvailable")
        manager.isReceiveResponse = true
        manager.mNetwork = network
        callback.onSuccess(network)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
    }
    override fun onUnavailable() {
        super.onUnavailable()
        manager.isReceiveResponse = true
        val error = CellularException()
        error.error_description = "network unavailable"
        error.responseCode = 888
        callback.onError(error)
    }
}
