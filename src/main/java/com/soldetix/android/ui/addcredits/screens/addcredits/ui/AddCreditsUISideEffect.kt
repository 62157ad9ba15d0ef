/*
 * Carries one-off add-credits screen events: an error message to show, or a selected product id
 * paired with a possibly null friend number.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.ui

import androidx.compose.runtime.Immutable
import com.soldetix.android.base.common.resources.TextResource

sealed interface AddCreditsUISideEffect {
    data class ShowError(val message: TextResource) : AddCreditsUISideEffect

    @Immutable
    data class OnProductSelected(val friendNumber: String?, val productId: String) : AddCreditsUISideEffect
}
