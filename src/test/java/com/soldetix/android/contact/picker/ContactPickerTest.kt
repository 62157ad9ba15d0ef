package com.soldetix.android.contact.picker

import com.soldetix.android.await
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.sms.impl.R
import com.soldetix.android.sms.ui.screens.activity.SmsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The number picker (new SMS, no contacts access): a name matches nothing, a typed number is offered and picked. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedNumberIsOfferedAndOpensItsChat() {
        signIn("+447700900407")
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<SmsActivity>(SmsActivity.getIntent(app, null)).use {
            compose.await(app.getString(R.string.sms_feature_button_try_now))
            compose.onNodeWithText(app.getString(R.string.sms_feature_button_try_now)).performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("zz")
            compose.await(app.getString(R.string.sms_feature_title_no_results_found))
            compose.onNode(hasSetTextAction()).performTextReplacement("+447911123456")
            val offered = hasText("+447911123456") and !hasSetTextAction()
            compose.waitUntil(30_000) { compose.onAllNodes(offered).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(offered).performClick()
            compose.await("$0.13") // the chat: one part at the server's SMS rate for a UK mobile
        }
    }
}
