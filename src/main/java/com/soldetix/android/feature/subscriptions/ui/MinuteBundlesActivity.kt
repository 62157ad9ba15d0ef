/*
 * Builds and opens the minute-bundle screen. getIntent packs an optional country, an optional
 * subscription id and an owned-subscription flag into extras. onCreate reads them back under the
 * same key constants and passes them to MainHost inside MainTheme.
 */
package com.soldetix.android.feature.subscriptions.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.subscriptions.ui.navigation.MainHost

class MinuteBundlesActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when getIntent left the extra out, so MainHost has to accept
        // a null country and a null subscription id.
        val countryCode = intent.getStringExtra(EXTRA_COUNTRY)
        val subscriptionId = intent.getStringExtra(EXTRA_SUBSCRIPTION_ID)
        // The false default matches getIntent, which writes this extra only when it is true.
        val openOwnedSubscription = intent.getBooleanExtra(EXTRA_OPEN_OWNED_SUBSCRIPTION, false)
        setContent {
            MainTheme {
                MainHost(countryCode, subscriptionId, openOwnedSubscription)
            }
        }
    }

    companion object {
        const val EXTRA_COUNTRY = "extraCountry"
        const val EXTRA_SUBSCRIPTION_ID = "extraSubscriptionId"
        const val EXTRA_OPEN_OWNED_SUBSCRIPTION = "extraOpenOwnedSubscription"

        fun getIntent(
            context: Context,
            country: String?,
            subscriptionId: String? = null,
            openOwnedSubscription: Boolean = false,
        ): Intent {
            return Intent(context, MinuteBundlesActivity::class.java).apply {
                country?.let { putExtra(EXTRA_COUNTRY, it) }
                // Blank ids such as "  " are dropped here, so the screen receives null rather than
                // a blank string.
                subscriptionId?.takeIf { it.isNotBlank() }?.let { putExtra(EXTRA_SUBSCRIPTION_ID, it) }
                if (openOwnedSubscription) putExtra(EXTRA_OPEN_OWNED_SUBSCRIPTION, true)
            }
        }
    }
}
