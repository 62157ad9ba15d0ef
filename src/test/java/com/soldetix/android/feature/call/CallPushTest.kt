package com.soldetix.android.feature.call

import android.app.Application
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import com.soldetix.android.phone.FirebaseMsgService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.soldetix.android.feature.call.manager.service.CallService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push with event=call starts the call service and registers the signed-in user to SIP. */
@RunWith(RobolectricTestRunner::class)
class CallPushTest : ServerTest() {

    @Test
    fun callPushRegistersToSip() {
        signIn("+447700900422")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val sip = koin.get<SipRegistration>()
        assertNotEquals(RegistrationState.Successful, sip.registrationState.value)
        val service = Robolectric.buildService(FirebaseMsgService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("event" to "call", "contact_phone" to "+4915112345678")))
        assertEquals(CallService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        idleUntil("SIP registration") { sip.registrationState.value == RegistrationState.Successful }
    }
}
