/*
 * Reports that a call started by passing the context to the repository and returning its Result
 * unchanged, so callers handle any failure themselves.
 */
package com.soldetix.android.feature.post.call.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository

class NotifyCallStartedUseCase(
    private val repository: PostCallScreenRepository,
) {
    suspend operator fun invoke(context: PostCallContext): Result<Unit> {
        return repository.notifyCallStarted(context)
    }
}
