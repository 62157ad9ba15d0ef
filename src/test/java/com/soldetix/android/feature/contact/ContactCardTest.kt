package com.soldetix.android.feature.contact

import android.app.Application
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.DeviceContacts
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.contacts.api.FeatureContacts
import kotlinx.coroutines.runBlocking
import com.soldetix.android.feature.contact.card.ui.ContactCardActivity
import com.soldetix.android.sms.ui.screens.activity.SmsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A device contact's card shows its number and rate; the number opens the quick actions, which offer a free
 * call as the number is a registered account's, and whose SMS opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ContactCardTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cardShowsRateAndQuickActionsOfferFreeCallAndOpenSms() {
        register("+491511234567") // the contact has an account
        signIn("+447700900403")
        val app = ApplicationProvider.getApplicationContext<Application>()
        DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI),
            listOf(arrayOf(7L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE, 7L, null))).install()
        runBlocking { koin.get<FeatureContacts>().updateContacts() } // as the Contacts tab does before a card opens

        ActivityScenario.launch<ContactCardActivity>(ContactCardActivity.getIntentByContactId(app, 7L)).use { scenario ->
            compose.await("Anna Berg", substring = true)
            compose.await("0.08/min", substring = true)
            compose.onNodeWithText("0.08/min", substring = true).performClick()
            val sms = app.getString(com.soldetix.android.feature.contact.quick.actions.R.string.feature_contact_quick_actions_button_sms)
            // The sheet first shows its default actions, SMS disabled (not clickable) until the number's lookups end.
            val enabledSms = hasText(sms) and hasClickAction()
            compose.waitUntil(30_000) { compose.onAllNodes(enabledSms).fetchSemanticsNodes().isNotEmpty() }
            val freeCall = app.getString(com.soldetix.android.feature.contact.quick.actions.R.string.feature_contact_quick_actions_button_yolla_free_call)
            compose.onNode(hasText(freeCall) and hasClickAction()).assertExists()
            compose.onNode(enabledSms).performClick()
            compose.waitForIdle()
            scenario.onActivity {
                val started = com.soldetix.android.await { shadowOf(it).nextStartedActivity }
                assertEquals(SmsActivity::class.java.name, started.component?.className)
                assertEquals("+491511234567", started.getStringExtra("extra_phone_number"))
            }
        }
    }
}
