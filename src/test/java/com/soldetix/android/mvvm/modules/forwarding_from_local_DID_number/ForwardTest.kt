package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.DeviceContacts
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.CallForwardingFragment
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.ConfirmDIDFragment
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.ForwardActivity
import com.soldetix.android.mvvm.utils.contactpicker.ContactData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Legacy call forwarding, started for a contact, confirmed, lists the new forwarding from v2/account/did;
 *  its action bar (titled) adds another contact through the phone picker; a picked number too short for a phone number is refused. */
@RunWith(RobolectricTestRunner::class)
class ForwardTest : ServerTest() {

    @Test
    fun contactForwardingIsActivatedAndListed() {
        signIn("+447700900406")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ForwardActivity::class.java)
            .putExtra(ForwardActivity.CONTACT, ContactData("491511234567", "+49 151 1234567", "Anna Berg"))
        val activity = Robolectric.buildActivity(ForwardActivity::class.java, intent).setup().get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) }
        idleUntil("confirm screen") { shown() is ConfirmDIDFragment && shown()!!.view != null }
        // The contact's number has no rate, so only the new forwarding number's row shows its price lines; the button reads Set up.
        val rows = shown()!!.requireView().findViewById<android.view.ViewGroup>(R.id.linearLayout)
        assertEquals(listOf(false, true), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.view.View>(R.id.linearLayoutRatePrice).isShown })
        // Its prices read "<rate>/min" and "$1", each followed by " (~ <converted> <symbol>)" when converted: no "()", no bare "min: ".
        val prices = listOf(R.id.textViewIncomingCallPrice, R.id.textViewRatePrice).map { rows.getChildAt(1).findViewById<android.widget.TextView>(it).text.toString() }
        assertTrue("$prices", Regex("[\\d.]+/min( \\(~ [\\d.]+ .+\\))?").matches(prices[0]) && Regex("\\$1( \\(~ [\\d.]+ .+\\))?").matches(prices[1]))
        assertEquals(activity.getString(R.string.forward_set_up), shown()!!.requireView().findViewById<android.widget.Button>(R.id.button).text.toString())
        shown()!!.requireView().findViewById<android.view.View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("forwarding list") { shown() is CallForwardingFragment }
        assertEquals(activity.getString(R.string.forward_menu_item), activity.supportActionBar!!.title)

        // Add contact in the action bar opens the phone picker; the number picked there opens its confirm screen.
        DeviceContacts(arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), listOf(arrayOf("+380 50 123 4567", "Olena Koval"))).install()
        assertTrue(activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(R.id.addContact, 0))
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")))
        idleUntil("confirm screen of the picked contact") { shown() is ConfirmDIDFragment }

        // Back on the list, a picked 4-digit "+63 12" is no phone number: the server's 400 shows as its message.
        activity.onBackPressedDispatcher.onBackPressed()
        val menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        idleUntil("forwarding list again") { shown() is CallForwardingFragment && menu.findItem(R.id.addContact) != null }
        DeviceContacts(arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), listOf(arrayOf("+63 12", "Short Number"))).install()
        assertTrue(menu.performIdentifierAction(R.id.addContact, 0))
        val shortPick = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(shortPick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")))
        idleUntil("invalid number message") { ShadowToast.getTextOfLatestToast() == "Invalid phone number" }
    }
}
