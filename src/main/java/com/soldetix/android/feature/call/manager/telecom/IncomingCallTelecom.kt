/*
 * Bridges incoming SIP calls into the system telecom service through a self-managed phone account.
 * addIncomingCall asks telecom to ring for a number. createIncomingConnection turns the resulting
 * ConnectionRequest into a connection whose answer and reject map to the call manager's accept and
 * terminate-all actions. The latest connection is kept so it can later be released without ending
 * SIP, or disconnected. Adding outcomes and connection failures are reported to debug analytics.
 */
package com.soldetix.android.feature.call.manager.telecom

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebug

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class IncomingCallTelecom(
    private val context: Context,
    private val analyticsFeatureDebug: AnalyticsFeatureDebug,
) : KoinComponent {
    /**
     * Resolved lazily through Koin, so it is first fetched when an answer or reject callback
     * actually runs.
     */
    private val callManagerFeature: CallManagerFeature by inject()
    /**
     * May be null; registering the account and adding a call then return early and do nothing.
     */
    private val telecomManager: TelecomManager? = context.getSystemService(TelecomManager::class.java)
    private val phoneAccountHandle: PhoneAccountHandle =
        PhoneAccountHandle(
            ComponentName(context, YollaConnectionService::class.java),
            PHONE_ACCOUNT_ID,
        )
    /**
     * Holds only the most recently created connection. Release and disconnect clear it first, so
     * each acts at most once.
     */
    private var incomingConnection: IncomingCallConnection? = null

    init {
        registerPhoneAccount()
    }

    fun addIncomingCall(number: String) {
        val manager = telecomManager ?: return
        // Registers again before every add, so the account is registered afresh each time a call
        // is added.
        registerPhoneAccount()
        // A refusal is only logged and reported; the add below is still attempted.
        if (!manager.isIncomingCallPermitted(phoneAccountHandle)) {
            Timber.tag(LOG_TAG).w("Incoming telecom call is not permitted")
            analyticsFeatureDebug.debugIncomingCall(
                null,
                "telecom_not_permitted",
                "incoming_telecom",
            )
        }
        val extras =
            Bundle().apply {
                putParcelable(
                    TelecomManager.EXTRA_INCOMING_CALL_ADDRESS,
                    Uri.fromParts("tel", number, null),
                )
                putString(EXTRA_NUMBER, number)
            }
        // Exceptions from telecom are caught, logged and reported rather than propagated to the
        // caller.
        runCatching {
            manager.addNewIncomingCall(phoneAccountHandle, extras)
        }.onSuccess {
            analyticsFeatureDebug.debugIncomingCall(
                null,
                "telecom_add_ok",
                "incoming_telecom",
            )
        }.onFailure { throwable ->
            Timber.tag(LOG_TAG).e(throwable, "Failed to add incoming telecom call")
            analyticsFeatureDebug.debugIncomingCall(
                null,
                "telecom_add_failed",
                "incoming_telecom",
            )
        }
    }

    fun createIncomingConnection(request: ConnectionRequest): Connection {
        // Prefers the private extra, then the address's scheme-specific part, then UNKNOWN. For
        // example, address tel:12345 with no extra yields 12345.
        val number =
            request.extras.getString(EXTRA_NUMBER)
                ?: request.address?.schemeSpecificPart
                ?: "UNKNOWN"
        // Keeps the request address when one exists; otherwise it builds a tel URI from the chosen
        // number, such as tel:UNKNOWN.
        val handleAddress = request.address ?: Uri.fromParts("tel", number, null)

        val connection =
            IncomingCallConnection(
                onAnswerCall = { callManagerFeature.acceptIncomingCall() },
                onRejectCall = { callManagerFeature.terminateAllCalls() },
            )
        connection.setAddress(handleAddress, TelecomManager.PRESENTATION_ALLOWED)
        connection.setCallerDisplayName(number, TelecomManager.PRESENTATION_ALLOWED)
        // Puts the connection in the ringing state so telecom presents it as an incoming call
        // awaiting an answer.
        connection.setRinging()

        incomingConnection = connection
        return connection
    }

    fun onIncomingConnectionFailed() {
        analyticsFeatureDebug.debugIncomingCall(
            null,
            "telecom_create_failed",
            "incoming_telecom",
        )
    }

    /**
     * Clears the reference before acting, so a repeated call does nothing. It then ends the
     * connection with the reject-on-disconnect flag cleared.
     */
    fun releaseIncomingCall() {
        val connection = incomingConnection ?: return
        incomingConnection = null
        connection.releaseWithoutTerminatingSip()
    }

    /**
     * Ends the connection with a local cause via completeDisconnect, which invokes neither
     * callback and leaves the flag as it is.
     */
    fun disconnectIncomingCall() {
        val connection = incomingConnection ?: return
        incomingConnection = null
        connection.completeDisconnect(DisconnectCause.LOCAL)
    }

    private fun registerPhoneAccount() {
        val manager = telecomManager ?: return
        // The self-managed capability leaves the app responsible for its own call UI. The account
        // accepts tel and sip URIs and is labelled with the app's name.
        val account =
            PhoneAccount.builder(phoneAccountHandle, resolveAccountLabel())
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .addSupportedUriScheme("tel")
                .addSupportedUriScheme("sip")
                .build()
        // Registration failures are logged and swallowed, so construction and adding calls go
        // ahead regardless.
        runCatching {
            manager.registerPhoneAccount(account)
        }.onFailure { throwable ->
            Timber.tag(LOG_TAG).e(throwable, "Failed to register phone account")
        }
    }

    private fun resolveAccountLabel(): String =
        context.packageManager
            .getApplicationLabel(context.applicationInfo)
            .toString()

    companion object {
        private const val LOG_TAG = "testPSTNtoApp"
        private const val PHONE_ACCOUNT_ID = "yolla_self_managed"
        private const val EXTRA_NUMBER = "incoming_call_number"
    }
}
