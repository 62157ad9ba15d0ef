/*
 * Defines the navigation effects the order info screen can emit, each carrying the number and a
 * contact name that may be null.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface OrderInfoEffect : BaseTopUpSideEffect {

    data class NavigateToProviderSelection(
        val number: String,
        val contactName: String?,
    ) : OrderInfoEffect

    data class NavigateWithPreselectedProvider(
        val number: String,
        val contactName: String?,
        val providerId: String
    ) : OrderInfoEffect
}
