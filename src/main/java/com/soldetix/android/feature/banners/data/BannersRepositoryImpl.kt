/*
 * Implements the banners repository on top of BannersApi, running each call inside withContext on
 * the IO dispatcher so the network work leaves the caller's dispatcher. Loading converts each
 * returned DTO and wraps the list in BannersData, while the notify and reset calls just forward
 * the banner id and return nothing.
 */
package com.soldetix.android.feature.banners.data

import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.banners.data.convertor.BannerDtoToBannerConverter
import com.soldetix.android.feature.banners.data.network.BannersApi
import com.soldetix.android.feature.banners.domain.BannersRepository
import com.soldetix.android.feature.banners.entity.BannersData

import kotlinx.coroutines.withContext

internal class BannersRepositoryImpl(
    private val api: BannersApi,
    private val convertor: BannerDtoToBannerConverter,
    private val dispatchers: Dispatchers
) : BannersRepository {

    override suspend fun loadBanners(): BannersData {
        return withContext(dispatchers.io()) {
            // Keeps the API's order; an empty response gives empty BannersData, and any API or
            // conversion exception propagates to the caller.
            val list = api.getBanners().map { convertor.convert(it) }
            BannersData(list = list)
        }
    }

    override suspend fun notifyBannerClicked(bannerId: String) {
        withContext(dispatchers.io()) {
            api.click(bannerId)
        }
    }

    override suspend fun notifyBannerClosed(bannerId: String) {
        withContext(dispatchers.io()) {
            api.close(bannerId)
        }
    }

    override suspend fun resetBannerState(bannerId: String) {
        withContext(dispatchers.io()) {
            api.reset(bannerId)
        }
    }

    override suspend fun notifyBannerViewed(bannerId: String) {
        withContext(dispatchers.io()) {
            api.view(bannerId)
        }
    }
}
