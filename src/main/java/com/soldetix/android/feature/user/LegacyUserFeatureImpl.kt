/*
 * Loads the current user through the app's API, caches it in the Settings singleton and maps it to
 * LegacyUserData, while userFromCache maps that cache without a request. Every failure returns
 * null.
 */
package com.soldetix.android.feature.user

import android.content.Context
import com.soldetix.android.App
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.dao.Settings
import com.soldetix.android.dao.api.exception.ApiException
import com.soldetix.android.feature.legacy.api.LegacyUserFeature
import com.soldetix.android.feature.legacy.api.entity.LegacyUserData
import timber.log.Timber

class LegacyUserFeatureImpl(
    private val context: Context,
    private val httpErrorHandler: HttpErrorHandler
) : LegacyUserFeature {

    override suspend fun getUser(): LegacyUserData? {
        return try {
            // The Context must be the App instance; any other Context throws ClassCastException,
            // which the generic catch turns into null.
            val user = (context as App).api.user
            // The cache is written before mapping because the mapping's phone helpers read the
            // user back from Settings.
            Settings.getInstance().user = user

            user.toLegacyUserData()
        } catch (e: ApiException) {
            // Only this error code calls the maintenance handler; other API errors return null
            // silently.
            if (e.errorCode == SERVER_MAINTENANCE_ERROR) {
                httpErrorHandler.handleServerMaintenance()
            }
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override val userFromCache: LegacyUserData? get() = Settings.getInstance().user?.toLegacyUserData()
}
