/*
 * Reports the start and finish of a call to the post-call API and builds the post-call screen from
 * the two responses. notifyCallStarted stores the start response per call, and loadPostCallScreen
 * later reuses it or requests it once more, then reports the finish. If both finish attempts fail,
 * a local fallback screen with only a status block is returned instead of a failure. The
 * start-response cache is shared by all calls and keeps entries until clearStartedCache removes
 * them; calls without an id share one fallback key.
 */
package com.soldetix.android.feature.post.call.data.repository

import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.post.call.data.PostCallScreenApi
import com.soldetix.android.feature.post.call.data.mapper.mapToPostCallScreen
import com.soldetix.android.feature.post.call.data.mapper.toCallFinishedBody
import com.soldetix.android.feature.post.call.data.mapper.toCallStartedBody
import com.soldetix.android.feature.post.call.data.network.dto.CallFinishedResponseDto
import com.soldetix.android.feature.post.call.data.network.dto.CallStartedResponseDto
import com.soldetix.android.feature.post.call.domain.entity.PostCallApiCallType
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen
import com.soldetix.android.feature.post.call.domain.entity.PostCallStatusBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallVisualType
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The finish retry delay can be injected and defaults to 500 ms.
 */
class PostCallScreenRepositoryImpl(
    private val api: PostCallScreenApi,
    private val finishedRetryDelayMs: Long = FINISHED_RETRY_DELAY_MS,
) : PostCallScreenRepository {

    /**
     * Keyed by call id, or by the shared fallback key when the id is null; holds start responses
     * for later screen building.
     */
    private val startedResponseCache = ConcurrentHashMap<String, CallStartedResponseDto>()
    private val cacheMutex = Mutex()

    override suspend fun notifyCallStarted(
        context: PostCallContext,
    ): Result<Unit> {
        return getWithError {
            val response = api.notifyCallStarted(context.toCallStartedBody())
            // Stored under the same key that loadPostCallScreen and clearStartedCache use, so a
            // later screen load can skip a second start request.
            cacheMutex.withLock {
                startedResponseCache[context.cacheKey()] = response
            }
        }
    }

    override suspend fun loadPostCallScreen(
        context: PostCallContext,
    ): Result<PostCallScreen> {
        return getWithError {
            // On a cache miss the start request is sent again; if it fails, startedDto stays null
            // and the screen is still mapped from the finish response alone.
            val startedDto = cacheMutex.withLock {
                startedResponseCache[context.cacheKey()]
            } ?: runCatching { api.notifyCallStarted(context.toCallStartedBody()) }
                .getOrNull()
                ?.also { dto ->
                    cacheMutex.withLock {
                        startedResponseCache[context.cacheKey()] = dto
                    }
                }

            // Null here means both finish attempts failed.
            val finishedDto = notifyCallFinishedWithRetry(context)

            // A lost finish response still yields a usable screen rather than an error Result.
            if (finishedDto == null) {
                buildFallbackScreen(context)
            } else {
                mapToPostCallScreen(
                    context = context,
                    started = startedDto,
                    finished = finishedDto,
                )
            }
        }
    }

    override fun clearStartedCache(callId: String?) {
        // A null id removes the fallback-key entry, matching cacheKey.
        startedResponseCache.remove(callId ?: FALLBACK_CACHE_KEY)
    }

    // One retry after a short delay; a failed retry yields null.
    private suspend fun notifyCallFinishedWithRetry(
        context: PostCallContext,
    ): CallFinishedResponseDto? {
        return try {
            api.notifyCallFinished(context.toCallFinishedBody())
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // With the default, the second request is sent 500 ms after the first fails, so there
            // are at most two requests.
            delay(finishedRetryDelayMs)
            try {
                api.notifyCallFinished(context.toCallFinishedBody())
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Shows a generic ended status with zero duration and no amount or currency; every other block
     * is null.
     */
    private fun buildFallbackScreen(context: PostCallContext): PostCallScreen {
        return PostCallScreen(
            status = PostCallStatusBlock(
                statusCode = "callEnded",
                amount = null,
                currency = null,
                type = context.toFallbackVisualType(),
                durationSeconds = 0,
            ),
            error = null,
            feedback = null,
            subscription = null,
            addCredits = null,
            mobileTopUp = null,
        )
    }

    private fun PostCallContext.toFallbackVisualType(): PostCallVisualType {
        return when (callType) {
            PostCallApiCallType.PSTN -> PostCallVisualType.PSTN
            PostCallApiCallType.TEST -> PostCallVisualType.TEST
            PostCallApiCallType.A2A,
            PostCallApiCallType.A2P,
            -> PostCallVisualType.FREE

            // Unknown call types are shown with the PSTN visual.
            PostCallApiCallType.UNKNOWN -> PostCallVisualType.PSTN
        }
    }

    private fun PostCallContext.cacheKey(): String = callId ?: FALLBACK_CACHE_KEY
}

private const val FALLBACK_CACHE_KEY = ""

private const val FINISHED_RETRY_DELAY_MS = 500L
