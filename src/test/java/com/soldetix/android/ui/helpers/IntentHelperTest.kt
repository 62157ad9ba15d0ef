package com.soldetix.android.ui.helpers

import android.content.Intent
import com.soldetix.android.ServerTest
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
import com.soldetix.android.ui.activity.GetFreeCreditsActivity

/** Job 5.13: the share invite and the SMS invite carry the invite text and the user's referral link from the server. */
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
    }
}
