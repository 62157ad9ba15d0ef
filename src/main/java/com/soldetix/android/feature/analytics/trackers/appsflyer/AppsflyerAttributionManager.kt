/*
 * Sends AppsFlyer conversion attributes to the install-source endpoint. There are two entry
 * points. onAttributesReceived stores the fresh map and uploads it. onAuthorized reads the stored
 * JSON back and uploads it again. Both paths go through updateAppsflyerInstallSource. It adds the
 * Firebase app instance ID, hashes the map and skips the request when the hash matches the stored
 * one. It saves the new hash only after the request succeeds.
 */
package com.soldetix.android.feature.analytics.trackers.appsflyer

import com.google.gson.Gson
import com.soldetix.android.feature.analytics.data.local.AppsflyerLocalStorage
import com.soldetix.android.feature.analytics.data.network.AnalyticsNetworkApi
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.utils.HashCalculator
import com.soldetix.android.feature.auth.data.AuthDataFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class AppsflyerAttributionManager(
    private val hashCalculator: HashCalculator,
    private val analyticsNetworkApi: AnalyticsNetworkApi,
    private val authDataFeature: AuthDataFeature,
    private val localStorage: AppsflyerLocalStorage,
    private val appsflyerUtils: AppsflyerUtils,
    private val firebaseTracker: FirebaseTracker,
) {
    /**
     * IO dispatcher with a SupervisorJob, so a failing upload does not cancel later ones.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun onAttributesReceived(map: Map<String, Any>) {
        // Saving first lets onAuthorized resend these attributes once the user logs in later.
        localStorage.saveAttributes(map)
        updateAppsflyerInstallSource(map)
    }

    fun onAuthorized() {
        try {
            // Any exception while reading or parsing the stored JSON is logged and nothing is
            // sent.
            val attributesMap = Gson().fromJson(localStorage.getAttributes(), Map::class.java) as Map<String, Any>
            updateAppsflyerInstallSource(attributesMap)
        } catch (ignor: Exception) {
            Timber.e(ignor)
        }
    }

    /**
     * Returns the launched Job so a caller can wait for the upload; null, empty or unauthorized
     * input ends it without a request.
     */
    fun updateAppsflyerInstallSource(attributes: Map<String, Any>?): Job = scope.launch {
        if (attributes.isNullOrEmpty()) return@launch
        if (!authDataFeature.getIsAuthorized()) return@launch

        val modifiedAttributes = attributes.toMutableMap()

        // Добавляем ID экземпляра приложения Firebase, если доступен
        try {
            val firebaseAppId = firebaseTracker.getAppInstanceId()
            firebaseAppId?.let {
                modifiedAttributes["firebase_app_instance_id"] = it
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get Firebase app instance ID")
        }

        // The hash covers the map with the Firebase ID added, not the raw attributes.
        val hash = hashCalculator.calculateHash(modifiedAttributes)
        if (hash == localStorage.getHash()) {
            return@launch
        }

        // The request body is whatever appsflyerUtils produces for the enriched map.
        val attributesJson = appsflyerUtils.attributesToString(modifiedAttributes)
        try {
            val body = attributesJson.toRequestBody("application/json".toMediaType())
            analyticsNetworkApi.updateInstallSource(body)
        } catch (e: Exception) {
            Timber.e(e)
            return@launch
        }

        // A failure to save the hash is only logged; the same payload is then sent again next
        // time.
        try {
            localStorage.saveHash(hash)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
