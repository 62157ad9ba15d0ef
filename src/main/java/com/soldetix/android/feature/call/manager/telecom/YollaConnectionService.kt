/*
 * Android Telecom connection service that passes incoming-call connection creation, and the
 * failure of that creation, to an injected IncomingCallTelecom. It logs each callback under one
 * debug tag.
 */
package com.soldetix.android.feature.call.manager.telecom

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import org.koin.android.ext.android.inject
import timber.log.Timber

class YollaConnectionService : ConnectionService() {

    /**
     * Koin's inject() resolves this lazily on first access, so the binding must be registered
     * before Telecom calls into the service.
     */
    private val incomingCallTelecom: IncomingCallTelecom by inject()

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest,
    ): Connection? {
        Timber.tag(LOG_TAG).d("onCreateIncomingConnection")
        // Whatever the delegate returns, null included, goes straight back to Telecom.
        return incomingCallTelecom.createIncomingConnection(request)
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest,
    ) {
        Timber.tag(LOG_TAG).e("onCreateIncomingConnectionFailed")
        incomingCallTelecom.onIncomingConnectionFailed()
    }

    companion object {
        private const val LOG_TAG = "testPSTNtoApp"
    }
}
