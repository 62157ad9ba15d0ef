/*
 * Holds what the add-credits screen renders: a loading flag, an optional friend number, products,
 * bonuses and whether the satisfaction-guaranteed dialog is visible.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.ui

import androidx.compose.runtime.Immutable
import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem

/**
 * With every default, the state is empty, not loading, with the dialog hidden.
 */
@Immutable
data class AddCreditsUIState(
    val isLoading: Boolean = false,
    val friendNumber: String? = null,
    val products: List<Product> = emptyList(),
    val bonuses: List<BonusesItem> = emptyList(),
    val satisfactionGuaranteedDialogIsVisible: Boolean = false,
)
