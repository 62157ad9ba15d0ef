/*
 * Implements UiAddCreditsFeature by delegation and keeps no state of its own. The composable View
 * hands its arguments to MainView, passing onBackButtonClick on as onBackClick. getActivityIntent
 * builds an Intent through PaymentActivityNew.getIntent, so either entry point can be used without
 * the other.
 */
package com.soldetix.android.ui.addcredits

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.addcredits.screens.main.ui.MainView

class UiAddCreditsFeatureImpl : UiAddCreditsFeature {
    /**
     * As a composable, View can only be called from within a composition, while getActivityIntent
     * can be called with an ordinary Context.
     */
    @Composable
    override fun View(
        friendNumber: String?,
        source: String?,
        onBackButtonClick: () -> Unit,
        selectedProductId: String?,
        awaitPromoBonus: Boolean,
    ) {
        MainView(
            friendNumber = friendNumber,
            source = source,
            onBackClick = onBackButtonClick,
            selectedProductId = selectedProductId,
            awaitPromoBonus = awaitPromoBonus,
        )
    }

    /**
     * Unlike View, this route takes no promo flag; nullable arguments pass to
     * PaymentActivityNew.getIntent as given.
     */
    override fun getActivityIntent(context: Context, friendNumber: String?, source: String?, selectedProductId: String?): Intent {
        return PaymentActivityNew.getIntent(context, friendNumber, source, selectedProductId);
    }
}
