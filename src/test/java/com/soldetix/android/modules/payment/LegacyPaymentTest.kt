package com.soldetix.android.modules.payment

import com.soldetix.android.await
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.dao.Settings
import com.soldetix.android.model.Contact
import com.soldetix.android.reaches
import com.soldetix.android.ui.activity.BillingWebviewActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Legacy payment screens: amount -> method -> the web checkout of a new transaction, which ends unpaid; the mobile top-up's Next, below its amounts; payment settings. */
@RunWith(RobolectricTestRunner::class)
class LegacyPaymentTest : ServerTest() {

    @Test
    fun amountThenMethodThenWebCheckoutEndsUnpaid() {
        signIn("+447911123467")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val next = activity.findViewById<View>(R.id.btn_payment_next)
        await { next.takeIf { it.visibility == View.VISIBLE } } // the products came
        // The methods' tax message is not yet set: no placeholder text.
        assertEquals("", activity.findViewById<TextView>(R.id.txt_payment_method_tax_message).text.toString())
        assertEquals("Next", (next as TextView).text.toString())
        next.performClick() // amount chosen: the methods step
        // The make header is shown now, with the chosen amount inside it.
        val makeHeader = activity.findViewById<ViewGroup>(R.id.view_payment_make_header)
        assertTrue(makeHeader.isShown && makeHeader.findViewById<TextView>(R.id.txt_payment_header_topup_amount).text.startsWith("$"))
        next.performClick() // the first method (card): purchase
        val checkout: Intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(BillingWebviewActivity::class.java.name, checkout.component?.className)

        URL(checkout.getStringExtra("url")).readText()
        val tx = App.getApi(ApplicationProvider.getApplicationContext())
            .getTransaction(Settings.getInstance().getString("billing.TRANSACTION_ID"))
        assertTrue(tx.isFailed)
    }

    @Test
    fun mobileTopupNextReachedByScrolling() {
        signIn("+447911123469")
        val contact = Contact("+447911123470")
        val provider = App.getApi(ApplicationProvider.getApplicationContext()).getMobileTopupProviders(contact.phone.msisdn)[0]
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaymentMobileTopupActivity::class.java)
            .putExtra(PaymentMobileTopupActivity.PROVIDER_EXTRA, provider).putExtra(PaymentMobileTopupActivity.CONTACT_EXTRA, contact)
        val activity = Robolectric.buildActivity(PaymentMobileTopupActivity::class.java, intent).setup().get()
        val next = activity.findViewById<Button>(R.id.payment_mobile_topup_next_btn)
        val chooser = activity.findViewById<ViewGroup>(R.id.view_payment_amount_chooser_content)
        await("products not shown") { chooser.childCount > 0 && chooser.getChildAt(0).height > 0 }
        // The amounts fill the window; Next lies below them, reached by scrolling.
        await("Next not reachable in the scroll view") { activity.findViewById<ScrollView>(R.id.scrollView).reaches(next) }
        assertEquals("Next", next.text.toString())
        next.performClick()
        val checkout: Intent = await { shadowOf(activity).nextStartedActivity }
        assertEquals(BillingWebviewActivity::class.java.name, checkout.component?.className)
    }

    @Test
    fun settingsShowNoSavedCard() {
        signIn("+447911123468")
        val activity = Robolectric.buildActivity(PaymentSettingsActivity::class.java).setup().get()
        await("settings loaded") { activity.findViewById<View>(R.id.payment_settings_content).visibility == View.GONE }
        assertTrue(activity.findViewById<View>(R.id.payment_settings_empty_label).isShown)
    }
}
