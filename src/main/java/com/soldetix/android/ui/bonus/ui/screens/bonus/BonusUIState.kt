/*
 * Bonus screen state with all-val fields; its defaults are empty strings, nulls and false.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

data class BonusUIState(
    val bonusAmount: String = "",
    val link: String = "",
    val shareMessage: String? = null,
    val isReferralCodeAvailable: Boolean = false,
    val qrBottomSheetLink: String? = null,
)
