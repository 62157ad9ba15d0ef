/*
 * Loads the post-call screen for a given context by delegating straight to the repository.
 */
package com.soldetix.android.feature.post.call.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository

class GetPostCallScreenUseCase(
    private val repository: PostCallScreenRepository,
) {
    /**
     * Success or failure comes back as the repository's Result, with no mapping, retry or caching
     * added here.
     */
    suspend operator fun invoke(context: PostCallContext): Result<PostCallScreen> {
        return repository.loadPostCallScreen(context)
    }
}
