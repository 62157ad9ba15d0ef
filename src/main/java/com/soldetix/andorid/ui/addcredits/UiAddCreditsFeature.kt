/*
 * Offers the same add-credits entry both as a composable View() and as an activity Intent.
 */
package com.soldetix.andorid.ui.addcredits

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable

interface UiAddCreditsFeature {

    @Composable
    fun View(
        friendNumber: String?,
        source: String?,
        onBackButtonClick: () -> Unit,
        selectedProductId: String? = null,
        awaitPromoBonus: Boolean = false,
    )

    /**
     * Unlike in View(), selectedProductId has no default here, so callers must pass it, even if it
     * is null.
     */
    fun getActivityIntent(
        context: Context,
        friendNumber: String?,
        source: String?,
        selectedProductId: String?,
    ): Intent
}
