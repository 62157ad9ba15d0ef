/*
 * Cached user read synchronously, or fetched via suspending getUser; both nullable.
 */
package com.soldetix.android.feature.legacy.api

import com.soldetix.android.feature.legacy.api.entity.LegacyUserData

interface LegacyUserFeature {
    val userFromCache: LegacyUserData?
    suspend fun getUser(): LegacyUserData?
}
