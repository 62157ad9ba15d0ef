/*
 * Injectable dispatcher source whose defaults return the kotlinx Dispatchers values, letting
 * implementations override single dispatchers.
 */
package com.soldetix.android.feature.appscope

import kotlinx.coroutines.CoroutineDispatcher

interface Dispatchers {

    fun default(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    fun main(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    /**
     * Skips re-dispatch when the caller is already on the main thread.
     */
    fun mainImmediate(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main.immediate

    fun unconfined(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Unconfined

    fun io(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}
