package com.soldetix.android.feature.subscriptions

import android.app.Application
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import com.soldetix.android.modules.subs.view.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import com.soldetix.android.settle
import com.soldetix.android.inWindow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Status and cancel survey: a bundle opened as owned shows its status screen; cancelling its auto-renewal
 * goes through the dialog and the survey to the server, which holds no paid bundle, so the survey shows the
 * server's refusal and no cancel success.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionStatusTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

    private fun shown(text: String, substring: Boolean = false) = compose.settle { count(text, substring) > 0 }

    @Test
    fun cancelSurveyOfAnUnpaidBundleShowsTheRefusal() {
        signIn("+447911129032")
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch<MinuteBundlesActivity>(MinuteBundlesActivity.getIntent(app, null, "bundle-gb-100", true))

        assertTrue("status screen", shown("United Kingdom 100 minutes", substring = true))
        compose.onNodeWithText("Subscriptions status cancel auto renewal").performScrollTo().performClick()
        assertTrue("confirm dialog", shown("Continue button"))
        compose.onNodeWithText("Continue button").performClick()

        assertTrue("survey", shown("Subscriptions survey title"))
        // Only the survey's own button is left once the status screen has gone.
        compose.settle { count("Subscriptions status cancel auto renewal") == 1 }
        compose.onNodeWithText("Subscriptions survey reason quality").performClick()
        compose.onNodeWithText("Subscriptions status cancel auto renewal").performClick()
        assertTrue("server refusal", shown("Subscription is not active"))
        assertTrue(count("Subscriptions survey title") > 0)
    }

    /** The legacy subscription screen opens on a bundle the server lists; not yet renewing, it offers Activate; its full price is crossed out above the charged one; Activate's confirm names the bundle's discount. */
    @Test
    fun legacySubscriptionScreenShowsActivate() {
        signIn("+447911129033")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bundle = App.getApi(app).getSubscriptions().first { it.country == "GB" }
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java,
            Intent(app, SubscriptionActivity::class.java).putExtra(SubscriptionActivity.SUBS_EXTRA, bundle)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val activate = activity.findViewById<TextView>(R.id.subs_activate_btn)
        assertTrue("Activate shown with a height", activate.isShown && activate.height > 0)
        assertEquals(app.getString(R.string.subs_activate), activate.text.toString())
        // Discounted, the charged price comes with the full one crossed out, which the discount is taken from.
        val full = activity.findViewById<TextView>(R.id.subs_no_discount_amount)
        assertTrue("crossed-out price shown", full.isShown && full.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("$${(bundle.amount + bundle.discountAmount).toInt()}", full.text.toString())
        val charged = activity.findViewById<TextView>(R.id.subs_amount)
        assertNotEquals(charged.text.toString(), full.text.toString())
        assertTrue("crossed-out price above the charged one", full.inWindow().bottom <= charged.inWindow().top)
        // Activate's confirm names the bundle's own discount: the stand-in's $5 bundle is charged $3.50, 30% off.
        activate.performClick()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.endsWith("instead of $5 (30% off)"))
    }
}
