package com.soldetix.android.feature.call

import com.soldetix.android.ServerTest
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SIP registration through CallManagerFeature -> LinphoneManager -> the engine. */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest : ServerTest() {

    @Test
    fun signedInUserRegistersToSipAndUnregisters() {
        signIn()
        val calls = readyToCall()
        val sip = koin.get<SipRegistration>()
        calls.unregister()
        idleUntil("SIP unregistration") { sip.registrationState.value != RegistrationState.Successful }
    }
}
