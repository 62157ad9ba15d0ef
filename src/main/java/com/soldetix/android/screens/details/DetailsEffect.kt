/*
 * Sealed set of one-off details screen effects: navigate back or show one of three dialogs.
 */
package com.soldetix.android.screens.details

import com.soldetix.android.base.common.resources.TextResource

sealed interface DetailsEffect {
    data object NavigateBack : DetailsEffect
    /**
     * Only this effect carries data: the dialog's message.
     */
    data class ShowUnablePaymentMethodDialog(
        val messageRes: TextResource
    ) : DetailsEffect
    data object ShowDeleteSavedPaymentMethodDialog : DetailsEffect
    data object ShowDisableAutoTopUpDialog : DetailsEffect
}
