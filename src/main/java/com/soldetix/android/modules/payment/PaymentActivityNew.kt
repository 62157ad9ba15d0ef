/*
 * Shows the add-credits Compose screen as a standalone activity. It takes an optional friend phone
 * number and source from its launch intent. The companion constants name the intent extra keys,
 * which PaymentActivityComposeContent also reads.
 */
package com.soldetix.android.modules.payment

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.soldetix.android.ui.addcredits.UiAddCreditsFeatureImpl

class PaymentActivityNew : AppCompatActivity() {
    /**
     * Callers that launch this activity must put their extras under these exact key strings, or
     * the values will not be found.
     */
    companion object {
        const val FRIEND_PHONE_NUMBER = "friend_phone_number"
        const val SOURCE_EXTRA = "source"
        const val SKU_EXTRA = "sku"
        const val CHOOSED_AMOUNT_INDEX_EXTRA = "choosed_amount_index"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves friendNumber null; a value like "49123" is passed as "+49123".
        val haveFriend = intent.getStringExtra(FRIEND_PHONE_NUMBER)

        setContent {
            val buyCreditsFeature = UiAddCreditsFeatureImpl()
            buyCreditsFeature.View(
                friendNumber = haveFriend?.let { "+$it" },
                source = intent.getStringExtra(SOURCE_EXTRA),
                onBackButtonClick = {
                    onBackPressed()
                },
            )
        }
    }
}
