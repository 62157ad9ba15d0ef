package com.soldetix.android.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A use case taking [P] and giving [R]. Subclasses do the work in [executeOnBackground]; callers
 * run it through [executeOrThrow], which moves it off the caller's thread and lets failures
 * propagate to the caller.
 */
abstract class BaseUseCase<P, R> {

    protected abstract suspend fun executeOnBackground(params: P): R

    suspend fun executeOrThrow(params: P): R = withContext(Dispatchers.IO) {
        executeOnBackground(params)
    }
}
