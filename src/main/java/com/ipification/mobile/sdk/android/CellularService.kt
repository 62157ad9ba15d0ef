package com.ipification.mobile.sdk.android

import android.content.Context
import android.net.Network
import com.ipification.mobile.sdk.android.callback.CellularCallback
import com.ipification.mobile.sdk.android.callback.IPNetworkCallback
import com.ipification.mobile.sdk.android.connection.CellularConnection
import com.ipification.mobile.sdk.android.exception.CellularException
import com.ipification.mobile.sdk.android.request.API_TYPE
import com.ipification.mobile.sdk.android.request.AuthRequest

/**
 * Entry point of the SDK: checks over the cellular network whether the SIM's operator is covered.
 * Endpoints and client id come from the settings asset (AuthorizationServiceConfiguration).
 */
class CellularService<T>(private val context: Context) {

    private val networkManager = NetworkManager(context.applicationContext)

    fun checkCoverage(callback: CellularCallback<T>) {
        val configuration = AuthorizationServiceConfiguration.getInstance(context.applicationContext)
        try {
            configuration.loadJSONFromAsset(context)
        } catch (e: Exception) {
            callback.onError(CellularException(e))
            return
        }
        val builder = AuthRequest.Builder(configuration.coverageEndpoint)
        builder.apiType = API_TYPE.COVERAGE
        builder.setClientId(configuration.clientId.orEmpty())
        configuration.redirectUri?.let { builder.setRedirectUri(it) }
        val authRequest = builder.build()
        authRequest.setEnableCarrierHeaders(configuration.enableCarrierHeaders == true)
        performRequest(authRequest, callback)
    }

    private fun performRequest(authRequest: AuthRequest, callback: CellularCallback<T>) {
        networkManager.connectToCellularNetwork(object : IPNetworkCallback {
            override fun onSuccess(network: Network) {
                val connection = CellularConnection<T>()
                // The cellular network is released once the answer (or failure) has arrived.
                connection.cellularCallback = object : CellularCallback<T> {
                    override fun onSuccess(response: T) {
                        networkManager.disconnect()
                        callback.onSuccess(response)
                    }

                    override fun onError(error: CellularException) {
                        networkManager.disconnect()
                        callback.onError(error)
                    }
                }
                connection.context = context
                connection.authRequest = authRequest
                connection.network = network
                connection.makeConnection(authRequest.toUri(context).toString(), false)
            }

            override fun onError(error: CellularException) {
                networkManager.disconnect()
                callback.onError(error)
            }
        }, authRequest.connectTimeout)
    }
}
