/*
 * Non-suspending registration hook whose @Throws exposes ApiException and InterruptedException to
 * Java callers as checked.
 */
package com.soldetix.android.feature.legacy.api

import com.soldetix.android.dao.api.exception.ApiException

interface LegacyRegistrationFeature {
    @Throws(ApiException::class, InterruptedException::class)
    fun onRegistrationComplete(accessToken: String, phone: String)
}
