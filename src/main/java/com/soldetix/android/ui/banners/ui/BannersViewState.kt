/*
 * Banners screen state: nothing to show, or a banner list with selected index.
 */
package com.soldetix.android.ui.banners.ui

import kotlinx.collections.immutable.ImmutableList

sealed interface BannersViewState {

    data object Empty : BannersViewState

    data class Data(
        val list: ImmutableList<BannerViewState>,
        val currentIndex: Int = 0,
    ) : BannersViewState
}
