/*
 * Thin logging layer over the banners repository: each method writes a Timber debug line and
 * delegates to exactly one repository call, passing its result back.
 */
package com.soldetix.android.feature.banners.domain

import com.soldetix.android.feature.banners.entity.BannersData
import timber.log.Timber

class BannersDataInteractor constructor(
    private val bannersRepository: BannersRepository,
) {
    suspend fun loadBanners(): BannersData {
        // The data is logged only after the load returns, so a failed load logs nothing here.
        return bannersRepository.loadBanners().also {
            Timber.d("loadBanners: $it")
        }
    }

    suspend fun clickOnBanner(bannerId: String) {
        // The id is logged before the repository call, so it appears even when the call fails.
        Timber.d("clickOnBanner: $bannerId")
        return bannersRepository.notifyBannerClicked(bannerId)
    }

    suspend fun closeBanner(bannerId: String) {
        Timber.d("closeBanner: $bannerId")
        return bannersRepository.notifyBannerClosed(bannerId)
    }

    suspend fun reset(bannerId: String) {
        Timber.d("resetBanner: $bannerId")
        return bannersRepository.resetBannerState(bannerId)
    }

    suspend fun makeBannerViewed(bannerId: String) {
        Timber.d("makeBannerViewed: $bannerId")
        return bannersRepository.notifyBannerViewed(bannerId)
    }
}
