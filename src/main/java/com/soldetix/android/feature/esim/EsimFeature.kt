/*
 * Fetches eSIM packages from EsimApi, wrapping the API call in getWithError so that callers
 * receive a Result instead of the raw response.
 */
package com.soldetix.android.feature.esim

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.esim.entity.EsimPackage
import com.soldetix.android.feature.esim.network.EsimApi

class EsimFeature(
    private val esimApi: EsimApi
) {

    suspend fun getMyPackages(): Result<List<EsimPackage>> {
        return getWithError { esimApi.getMyPackages() }
    }
}
