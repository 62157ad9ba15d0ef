package com.soldetix.android.ui.helpers

import android.content.Intent
import android.widget.EditText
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
import com.soldetix.android.ui.dialog.SendInviteDialog

/**
 * Job 5.13: the share invite and the SMS invite carry the invite text and the user's referral link from the server; the
 * invite dialog's text (the server's invite message) holds the link once.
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
        SendInviteDialog(activity).show(emptyList())
        val invite = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.message).text.toString()
        assertEquals(invite, 1, invite.split(user.refLink).size - 1)
    }
}
