package com.soldetix.android.feature.topup.yolla.friend.ui

/**
 * One-off events of the top-up-a-friend screen; the number is already checked to be an app user.
 */
sealed interface TopupYollaFriendUiSideEffect {
    data class PhoneNumberSelected(val phoneNumber: String) : TopupYollaFriendUiSideEffect
}
