/*
 * Contract for loading banner data, reporting per-banner view, close and click events, and
 * resetting a banner's state; every method suspends.
 */
package com.soldetix.android.feature.banners.domain

import com.soldetix.android.feature.banners.entity.BannersData

interface BannersRepository {
    // основные методы
    suspend fun loadBanners(): BannersData

    // методы для сообщения об событиях
    suspend fun notifyBannerViewed(bannerId: String)

    suspend fun notifyBannerClosed(bannerId: String)

    suspend fun notifyBannerClicked(bannerId: String)

    suspend fun resetBannerState(bannerId: String)
}
