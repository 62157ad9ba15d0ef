package com.soldetix.android.feature.contact

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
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
import org.robolectric.shadows.ShadowContentResolver

/** Jobs 4.6/4.7: a device contact's card shows its number and rate; the number opens the quick actions, whose SMS opens the chat. */
@RunWith(RobolectricTestRunner::class)
class ContactCardTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI))
                .apply { if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) addRow(arrayOf<Any?>(7L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE, 7L, null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun await(text: String) = runCatching {
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }.getOrElse { throw AssertionError("no \"$text\" in:\n" + compose.onRoot(useUnmergedTree = true).printToString()) }

    @Test
    fun cardShowsRateAndQuickActionsOpenSms() {
        signIn("+447700900403")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, DeviceContacts())
        runBlocking { koin.get<FeatureContacts>().updateContacts() } // as the Contacts tab does before a card opens

        ActivityScenario.launch<ContactCardActivity>(ContactCardActivity.getIntentByContactId(app, 7L)).use { scenario ->
            await("Anna Berg")
            await("0.08/min")
            compose.onNodeWithText("0.08/min", substring = true).performClick()
            val sms = app.getString(com.soldetix.android.feature.contact.quick.actions.R.string.feature_contact_quick_actions_button_sms)
            await(sms)
            compose.onNodeWithText(sms).performClick()
            compose.waitForIdle()
            scenario.onActivity {
                val started = shadowOf(it).nextStartedActivity
                assertEquals(SmsActivity::class.java.name, started.component?.className)
                assertEquals("+491511234567", started.getStringExtra("extra_phone_number"))
            }
        }
    }
}
