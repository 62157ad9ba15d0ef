/*
 * Holds the latest bonus list in a state flow and reloads it from the repository, either once or
 * by polling on a fixed schedule. Observers collect bonuses, and callers start updates.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GetBonusesUseCase(
    private val repository: AddCreditsRepository
) {
    /**
     * Starts empty, so observers see an empty list until the first successful fetch.
     */
    private val _bonuses = MutableStateFlow<List<BonusesItem>>(emptyList())
    val bonuses: StateFlow<List<BonusesItem>> = _bonuses

    suspend fun refresh() {
        val result = repository.getBonuses()
        // A failed result keeps the previous list rather than clearing it.
        if (result is Result.Success) {
            _bonuses.value = result.result
        }
    }

    // Polls the bonuses a few times, waiting between attempts, so late updates are picked up.
    suspend fun refreshDuringBonusesPropagationWindow() {
        refresh()
        // With 3 attempts and 2000 ms spacing, fetches run at the start and then about 2 s and 4 s
        // later, plus the time each fetch takes.
        repeat(BONUSES_POLL_MAX_ATTEMPTS - 1) {
            delay(BONUSES_POLL_INTERVAL_MS)
            refresh()
        }
    }

    private companion object {
        const val BONUSES_POLL_MAX_ATTEMPTS: Int = 3
        const val BONUSES_POLL_INTERVAL_MS: Long = 2_000L
    }
}
