package com.soldetix.android.mvvm.modules.contact

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.DeviceContacts
import com.soldetix.android.ServerTest
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.ui.activity.ContactNewActivity
import com.soldetix.android.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The legacy contact screen, started by its intent for a device contact, shows it and its numbers and calls one;
 * its menu (and the older contact card's) offers Invite, which opens the SMS invite to the contact; the older card lists
 * the numbers in its content fragment and clears the contact's history from its menu.
 */
@RunWith(RobolectricTestRunner::class)
class ContactActivityTest : ServerTest() {

    companion object {
        /** One person with two numbers. */
        fun deviceContacts() = DeviceContacts(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.PHOTO_ID), listOf(
            arrayOf(1, "Anna Berg", "+49 151 1234567", Phone.TYPE_MOBILE, null), arrayOf(1, "Anna Berg", "+49 30 1234567", Phone.TYPE_HOME, null)),
            arrayOf(ContactsContract.Contacts._ID))
    }

    @Test
    fun deviceContactShownWithItsNumbersAndCalled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        deviceContacts().install()
        signIn("+447911123733")
        (app as App).contactsSynchronizer.startAsync(0, true)
        await("contacts not synced") { App.getContactsMgr(app).contacts.isNotEmpty() }
        val msisdn = App.getContactsMgr(app).contacts.single().phone.msisdn

        val contact = Robolectric.buildActivity(ContactActivity::class.java,
            android.content.Intent(app, ContactActivity::class.java).putExtra(ContactActivity.CONTACT_MSISDN_EXTRA, msisdn)).setup().get()
        assertEquals("Anna Berg", contact.findViewById<TextView>(R.id.textViewName).text.toString())
        val phones = contact.findViewById<ViewGroup>(R.id.linearLayoutPhones)
        val numbers = { (0 until phones.childCount).mapNotNull { phones.getChildAt(it).findViewById<TextView>(R.id.textViewPhoneNumber)?.text?.toString() } }
        await("numbers not shown: ${numbers()}") { numbers().size == 2 }
        // Only the action rows the code shows for this contact (no account, not the test contact): Call, not Test call or app top-up.
        assertEquals(listOf(true, false, false), listOf(R.id.buttonCall, R.id.btn_test_call, R.id.buttonTopUpYolla).map { contact.findViewById<View>(it).isShown })

        val row = (0 until phones.childCount).map { phones.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textViewPhoneNumber) != null }
        row.performClick()
        // At the contact's night a notice comes first, once a month.
        if (shadowOf(contact).peekNextStartedActivity() == null) row.performClick()
        val call = shadowOf(contact).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("contact", call.getStringExtra("source"))

        // One call in the contact's history, which the card's menu offers to clear.
        App.getContactsMgr(app).pushCall(com.soldetix.android.model.Call().apply { time = System.currentTimeMillis(); phone = App.getContactsMgr(app).contacts.single().phone }, false)
        val card = Robolectric.buildActivity(ContactNewActivity::class.java,
            Intent(app, ContactNewActivity::class.java).putExtra(ContactNewActivity.CONTACT_MSISDN_EXTRA, msisdn)).setup().get()
        for ((screen, bar) in listOf(contact to R.id.action_bar, card to R.id.toolbar)) {
            val menu = await { screen.findViewById<Toolbar>(bar).menu.takeIf { it.findItem(R.id.invite)?.isVisible == true } }
            assertTrue(menu.performIdentifierAction(R.id.invite, 0))
            val sms = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, sms.action)
            assertTrue(sms.data.toString(), sms.data.toString().startsWith("smsto:+49"))
        }
        // The card's content fragment lists the numbers; Clear history, confirmed in its dialog, empties the history.
        assertEquals(card.contact.phone.formatted, card.findViewById<ViewGroup>(R.id.phoneList).getChildAt(0).findViewById<TextView>(R.id.phone).text.toString())
        // With a call in the history the card shows one thin divider and one recent title; cleared, no recent title.
        assertEquals(listOf(1, 1), listOf(R.id.historyDivider, R.id.recentTitle).map { id -> shown(card.window.decorView, id).size })
        assertTrue(shown(card.window.decorView, R.id.historyDivider).single().height in 1..4)
        assertTrue(await { card.findViewById<Toolbar>(R.id.toolbar).menu.takeIf { it.findItem(R.id.clear_history).isVisible } }.performIdentifierAction(R.id.clear_history, 0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("history not cleared") { App.getContactsMgr(app).getContactHistory(msisdn, 1).isEmpty() }
        await("recent title still shown") { shown(card.window.decorView, R.id.recentTitle).isEmpty() }
    }

    /** The views with this id in v's tree that the user sees. */
    private fun shown(v: View, id: Int): List<View> =
        (if (v.id == id && v.isShown) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList())
}
