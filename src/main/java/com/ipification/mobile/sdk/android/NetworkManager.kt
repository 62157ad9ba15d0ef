package com.ipification.mobile.sdk.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.ipification.mobile.sdk.android.callback.IPNetworkCallback
import com.ipification.mobile.sdk.android.exception.CellularException
import java.util.Timer

/**
 * Asks the system for the cellular network (with internet), even while Wi-Fi is the default one.
 * The answer goes to the callback once: the network, the system's "unavailable" (888), or the
 * timeout (1000) when the system says nothing within timeoutMillis.
 */
class NetworkManager(private val context: Context) {
    @Volatile
    var isReceiveResponse: Boolean = false
    var mNetwork: Network? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var timer: Timer? = null

    fun connectToCellularNetwork(callback: IPNetworkCallback, timeoutMillis: Long) {
        isReceiveResponse = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            isReceiveResponse = true
            val error = CellularException()
            error.error_description = "network unavailable"
            error.responseCode = 888
            callback.onError(error)
            return
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val connectCallback = ConnectNetworkCallback(this, callback)
        networkCallback = connectCallback
        connectivityManager.requestNetwork(request, connectCallback)
        timer = Timer().also { it.schedule(RequestNetworkTimeoutTask(this, callback), timeoutMillis) }
    }

    fun disconnect() {
        timer?.cancel()
        timer = null
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        networkCallback?.let { runCatching { connectivityManager?.unregisterNetworkCallback(it) } }
        networkCallback = null
    }
}
