package com.soldetix.andorid.ui.addcredits

import android.content.Context
import android.content.Intent

interface UiAddCreditsFeature {

    fun View(
        friendNumber: String,
        source: String,
        onBackButtonClick: () -> Unit,
        selectedProductId: String? = null,
        awaitPromoBonus: Boolean = false,
    )

    /**
     * Here selectedProductId is required, unlike View, where it defaults to null.
     */
    fun getActivityIntent(
        context: Context,
        friendNumber: String,
        source: String,
        selectedProductId: String,
    ): Intent
}
