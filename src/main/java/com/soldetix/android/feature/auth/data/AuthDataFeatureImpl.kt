/*
 * Reads the auth state and the access token from the Settings singleton; the isAuthorized flow
 * changes only through refresh.
 */
package com.soldetix.android.feature.auth.data

import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.auth.data.entity.AuthData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AuthDataFeatureImpl : AuthDataFeature {

    /**
     * Seeded once at construction, so later Settings changes stay invisible until refresh is
     * called.
     */
    private val _isAuthorized = MutableStateFlow(Settings.getInstance().isAuthorized())

    override val isAuthorized: Flow<Boolean> = _isAuthorized

    override fun refresh() {
        _isAuthorized.value = Settings.getInstance().isAuthorized()
    }

    override suspend fun getAuthData(): AuthData? {
        val accessToken = Settings.getInstance().accessToken
        // Returns null when no access token is stored.
        return accessToken?.let {
            AuthData(accessToken = it)
        }
    }

    override suspend fun getIsAuthorized(): Boolean = Settings.getInstance().isAuthorized()
}
