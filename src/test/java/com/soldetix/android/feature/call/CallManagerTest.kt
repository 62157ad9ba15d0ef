package com.soldetix.android.feature.call

import android.os.Looper
import com.soldetix.android.ServerTest
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** SIP registration through CallManagerFeature -> LinphoneManager -> the engine. */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest : ServerTest() {

    private fun idleUntil(what: String, cond: () -> Boolean) {
        repeat(100) {
            if (cond()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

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
