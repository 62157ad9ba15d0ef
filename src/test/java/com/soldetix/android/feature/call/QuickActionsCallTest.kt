package com.soldetix.android.feature.call

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.ServerTest
import com.soldetix.android.nextStarted
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity
import com.soldetix.android.feature.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A number in the Recents tab opens the quick-actions sheet, whose call button opens the call screen for it
 * once its number dialog is confirmed; the Dialpad tab's call button shows the same dialog for a number that is no valid one. */
@RunWith(RobolectricTestRunner::class)
class QuickActionsCallTest : ServerTest() {

    @Test
    fun recentsQuickActionsCallOpensCallScreen() {
        signIn("+447700900421")
        val calls = readyToCall()
        // A digit short of a valid London number: calling it asks first.
        calls.placeCall("+44207946000", false)
        idleUntil("call active") { calls.current.state == SessionState.Active }
        calls.terminateAllCalls()
        idleUntil("call ended") { calls.current.state is SessionState.Ended || calls.current.isIdle }

        val app = ApplicationProvider.getApplicationContext<Application>()
        onScreens {
            ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
                onNodeWithTag("main_tab_recents").performClick()
                stepUntil("call listed") { onAllNodesWithText("7946", substring = true).fetchSemanticsNodes().isNotEmpty() }
                onAllNodesWithText("7946", substring = true).onFirst().performClick()
                val call = app.getString(com.soldetix.android.feature.contact.quick.actions.R.string.feature_contact_quick_actions_button_call)
                stepUntil("quick actions") { onAllNodesWithText(call).fetchSemanticsNodes().isNotEmpty() }
                onNodeWithText(call).performClick()
                // The dialog names the device's country code (getRegionCodeByIso gives it with its "+").
                val dialog = "The number starts with +1 (United States). Is the number correct?"
                stepUntil("number dialog") { onAllNodesWithText(dialog).fetchSemanticsNodes().isNotEmpty() }
                onNodeWithText(app.getString(com.soldetix.android.feature.contact.quick.actions.R.string.feature_contact_quick_actions_button_proceed)).performClick()
                var started: Intent? = null
                stepUntil("call screen started") {
                    nextStarted(CallActivity::class.java)
                        ?.also { started = it } != null
                }
                assertEquals("+44207946000", started!!.getStringExtra(CallActivity.EXTRA_NUMBER)?.filter { it == '+' || it.isDigit() })

                // The Dialpad tab, once the sheet has closed.
                stepUntil("dialpad") { onNodeWithTag("main_tab_dialpad").performClick(); onAllNodesWithTag("dialpad_key_1").fetchSemanticsNodes().isNotEmpty() }
                "123".forEach { onNodeWithTag("dialpad_key_$it").performClick() }
                onNodeWithTag("dialpad_call").performClick()
                stepUntil("dialpad number dialog") { onAllNodesWithText(dialog).fetchSemanticsNodes().isNotEmpty() }
            }
        }
    }
}
