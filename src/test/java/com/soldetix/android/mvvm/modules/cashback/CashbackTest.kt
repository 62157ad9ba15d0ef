package com.soldetix.android.mvvm.modules.cashback

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.mvvm.modules.cashback.view.CashbackActivity
import com.soldetix.android.mvvm.modules.cashback.view.CashbackStateFragment
import com.soldetix.android.mvvm.modules.others.dialogs.view.InfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Cashback: a disabled cashback shows the landing; its button activates it and the progress screen follows;
 *  the action bar's History opens the cabinet page and Disable turns it off on the server. */
@RunWith(RobolectricTestRunner::class)
class CashbackTest : ServerTest() {

    private inline fun <reified T : Fragment> CashbackActivity.awaitScreen(): T =
        await { supportFragmentManager.findFragmentById(R.id.fragment_container_view) as? T }

    @Test
    fun landingActivatesCashback() {
        signIn("+447911123462")
        val activity = Robolectric.buildActivity(CashbackActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.cashback_landing_title), activity.supportActionBar!!.title)
        val landing = activity.awaitScreen<InfoFragment>()
        landing.requireView().findViewById<Button>(R.id.button).performClick()
        activity.awaitScreen<CashbackStateFragment>()

        koin.get<LegacySettingsFeature>().updateSettings(activity)
        await("settings stored") { Settings.getInstance().getString(Settings.CABINET_URL, null) != null }
        val menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        assertTrue(menu.performIdentifierAction(R.id.viewHistory, 0))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("/cabinet?at=" + Settings.getInstance().accessToken))

        assertTrue(menu.performIdentifierAction(R.id.disableCashback, 0))
        await { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("screen closed") { activity.isFinishing }
        val again = Robolectric.buildActivity(CashbackActivity::class.java).setup().get().also { it.awaitScreen<InfoFragment>() }
        // The bar shows the up button, which closes the screen.
        assertTrue(again.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        shadowOf(again).clickMenuItem(android.R.id.home); assertTrue(again.isFinishing)
    }
}
