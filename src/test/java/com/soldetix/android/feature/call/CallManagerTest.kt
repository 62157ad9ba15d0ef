package com.soldetix.android.feature.call

import com.soldetix.android.ServerTest
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SIP registration through CallManagerFeature -> LinphoneManager -> the engine. */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest : ServerTest() {

    private fun registered(): Pair<CallManagerFeature, SipRegistration> {
        signIn()
        val calls = koin.get<CallManagerFeature>()
        val sip = koin.get<SipRegistration>()
        calls.registerOrRefresh()
        idleUntil("SIP registration") { sip.registrationState.value == RegistrationState.Successful }
        return calls to sip
    }

    @Test
    fun signedInUserRegistersToSipAndUnregisters() {
        val (calls, sip) = registered()
        calls.unregister()
        idleUntil("SIP unregistration") { sip.registrationState.value != RegistrationState.Successful }
    }
}
