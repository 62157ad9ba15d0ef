package com.soldetix.android.mvvm.modules.others

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.mvvm.modules.others.remitly.view.RemitlyActivity
import com.soldetix.android.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The money-transfer landing shows its texts, marks itself visited, and its button opens the settings' partner page;
 *  the older landing's button opens the cabinet's Remitly page with the session's token. */
@RunWith(RobolectricTestRunner::class)
class RemitlyLandingTest : ServerTest() {

    @Test
    fun landingButtonOpensSettingsPage() {
        signIn("+447700900694")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(RemitlyActivity::class.java, Intent(app, RemitlyActivity::class.java)).setup().get()
        koin.get<LegacySettingsFeature>().updateSettings(activity)
        idleUntil("settings stored") { Settings.getInstance().getString(Settings.REMITLY_URL, null) != null }
        assertEquals(app.getString(R.string.remitly_landing_title), activity.findViewById<TextView>(R.id.textViewTitle).text.toString())
        // The window has its own action bar: the layout's toolbar, unused, takes no room below the laid-out landing.
        assertTrue(activity.findViewById<TextView>(R.id.textViewTitle).height > 0 && activity.findViewById<View>(R.id.toolbar).height == 0)
        assertTrue(Settings.getInstance().getBoolean("remitly_visited"))

        activity.findViewById<TextView>(R.id.button).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!, page.getStringExtra("url")!!.endsWith("/web/remitly"))

        // The older landing (modules/fakedoor) opens the account cabinet's Remitly page instead, signed in with the session's token.
        val door = Robolectric.buildActivity(com.soldetix.android.modules.fakedoor.view.RemitlyActivity::class.java).setup().get()
        door.findViewById<TextView>(R.id.feature_info_button).performClick()
        val url = shadowOf(app).nextStartedActivity.getStringExtra("url")!!
        assertTrue(url, url.endsWith("/cabinet/remitly?at=" + Settings.getInstance().accessToken))
    }
}
