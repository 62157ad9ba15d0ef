/*
 * Hosts the add-credits payment screen as a Compose activity. Callers build the launch intent with
 * getIntent, and onCreate reads those extras back and passes them, with a back handler, into the
 * View of UiAddCreditsFeatureImpl.
 */
package com.soldetix.android.ui.addcredits.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.ui.addcredits.UiAddCreditsFeatureImpl

class PaymentActivityNew : EdgeToEdgeActivity() {
    companion object {
        const val SOURCE_EXTRA = "source"
        const val FRIEND_PHONE_NUMBER_EXTRA = "friend_phone_number"
        const val SELECTED_PRODUCT_ID_EXTRA = "selected_product_id"
        const val AWAIT_PROMO_BONUS_EXTRA = "await_promo_bonus"

        fun getIntent(
            context: Context,
            friendNumber: String?,
            source: String?,
            selectedProductId: String?,
        ): Intent {
            return Intent(context, PaymentActivityNew::class.java).apply {
                // Each null argument is left out rather than stored, so getStringExtra in onCreate
                // returns null for it, the same value the caller passed.
                if (selectedProductId != null) {
                    putExtra(SELECTED_PRODUCT_ID_EXTRA, selectedProductId)
                }
                if (friendNumber != null) {
                    putExtra(FRIEND_PHONE_NUMBER_EXTRA, friendNumber)
                }
                if (source != null) {
                    putExtra(SOURCE_EXTRA, source)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val friendNumber = intent.getStringExtra(FRIEND_PHONE_NUMBER_EXTRA)

        setContent {
            // Back clicks go through onBackPressedDispatcher, so any registered back callbacks run
            // before the default finish. The await-promo flag reads as false when the intent lacks
            // that extra, and getIntent never adds it.
            UiAddCreditsFeatureImpl()
                .View(
                    friendNumber = friendNumber,
                    source = intent.getStringExtra(SOURCE_EXTRA),
                    onBackButtonClick = {
                        onBackPressedDispatcher.onBackPressed()
                    },
                    selectedProductId = intent.getStringExtra(SELECTED_PRODUCT_ID_EXTRA),
                    awaitPromoBonus = intent.getBooleanExtra(AWAIT_PROMO_BONUS_EXTRA, false),
                )
        }
    }
}
