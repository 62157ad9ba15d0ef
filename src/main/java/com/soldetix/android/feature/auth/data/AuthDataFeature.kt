/*
 * Contract for reading the authorization state and the stored access token.
 */
package com.soldetix.android.feature.auth.data

import com.soldetix.android.feature.auth.data.entity.AuthData
import kotlinx.coroutines.flow.Flow

interface AuthDataFeature {

    val isAuthorized: Flow<Boolean>

    suspend fun getAuthData(): AuthData?

    suspend fun getIsAuthorized(): Boolean

    /**
     * Re-reads the stored state into isAuthorized.
     */
    fun refresh()
}
