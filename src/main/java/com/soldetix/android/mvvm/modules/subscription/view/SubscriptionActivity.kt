/*
 * Passes the country extra, which may be null, on to the minute bundles screen and then finishes
 * itself, so it never stays on the back stack.
 */
package com.soldetix.android.mvvm.modules.subscription.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity

/**
 * Forwards immediately to the minute bundles screen.
 */
class SubscriptionActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val country = intent.getStringExtra(EXTRA_COUNTRY)
        startActivity(MinuteBundlesActivity.getIntent(this, country))
        finish()
    }

    companion object {
        const val EXTRA_COUNTRY = "extraCountry"

        /**
         * Returns the minute bundles intent directly, so callers of this method never start this
         * screen.
         */
        fun getIntent(context: Context, country: String?): Intent =
            MinuteBundlesActivity.getIntent(context, country)
    }
}
