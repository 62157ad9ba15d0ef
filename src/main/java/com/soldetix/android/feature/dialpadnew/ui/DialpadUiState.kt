/*
 * Defines the immutable snapshot that the dialpad screen renders. It holds the typed number,
 * optional country and balance details, the matching contact cards, an optional clipboard
 * suggestion and the wrong-number dialog data. A null nested value means that part is not shown.
 */
package com.soldetix.android.feature.dialpadnew.ui

data class DialpadUiState (
    val countryInfo: CountryInfo? = null,
    val numberText: String = "",
    val numberInputShakeToken: Int = 0,
    val clipboardPhone: String? = null,
    val contactsBlockInfo: List<ContactCardInfo> = emptyList(),
    val isTheNumberCorrectDialogIsVisibleInfo: IsTheNumberCorrectDialogIsVisibleInfo? = null
) {

    /**
     * Exactly one of three shapes applies, and only PositiveBalance carries both an amount and
     * minutes.
     */
    sealed interface BalanceState {
        data class ZeroBalance(val balanceAmount: String) : BalanceState
        data class PositiveBalance(val balanceAmount: String, val minutesLeft: String) : BalanceState
        data class BundleActive(val minutesLeft: String) : BalanceState
    }

    data class CountryInfo(
        val flagUrl: String?,
        val countryName: String,
        val rate: String,
        val balanceState: BalanceState,
    )

    data class ContactCardInfo(
        val id: Long,
        val number: String,
        val avatar: String?,
        val avatarText: String?,
        val name: String,
        val highlightedPartOfNumber: String,
        val tailPartOfNumber: String
    )

    /**
     * Non-null only while the dialog is open. The view model fills it from the device locale's
     * country, not from the typed number.
     */
    data class IsTheNumberCorrectDialogIsVisibleInfo(
        val phoneCode: String,
        val countryName: String
    )

}
