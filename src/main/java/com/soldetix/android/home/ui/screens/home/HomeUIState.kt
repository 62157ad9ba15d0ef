/*
 * Holds what the home screen shows as one immutable value; with every default it describes an
 * empty screen with a zero badge count, empty lists and no banners or sheet, and a change means
 * building a new value, for example with copy.
 */
package com.soldetix.android.home.ui.screens.home

import com.soldetix.android.feature.welcomeoffers.WelcomeOffersBannerState
import com.soldetix.android.home.domain.entity.Balance
import com.soldetix.android.home.domain.entity.FastAction
import com.soldetix.android.home.domain.entity.HomeOtherItem
import com.soldetix.android.home.domain.entity.HomePromoItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The lists are kotlinx ImmutableList, so a state cannot be altered through a list it holds, and
 * data class equality compares every field.
 */
data class HomeUIState(
    val badgeCounter: Int = 0,
    val balance: Balance = Balance(),
    val fastActions: ImmutableList<FastAction> = persistentListOf(),
    val stayConnected: ImmutableList<HomePromoItem> = persistentListOf(),
    val other: ImmutableList<HomeOtherItem> = persistentListOf(),
    val welcomeOffersBanner: WelcomeOffersBannerState = WelcomeOffersBannerState(),
    val showVerifyEmailBanner: Boolean = false,
    val showGrantPermissionsBanner: Boolean = false,
    val showPermissionsSheet: Boolean = false,
    val toolbarState: ToolbarState = ToolbarState(),
) {
    /**
     * Toolbar values kept together; by default both badges are hidden and the profile photo URL is
     * null.
     */
    data class ToolbarState(
        val profileBadgeVisible: Boolean = false,
        val whatsNewBadgeVisible: Boolean = false,
        val profilePhotoUrl: String? = null,
    )
}
