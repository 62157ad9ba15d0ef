/*
 * Retrofit interface whose single suspending GET call returns a list of eSIM packages.
 */
package com.soldetix.android.feature.esim.network

import com.soldetix.android.feature.esim.entity.EsimPackage
import retrofit2.http.GET

interface EsimApi {
    @GET("/v2/esim/my/packages")
    suspend fun getMyPackages(): List<EsimPackage>
}
