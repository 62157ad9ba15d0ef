package com.soldetix.android.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A use case taking P and giving R: the work runs off the main thread, failures reach the caller.
 */
abstract class BaseUseCase<P, R> {

    abstract suspend fun executeOnBackground(params: P): R

    suspend fun executeOrThrow(params: P): R = withContext(Dispatchers.IO) {
        executeOnBackground(params)
    }
}
