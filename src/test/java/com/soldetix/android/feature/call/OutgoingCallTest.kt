package com.soldetix.android.feature.call

import com.soldetix.android.ServerTest
import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.soldetix.android.feature.recents.RecentsFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Core
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** An outgoing call through CallManagerFeature -> LinphoneManager -> the engine. */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest : ServerTest() {

    @Test
    fun outgoingCallConnectsHangsUpAndShowsInRecents() {
        signIn()
        val calls = readyToCall()
        val seen = CopyOnWriteArrayList<Session>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { calls.session.collect { seen.add(it) } }
        try {
            calls.placeCall("+442079460000", false)
            idleUntil("call active") { seen.lastOrNull()?.state == SessionState.Active }
            assertTrue(calls.hasActiveCall())
            calls.terminateAllCalls()
            idleUntil("call ended") { seen.lastOrNull()?.state is SessionState.Ended || seen.last().isIdle }
            assertEquals(false, calls.hasActiveCall())
            // The ended call lands in the Recents list (local Room store combined with the server list).
            val recents = koin.get<RecentsFeature>()
            idleUntil("call in recents") {
                runBlocking { withTimeoutOrNull(200) { recents.recentsFlow.first() } }
                    ?.any { it.number.filter(Char::isDigit) == "442079460000" } == true
            }
            // An INVITE after the ended outgoing call starts a new session, incoming, not the old call's direction.
            Core.receiveIncomingInvite("sip:441632960001@127.0.0.1")
            idleUntil("incoming session") { calls.current.state == SessionState.Incoming }
            assertEquals(Direction.Incoming, calls.current.direction)
        } finally {
            scope.cancel()
        }
    }
}
