package com.ipification.mobile.sdk.android

import android.net.Network
import java.net.InetAddress
import okhttp3.Dns

/**
 * Resolves host names through the given network, so that lookups go over the same (cellular)
 * network as the sockets. Without a network the system resolver is used.
 */
class NetworkDns : Dns {
    var mNetwork: Network? = null

    override fun lookup(hostname: String): List<InetAddress> {
        val network = mNetwork ?: return Dns.SYSTEM.lookup(hostname)
        return network.getAllByName(hostname).toList()
    }

    companion object {
        var sInstance: NetworkDns? = null
    }
}
