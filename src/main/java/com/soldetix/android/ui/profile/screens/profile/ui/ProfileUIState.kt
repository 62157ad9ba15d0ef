/*
 * Immutable profile screen state: user details default to null, alongside refresh, unread-support
 * and payment-settings flags that default to false.
 */
package com.soldetix.android.ui.profile.screens.profile.ui

data class ProfileUIState(
    val data: Data? = null,
    val isRefreshing: Boolean = false,
    val hasUnreadFromSupport: Boolean = false,
    val showPaymentSettings: Boolean = false,
) {
    /**
     * Every field is non-null, so building a Data needs all five values.
     */
    data class Data(
        val name: String,
        val activePhone: String,
        val emailName: String,
        val isEmailVerified: Boolean,
        val avatarUrl: String
    )
}
