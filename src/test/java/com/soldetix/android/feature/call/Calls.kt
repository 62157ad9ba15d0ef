package com.soldetix.android.feature.call

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import com.soldetix.android.within30s
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Runs the main looper (the engine iterates on it) until cond holds, 30 s of real time at most. */
fun idleUntil(what: String, cond: () -> Boolean) {
    if (!within30s(cond) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }) {
        throw AssertionError("timed out waiting for $what")
    }
}

/** The device is online, the user allowed the microphone (unless told otherwise), and the signed-in user is registered to SIP. */
fun readyToCall(microphone: Boolean = true): CallManagerFeature {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    if (microphone) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val koin = GlobalContext.get()
    val calls = koin.get<CallManagerFeature>()
    val sip = koin.get<SipRegistration>()
    calls.registerOrRefresh()
    idleUntil("SIP registration") { sip.registrationState.value == RegistrationState.Successful }
    return calls
}

/** The call manager's current session (its flow is the session controller's state). */
val CallManagerFeature.current: Session get() = (session as StateFlow<Session>).value


/**
 * Runs block under a Compose test rule whose clock only moves when told (the call screen's pulsing avatar animates for
 * ever). The rule is applied here, after signing in, not as a @Rule: it fails a test on any uncaught coroutine
 * exception, so the signed-in user is awaited, and the trackers' user sync given its turn, first.
 */
fun onScreens(block: ComposeTestRule.() -> Unit) {
    val user = GlobalContext.get().get<UserFeature>().user
    idleUntil("user loaded") { runBlocking { withTimeoutOrNull(50) { user.first() } } != null }
    Thread.sleep(300)
    val rule = createEmptyComposeRule()
    rule.apply(object : Statement() {
        override fun evaluate() {
            rule.mainClock.autoAdvance = false
            rule.block()
        }
    }, Description.EMPTY).evaluate()
}

/** Like idleUntil, moving the Compose clock along with the looper. */
fun ComposeTestRule.stepUntil(what: String, cond: () -> Boolean) = idleUntil(what) { mainClock.advanceTimeBy(100); cond() }

fun ComposeTestRule.texts(node: SemanticsNode = onRoot(useUnmergedTree = true).fetchSemanticsNode()): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }
