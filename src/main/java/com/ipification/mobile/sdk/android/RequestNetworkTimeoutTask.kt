/*
 * Timer task that fails a pending cellular network request if no answer has arrived by the time it
 * fires. It reads the isReceiveResponse flag that ConnectNetworkCallback sets. If the flag is
 * still false, it reports a CellularException with code 1000 that wraps a NetworkErrorException.
 * It neither sets the flag nor cancels the request itself.
 */
package com.ipification.mobile.sdk.android

import android.accounts.NetworkErrorException

import com.ipification.mobile.sdk.android.callback.IPNetworkCallback
import com.ipification.mobile.sdk.android.exception.CellularException
import com.ipification.mobile.sdk.android.request.debug
import com.ipification.mobile.sdk.android.request.error
import com.ipification.mobile.sdk.android.utils.LogUtils

import java.util.TimerTask

class RequestNetworkTimeoutTask: TimerTask {
    private var cellularCallback: IPNetworkCallback
    private lateinit var manager: NetworkManager

    constructor(manager: NetworkManager, cellularCallback: IPNetworkCallback) {
        this.manager = manager
        this.cellularCallback = cellularCallback
    }

    override fun run() {
        LogUtils.debug("timeout isReceiveResponse=${manager.isReceiveResponse} ")
        if (!manager.isReceiveResponse) {
            manager.let {
                LogUtils.error("onUnavailable: Your cellular network is not active or not available")
                val error = CellularException()
                error.responseCode = 1000
                error.exception = NetworkErrorException("Your cellular network is not active or not available")
                cellularCallback.onError(error)

            }
        }
    }
}
