/*
 * Fetches intro offers for a country from the API and maps the response to the domain model, with
 * getWithError turning the call into a Result.
 */
package com.soldetix.android.feature.welcomeoffers.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.welcomeoffers.data.mapper.toDomain
import com.soldetix.android.feature.welcomeoffers.data.network.IntroOffersApi
import com.soldetix.android.feature.welcomeoffers.domain.entity.IntroOffers

class GetIntroOffersUseCase(
    private val api: IntroOffersApi,
) {

    suspend operator fun invoke(country: String): Result<IntroOffers> = getWithError {
        api.getIntroOffers(country).toDomain()
    }
}
