/*
 * Screen state; a non-null phone means the not-registered dialog is showing.
 */
package com.soldetix.android.feature.topup.yolla.friend.ui

data class TopupYollaFriendUiState(
    val notRegisteredInYollaDialogForPhone: String? = null,
)
