/*
 * Hosts the Compose code-entry screen in a themed edge-to-edge activity and seeds it with the
 * promo code from the launching intent's extra, which may be null. When a later intent carries
 * that extra, the activity stores the intent and recreates itself, so onCreate runs again and
 * reads the new code.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.ui.bonus.ui.screens.applycodeV2.ApplyCodeScreenV2

class ApplyCodeActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val promoCode = intent.getStringExtra(EXTRA_PROMO_CODE)

        setContent {
            MainTheme {
                ApplyCodeScreenV2(
                    initialCode = promoCode,
                    onBackClick = {
                        finish()
                    }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This must run before recreate; otherwise onCreate would read the extra from the old
        // intent. A new intent without the extra leaves the current screen as it is.
        setIntent(intent)

        // Rebuild the screen so it picks up the newly delivered promo code
        val newCode = intent.getStringExtra(EXTRA_PROMO_CODE)
        if (newCode != null) {
            recreate()
        }
    }

    companion object {
        const val EXTRA_PROMO_CODE = "extra_promo_code"
    }
}
