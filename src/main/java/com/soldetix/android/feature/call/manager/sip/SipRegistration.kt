/*
 * Defines registration with the SIP service. Its state can be observed as a StateFlow, and both
 * refresh variants can optionally reapply SIP settings. Main activity creation and destruction are
 * reported to it, and a full reload suspends the caller.
 */
package com.soldetix.android.feature.call.manager.sip

import com.soldetix.andorid.feature.call.manager.entity.RegistrationState

import kotlinx.coroutines.flow.StateFlow

interface SipRegistration {
    val registrationState: StateFlow<RegistrationState>
    val lastRegisteredDoneTime: Long

    fun register()

    fun unregister()

    fun refreshRegistration(shouldReapplySipSettings: Boolean)

    fun forceRefreshRegistrationOrRegistry(shouldReapplySipSettings: Boolean)

    fun onMainActivityCreate()

    fun onMainActivityDestroy()

    suspend fun fullReloadSIP()
}
