package com.soldetix.android.mvvm.callsettings

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.onScreens
import com.soldetix.android.feature.call.readyToCall
import com.soldetix.android.feature.call.stepUntil
import com.soldetix.android.feature.call.texts
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.mvvm.modules.callsettings.CallSettingsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The debug menu shows the registered SIP account and the engine's settings, and its switches change the engine. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every row of the list
class CallSettingsTest : ServerTest() {

    @Test
    fun debugMenuShowsTheSipAccountAndTogglesAnEngineFlag() {
        signIn("+447700900407")
        val calls = readyToCall()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        onScreens {
            koin.get<LegacyNavigationFeature>().navigateToDebugMenu()
            val intent = shadowOf(app).nextStartedActivity
            Robolectric.buildActivity(CallSettingsActivity::class.java, intent).setup()
            stepUntil("SIP section") { "Username" in texts() }
            assertTrue("Core not started" !in texts() && "Not configured" !in texts())

            val before = calls.sipDebugSnapshot()!!.ipv6Enabled
            onNode(isToggleable() and hasAnySibling(hasText("IPv6"))).performClick()
            stepUntil("IPv6 switched in the engine") { calls.sipDebugSnapshot()!!.ipv6Enabled == !before }
        }
    }
}
