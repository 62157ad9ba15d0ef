package com.soldetix.android.sms

import android.app.Application
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.DeviceContacts
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.sms.impl.R
import com.soldetix.android.sms.ui.screens.activity.SmsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new SMS to a device contact, priced from the server's rates; the refused send is kept as failed, then deleted. */
@RunWith(RobolectricTestRunner::class)
class SmsTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun smsToContactIsPricedRefusedWithoutCreditKeptAsFailedAndDeleted() {
        signIn("+447700900401")
        val app = ApplicationProvider.getApplicationContext<Application>()
        DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI),
            listOf(arrayOf(1L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE, 1L, null))).install()
        val s = { id: Int -> app.getString(id) }

        ActivityScenario.launch<SmsActivity>(SmsActivity.getIntent(app, null)).use {
            compose.await(s(R.string.sms_feature_button_try_now), substring = true)
            compose.onNodeWithText(s(R.string.sms_feature_button_try_now)).performClick()
            compose.await("Anna Berg", substring = true)
            compose.onNodeWithText("Anna Berg").performClick()
            compose.await("$0.19", substring = true) // one part at the server's SMS rate for a German mobile
            compose.onNode(hasSetTextAction()).performTextInput("Hello")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.await("Not enough credit to send this SMS", substring = true) // the server's refusal, shown as it gives it
        }
        // Reopened: the refused SMS is in the history as not delivered; its chat is deleted.
        ActivityScenario.launch<SmsActivity>(SmsActivity.getIntent(app, null)).use {
            compose.await("Anna Berg", substring = true)
            compose.await(s(R.string.sms_feature_status_not_delivered), substring = true)
            compose.onNodeWithText("Anna Berg").performClick()
            compose.await("Hello", substring = true)
            compose.onNode(hasClickAction() and hasAnyChild(hasContentDescription("")), useUnmergedTree = true).performClick()
            compose.onNodeWithText(s(R.string.sms_feature_delete)).performClick()
            compose.onNodeWithText(s(R.string.sms_feature_button_delete)).performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Hello").fetchSemanticsNodes().isEmpty() }
            // With credit the send goes through: the field is reset, counter at zero and Send disabled.
            server.setBalance("+447700900401", 1.0)
            compose.onNode(hasSetTextAction()).performTextInput("Hi")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.await(s(R.string.sms_feature_status_sent), substring = true)
            compose.onNodeWithText("0/160").assertExists()
            compose.onNodeWithContentDescription("Send").assertIsNotEnabled()
        }
    }
}
