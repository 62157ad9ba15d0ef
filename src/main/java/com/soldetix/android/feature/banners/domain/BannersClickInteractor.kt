/*
 * Handles a banner tap: it reports the click to the banners repository, then finds the banner in
 * the held state and opens its link.
 */
package com.soldetix.android.feature.banners.domain

import com.soldetix.android.feature.banners.entity.BannersState

class BannersClickInteractor constructor(
    private val bannersRepository: BannersRepository,
    private val openLinksRepository: OpenLinksRepository,
    private val bannersStateHolder: BannersStateHolder
) {
    suspend operator fun invoke(bannerId: String) {
        // This call runs first and suspends; if it throws, no link is opened.
        bannersRepository.notifyBannerClicked(bannerId)

        handleBannerClick(bannerId = bannerId)
    }

    /**
     * Открывает ссылку баннера с данным ид, если такой баннер и ссылка есть.
     **/
    private fun handleBannerClick(bannerId: String) {
        data(bannersStateHolder.state.value)
            ?.list?.let { list ->
                list.firstOrNull { it.id == bannerId }?.let {
                    it.linkUrl?.let { url ->
                        openLinksRepository.openLink(url)
                    }
                }
            }
    }

    /**
     * Only Data and DataAndLoading carry a list; any other state, such as Empty, gives null, so
     * the tap opens nothing.
     */
    private fun data(state: BannersState) = when (state) {
        is BannersState.Data -> state.data
        is BannersState.DataAndLoading -> state.data
        else -> null
    }
}
