/*
 * Stamps each outgoing request with a Device-id header holding the device UID, read from legacy
 * settings at call time.
 */
package com.soldetix.android.base.data.network.interceptors

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DeviceIdInterceptor(private val settingsFeature: LegacySettingsFeature) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = modifyPostRequest(chain.request())
        return chain.proceed(modifiedRequest)
    }

    /**
     * addHeader appends, so any Device-id already present is kept alongside this one.
     */
    private fun modifyPostRequest(originalRequest: Request): Request =
        originalRequest
            .newBuilder()
            .addHeader(HEADER_DEVICE_ID, settingsFeature.deviceUID)
            .build()
}

private const val HEADER_DEVICE_ID = "Device-id"
