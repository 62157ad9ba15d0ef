/*
 * One-shot screen events: a code was applied, with a destination and an optional message or
 * subscription id; a request to paste from the clipboard; or a URL to open.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

sealed interface ApplyCodeUISideEffect {

    data class CodeApplied(
        val message: String?,
        val destination: AppliedPromoCodeDestination,
        val ownedSubscriptionId: String? = null,
    ) : ApplyCodeUISideEffect

    data object RequestPasteFromClipboard : ApplyCodeUISideEffect

    data class OpenUrl(val url: String) : ApplyCodeUISideEffect
}
