package com.soldetix.android

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import com.soldetix.android.sip.SipRegChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SIP manager the legacy screens and receivers reach through App.getSipMgr: registration and
 * calls go to the call manager, the registration state comes from the SIP registration.
 */
class SipMgr(
    private val callManagerFeature: CallManagerFeature,
    private val sipRegistration: SipRegistration,
    private val appCoroutineScope: AppCoroutineScope,
) {
    private var regChangeJob: Job? = null

    fun register() = callManagerFeature.registerOrRefresh()

    fun refreshRegistraion() = callManagerFeature.refreshRegistration(false)

    fun reload() = callManagerFeature.fullReloadSIP()

    fun terminateAll() = callManagerFeature.terminateAllCalls()

    fun isRegistered(): Boolean = sipRegistration.registrationState.value == RegistrationState.Successful

    /**
     * The listener gets the current state at once and every change after it, on the main thread;
     * a new listener replaces the previous one.
     */
    fun setRegChangeListener(listener: SipRegChangeListener) {
        regChangeJob?.cancel()
        regChangeJob = appCoroutineScope.launch {
            sipRegistration.registrationState
                .map { it == RegistrationState.Successful }
                .distinctUntilChanged()
                .collect { registered -> withContext(Dispatchers.Main) { listener.onChanged(registered) } }
        }
    }
}
