/*
 * Post-call data contract: screen loading and call-start reporting suspend and return Result,
 * while clearing the started cache runs synchronously and accepts a null call id.
 */
package com.soldetix.android.feature.post.call.domain.repository

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen

interface PostCallScreenRepository {
    suspend fun loadPostCallScreen(context: PostCallContext): Result<PostCallScreen>
    suspend fun notifyCallStarted(context: PostCallContext): Result<Unit>
    fun clearStartedCache(callId: String?)
}
