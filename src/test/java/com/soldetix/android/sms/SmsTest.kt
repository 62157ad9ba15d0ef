package com.soldetix.android.sms

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.sms.impl.R
import com.soldetix.android.sms.ui.screens.activity.SmsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** Job 4.1: a new SMS to a device contact, priced from the server's rates; the refused send is kept as failed, then deleted. */
@RunWith(RobolectricTestRunner::class)
class SmsTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_URI))
                .apply { if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) addRow(arrayOf<Any?>(1L, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE, 1L, null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun await(text: String) = runCatching {
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }.getOrElse { throw AssertionError("no \"$text\" in:\n" + compose.onRoot(useUnmergedTree = true).printToString()) }

    @Test
    fun smsToContactIsPricedRefusedWithoutCreditKeptAsFailedAndDeleted() {
        signIn("+447700900401")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, DeviceContacts())
        val s = { id: Int -> app.getString(id) }

        ActivityScenario.launch<SmsActivity>(SmsActivity.getIntent(app, null)).use {
            await(s(R.string.sms_feature_button_try_now))
            compose.onNodeWithText(s(R.string.sms_feature_button_try_now)).performClick()
            await("Anna Berg")
            compose.onNodeWithText("Anna Berg").performClick()
            await("$0.19") // one part at the server's SMS rate for a German mobile
            compose.onNode(hasSetTextAction()).performTextInput("Hello")
            compose.onNodeWithContentDescription("Send").performClick()
            await("Not enough credit to send this SMS") // the server's refusal, shown as it gives it
        }
        // Reopened: the refused SMS is in the history as not delivered; its chat is deleted.
        ActivityScenario.launch<SmsActivity>(SmsActivity.getIntent(app, null)).use {
            await("Anna Berg")
            await(s(R.string.sms_feature_status_not_delivered))
            compose.onNodeWithText("Anna Berg").performClick()
            await("Hello")
            compose.onNode(hasClickAction() and hasAnyChild(hasContentDescription("")), useUnmergedTree = true).performClick()
            compose.onNodeWithText(s(R.string.sms_feature_delete)).performClick()
            compose.onNodeWithText(s(R.string.sms_feature_button_delete)).performClick()
            compose.waitUntil(15_000) { compose.onAllNodesWithText("Hello").fetchSemanticsNodes().isEmpty() }
        }
    }
}
