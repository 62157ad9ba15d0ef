/*
 * Answers feature-flag lookups from a cached feature list, using the app-module repository's list
 * until a successful API fetch fills the cache. refresh runs the fetch on an IO scope, and a mutex
 * makes concurrent callers await the same running job instead of starting another. A failed fetch
 * leaves the previous cache untouched.
 */
package com.soldetix.android.feature.other

import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LegacyFeatureRepositoryFeatureImpl(
    private val featureRepositoryFromAppModule: FeatureRepository,
    private val apiService: YollaService
) : LegacyFeatureRepositoryFeature {
    /**
     * Volatile so that readers on any thread see the list written by the load running on the IO
     * dispatcher.
     */
    @Volatile
    private var cache: List<FeatureModel>? = null
    /**
     * Only read or replaced while refreshMutex is held.
     */
    private var inFlightRefresh: Deferred<Unit>? = null
    /**
     * SupervisorJob keeps a failed load from cancelling the scope, so later refreshes can still
     * launch.
     */
    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val refreshMutex = Mutex()



    override fun isFeatureEnabled(name: String): Boolean {
        val featureList = cache ?: featureRepositoryFromAppModule.getFeatures()

        // A name not in the list yields false.
        return featureList.find { it.name == name }?.enabled ?: false
    }



    override suspend fun refresh() {
        // Join a refresh that is still running instead of starting another one
        val inFlight = refreshMutex.withLock {
            inFlightRefresh?.takeIf { it.isActive }
                ?: refreshScope.async { loadFeatures() }.also { inFlightRefresh = it }
        }
        inFlight.await()
    }

    private suspend fun loadFeatures() {
        val result = BaseViewModel.getResult {
            apiService.getFeatures()
        }

        when (result.status) {
            NetworkStatus.SUCCESS -> {
                // Replaces the whole list; any other status keeps the earlier cache.
                cache = result.data as List<FeatureModel>
            }
            else -> {}
        }
    }
}
