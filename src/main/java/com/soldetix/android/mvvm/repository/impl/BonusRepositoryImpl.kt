/*
 * Keeps a bonus count in a StateFlow that starts at zero. Each refresh() fetches the credits bonus
 * list on a background scope and publishes its size. A missing body or any exception publishes
 * zero.
 */
package com.soldetix.android.mvvm.repository.impl

import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.BonusRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BonusRepositoryImpl @Inject constructor(
    private val apiService: YollaService
) : BonusRepository {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refreshes still
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val _bonuses: MutableStateFlow<Int> = MutableStateFlow(EMPTY_BONUS)

    override fun getBonuses(): Flow<Int> = _bonuses

    override fun refresh() {
        scope.launch {
            // A null size, from an empty response body, becomes 0. StateFlow emits nothing when
            // the new count equals the current one.
            _bonuses.value = fetchBonuses() ?: EMPTY_BONUS
        }
    }

    private suspend fun fetchBonuses() = withContext(Dispatchers.IO) {
        try {
            // Counts the list entries. For example, a body holding three bonuses gives 3.
            apiService.creditsBonusList().body()?.size
        } catch (e: Exception) {
            Timber.e(e)
            EMPTY_BONUS
        }
    }

    companion object {
        private const val EMPTY_BONUS = 0
    }
}
