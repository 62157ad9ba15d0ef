/*
 * Fetches the call history from the remote API, turns each DTO into a domain RecentsItem and
 * publishes the latest list through a StateFlow, with a second StateFlow for the loading state.
 * Callers call refresh(), which sets isRefreshing, runs getFromApi(), and only replaces the
 * published list when a list was actually returned. getFromApi() reads the X-Server-Time header
 * through getServerTimeOffset() first, then uses that offset to move every call timestamp from
 * server clock to device clock. Deletion goes straight to the API and does not touch the cached
 * list.
 */
package com.soldetix.android.feature.recents.data.repository

import android.util.Log
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.recents.data.network.RecentsApi
import com.soldetix.android.feature.recents.data.network.dto.RecentsItemDto
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import java.time.Instant
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

private const val UNKNOWN = "UNKNOWN"
private const val HEADER_X_SERVER_TIME = "X-Server-Time"
private const val DIRECTION_IN = "in"
private const val STATUS_SUCCEEDED = "succeeded"
private const val BALANCE_TYPE_SUBSCRIPTION = "subscription"
private const val CALL_TYPE_A2A = "a2a"
private const val CALL_TYPE_P2A = "p2a"

class RecentsFromRemoteRepository(
    private val recentsApi: RecentsApi,
) {
    /**
     * Null means no successful fetch has happened yet, which is different from an empty history.
     */
    private val _recentsFromApiFlow = MutableStateFlow<List<RecentsItem>?>(null)
    val recentsFromApiFlow: StateFlow<List<RecentsItem>?> = _recentsFromApiFlow.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * A failed fetch keeps the previous list, so the UI never blanks out on a network error.
     */
    suspend fun refresh() {
        _isRefreshing.value = true
        try {
            val recents = getFromApi()
            if (recents != null) {
                _recentsFromApiFlow.value = recents
            }
        } finally {
            // The flag is reset in finally so it clears even when the fetch throws or the
            // coroutine is cancelled.
            _isRefreshing.value = false
        }
    }


    suspend fun deleteItem(id: String): Result<Unit> = getWithError {
        recentsApi.deleteRecentsItem(id)
    }

    /**
     * Returns null on any network exception, non-2xx status or missing body, so refresh() can tell
     * a failure apart from an empty list.
     */
    private suspend fun getFromApi(
        bNumber: String? = null
    ): List<RecentsItem>? {
        val response: Response<List<RecentsItemDto>>
        try {
            response = recentsApi.getRecentsList(
                bNumber = bNumber
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation is not swallowed by the generic
            // catch below.
            throw e
        } catch (e: Exception) {
            Log.e("GetRecentsFromApiUseCase", "error getting recents from api", e)
            return null
        }
        if (response.isSuccessful && response.body() != null) {
            val serverTimeOffset = getServerTimeOffset(response)
            // Missing fields get defaults: no datetime means now, no number means UNKNOWN, no
            // duration means 0, and cost is made positive, so an amount of -0.25 becomes 0.25.
            return response.body()!!.map { recentsDto ->
                RecentsItem(
                    id = recentsDto.id,
                    // Server timestamps are shifted by the server/device clock difference
                    dateTime = recentsDto.datetime?.let { timestamp ->
                        java.time.LocalDateTime.ofInstant(
                            Instant.ofEpochSecond(
                                timestamp
                            ), java.time.ZoneId.systemDefault()
                        )
                            .minusSeconds(serverTimeOffset)
                    } ?: java.time.LocalDateTime.now(),
                    isIncoming = (recentsDto.direction == DIRECTION_IN),
                    number = if (recentsDto.direction == DIRECTION_IN)
                        recentsDto.aNumber ?: UNKNOWN
                    else
                        recentsDto.bNumber ?: UNKNOWN,
                    isSuccessful = (recentsDto.status == STATUS_SUCCEEDED),
                    isAlias = recentsDto.isAlias ?: false,
                    durationInSec = (recentsDto.realDuration ?: 0).toInt(),
                    cost = recentsDto.amount?.let { abs(it) },
                    subscriptionUsed = recentsDto.balanceType == BALANCE_TYPE_SUBSCRIPTION,
                    isYollaFreeCall = recentsDto.type == CALL_TYPE_A2A || recentsDto.type == CALL_TYPE_P2A,
                    isDeleted = false,
                    isFromLocalDb = false,
                )
            }
        } else {
            Log.e("GetRecentsFromApiUseCase", "Unsuccessful response: ${response.code()}")
        }
        return null
    }

    /**
     * Gives server clock minus device clock in seconds, for example a header of 1000 against a
     * device time of 990 gives 10, so a timestamp of 500 is shown as 490; a missing or non-numeric
     * header gives 0.
     */
    private fun getServerTimeOffset(response: Response<List<RecentsItemDto>>): Long {
        val serverTime = response.headers()[HEADER_X_SERVER_TIME]
        return serverTime?.let {
            try {
                val time = serverTime.toLongOrNull()
                val offsetSeconds = time?.minus(Instant.now().epochSecond)
                if (offsetSeconds != null) {
                    Log.d("ServerOffsetTime", "ServerOffsetTime: $offsetSeconds")
                }
                offsetSeconds
            } catch (e: Exception) {
                Log.e("RecentsFromRemoteRepository", "Error parsing X-Server-Time header", e)
                null
            }
        } ?: 0
    }
}
