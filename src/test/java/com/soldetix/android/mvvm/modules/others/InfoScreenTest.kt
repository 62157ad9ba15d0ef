package com.soldetix.android.mvvm.modules.others

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.mvvm.modules.others.dialogs.view.FullscreenInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The referral info screen (as the auto top-up dialog opens it) shows its texts, no second button, and its button runs the click action "share-invite". */
@RunWith(RobolectricTestRunner::class)
class InfoScreenTest : ServerTest() {

    @Test
    fun referralInfoButtonOpensShareInvite() {
        signIn("+447700900671")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = InfoModel(R.drawable.gift_illustration, app.getString(R.string.inapp_referral_title),
            app.getString(R.string.inapp_referral_message), app.getString(R.string.inapp_referral_button), "share-invite")
        val screen = Robolectric.buildActivity(FullscreenInfoActivity::class.java,
            Intent(app, FullscreenInfoActivity::class.java).putExtra(FullscreenInfoActivity.INFO_MODEL, model)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val button = screen.findViewById<Button>(R.id.button)
        assertEquals(app.getString(R.string.inapp_referral_button), button.text.toString())
        assertFalse(screen.findViewById<View>(R.id.buttonSecondary).isShown) // no second action
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }
}
