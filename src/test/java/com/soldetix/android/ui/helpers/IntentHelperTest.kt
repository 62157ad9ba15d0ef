package com.soldetix.android.ui.helpers

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.soldetix.android.ui.activity.GetFreeCreditsActivity
import com.soldetix.android.ui.activity.ChooseContactsActivity
import com.soldetix.android.mvvm.modules.contact.ContactActivityTest
import com.soldetix.android.App
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/**
 * The share invite and the SMS invite carry the invite text and the user's referral link from the server; the
 * invite dialog, opened by Send for the contacts picked in the contacts chooser (its search titled "Search"), holds the
 * link once in its text (the server's invite message) and no placeholder, and sends the invite to them.
 */
@RunWith(RobolectricTestRunner::class)
class IntentHelperTest : ServerTest() {

    @Test
    fun shareAndSmsInvitesCarryTheReferralLink() {
        signIn("+447700900633")
        val user = runBlocking {
            koin.get<UserFeature>().forceRefresh()
            koin.get<UserFeature>().user.first()
        }
        assertTrue(user.refLink, user.refLink.startsWith("http://127.0.0.1:18080/r/"))

        val activity = Robolectric.buildActivity(GetFreeCreditsActivity::class.java).setup().get()
        IntentHelper.createShareIntent(activity)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith(" " + user.refLink) && !text.startsWith("null"))

        val sms = IntentHelper.createSmsInviteIntent("+4915112345678")
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:+4915112345678", sms.data.toString())
        val body = sms.getStringExtra("sms_body")!!
        assertTrue(body, body.endsWith(" " + user.refLink) && !body.startsWith("null"))

        koin.get<LegacySettingsFeature>().updateSettings(activity)
        await("settings stored") { Settings.getInstance().getString(Settings.SMS_INVITE_MESSAGE, null) != null }
        // The contacts chooser: a contact picked, Send in its action bar opens the invite dialog, which sends to it.
        ContactActivityTest.deviceContacts().install()
        (activity.application as App).contactsSynchronizer.startAsync(0, true)
        await("contacts not synced") { App.getContactsMgr(activity).contacts.isNotEmpty() }
        val choose: android.app.Activity = Robolectric.buildActivity(ChooseContactsActivity::class.java).setup().get()
        val list = choose.findViewById<RecyclerView>(R.id.list)
        await { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val menu = await { choose.findViewById<Toolbar>(R.id.action_bar).menu.takeIf { it.findItem(R.id.send) != null } }
        assertEquals(choose.getString(R.string.search), menu.findItem(R.id.search_widget).title.toString())
        assertTrue(menu.performIdentifierAction(R.id.send, 0))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("", dialog.findViewById<TextView>(R.id.link)!!.text.toString())
        val invite = dialog.findViewById<EditText>(R.id.message)!!.text.toString()
        assertEquals(invite, 1, invite.split(user.refLink).size - 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("invite not sent") { choose.isFinishing }
        assertEquals(setOf(App.getContactsMgr(activity).contacts.single().phone.msisdn), Settings.getInstance().getSet("invites.INVITED_CONTACTS"))
    }
}
