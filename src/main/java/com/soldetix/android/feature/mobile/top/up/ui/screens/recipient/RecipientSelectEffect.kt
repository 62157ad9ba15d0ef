/*
 * Defines one-shot outcomes of recipient selection: an error message or a move to provider choice.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipient

import androidx.annotation.StringRes
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider

/**
 * Эффекты, которые отображаются на UI только один раз
 */
sealed interface RecipientSelectEffect {
    data class ShowError(
        @StringRes val messageStringRes: Int,
    ) : RecipientSelectEffect

    /**
     * Carries the phone number, an optional contact name and the candidate providers for the user
     * to choose from.
     */
    data class MoveToProviderSelection(
        val phoneNumber: String,
        val contactName: String?,
        val providers: List<Provider>,
    ) : RecipientSelectEffect

    /**
     * Same data as MoveToProviderSelection, plus the provider to preselect.
     */
    data class MoveWithPreselectedProvider(
        val phoneNumber: String,
        val contactName: String?,
        val providers: List<Provider>,
        val provider: Provider,
    ) : RecipientSelectEffect
}
