/*
 * Navigation effects sent after a recipient is chosen: one opens provider selection, the other
 * carries a provider id that is already known.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface RecipientSelectEffect: BaseTopUpSideEffect {
    data class MoveToProviderSelection(
        val phoneNumber: String,
        val contactName: String?
    ) : RecipientSelectEffect

    data class NavigateWithPreselectedProvider(
        val phoneNumber: String,
        val contactName: String?,
        val providerId: String
    ) : RecipientSelectEffect
}
