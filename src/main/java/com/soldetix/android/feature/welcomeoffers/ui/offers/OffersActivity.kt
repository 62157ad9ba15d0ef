/*
 * Hosts the offers Compose screen for one region code passed through the launch intent. The
 * companion's intent builder attaches that code as an extra, and onCreate reads it back and hands
 * it to OffersScreen inside the app theme.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme

internal class OffersActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra throws IllegalArgumentException during creation rather than showing a
        // screen with no region; launching through intent() always sets it.
        val regionCode = requireNotNull(intent.getStringExtra(EXTRA_REGION_CODE)) {
            "OffersActivity requires $EXTRA_REGION_CODE"
        }

        setContent {
            MainTheme {
                OffersScreen(regionCode = regionCode)
            }
        }
    }

    companion object {
        /**
         * The key is private, so callers must use intent(), which always puts the extra.
         */
        private const val EXTRA_REGION_CODE = "extra_region_code"

        fun intent(context: Context, regionCode: String): Intent =
            Intent(context, OffersActivity::class.java)
                .putExtra(EXTRA_REGION_CODE, regionCode)
    }
}
