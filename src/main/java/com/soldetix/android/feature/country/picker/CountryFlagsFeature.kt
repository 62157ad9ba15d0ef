/*
 * Warms up the flag URL source and prefetches every flag image on a background IO coroutine. When
 * the provider says a refresh is due, it first invalidates the cached images and afterwards
 * records the refresh. init returns at once and the work runs in the class's own scope.
 */
package com.soldetix.android.feature.country.picker

import com.soldetix.android.feature.country.picker.domain.CountriesFlagPrefetcher
import com.soldetix.android.feature.country.picker.domain.CountryFlagUrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CountryFlagsFeature(
    private val countryFlagUrlProvider: CountryFlagUrlProvider,
    private val countriesFlagPrefetcher: CountriesFlagPrefetcher,
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so a later init call can
     * still start work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun init() {
        scope.launch {
            // Read before warmUp, so the decision reflects the state before warming.
            val refreshDue = countryFlagUrlProvider.isFlagImagesRefreshDue()
            countryFlagUrlProvider.warmUp()

            // Один список URL: и для prefetch, и для сброса кэша при рефреше.
            val flagUrls = countryFlagUrlProvider.getAllFlagUrls()
            if (refreshDue) {
                // Runs before prefetch, so the prefetch does not reuse entries that are due for
                // refresh.
                countriesFlagPrefetcher.invalidate(flagUrls)
            }
            countriesFlagPrefetcher.prefetch(flagUrls)
            // Штамп обновления не пишем при пустом списке URL.
            if (refreshDue && flagUrls.isNotEmpty()) {
                countryFlagUrlProvider.markFlagImagesRefreshed()
            }
        }
    }
}
