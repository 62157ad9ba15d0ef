package com.soldetix.android.feature.registration

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.asConsole
import com.soldetix.android.settle
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.registration.ui.RegistrationActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The default callback verification: the number typed and confirmed on the registration screen, the
 * server's verification call rings, the call receiver takes the code from the caller's number, the verify
 * screen sends it with the caller id, and the main screen opens. (CallbackCodeTypedTest: the code typed.)
 */
@RunWith(RobolectricTestRunner::class)
class CallVerificationTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shown(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun ringingVerificationCallFillsTheCodeAndOpensMain() {
        val phone = "+14155550142"
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(RegistrationActivity::class.java)
        compose.settle { shown("registration_number_input") }
        compose.onNodeWithTag("registration_number_input").performTextReplacement(phone)
        compose.onNodeWithTag("registration_confirm").performClick()
        compose.settle { shown("registration_number_confirm") }

        val out = ByteArrayOutputStream()
        var caller: String? = null
        out.asConsole {
            compose.onNodeWithTag("registration_number_confirm").performClick()
            compose.settle { caller = Regex("CALL to \\+${phone.drop(1)} from (\\+\\d+)").find(out.toString())?.groupValues?.get(1); caller != null }
        }

        // The verification call rings once the verify screen shows.
        compose.settle { shown("registration_otp_input") }
        // The system delivers the ringing state to the receivers the manifest declares for it.
        val ringing = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller)
        app.packageManager.queryBroadcastReceivers(ringing, 0).forEach {
            val receiver = Class.forName(it.activityInfo.name).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            (receiver as BroadcastReceiver).onReceive(app, ringing)
        }
        var next: Intent? = null
        compose.settle { scenario.onActivity { next = shadowOf(it).nextStartedActivity }; next != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(koin.get<LegacySettingsFeature>().isAuthorized)
    }
}
