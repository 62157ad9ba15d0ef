package com.soldetix.android.feature.call

import android.os.Looper
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.soldetix.android.feature.recents.RecentsFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** SIP registration through CallManagerFeature -> LinphoneManager -> the engine. */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
    }

    @After
    fun stop() {
        stopKoin()
        if (::server.isInitialized) server.stop()
    }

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
        val koin = GlobalContext.get()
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
