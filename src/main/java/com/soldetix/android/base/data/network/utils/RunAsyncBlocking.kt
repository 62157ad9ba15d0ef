package com.soldetix.android.base.data.network.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Runs a suspending block on the IO dispatcher and blocks the calling (OkHttp) thread until it
 * ends. A cancelled block gives null.
 */
fun <T> runAsyncBlockingCancelled(block: suspend CoroutineScope.() -> T): T? =
    try {
        runBlocking(Dispatchers.IO) { block() }
    } catch (e: CancellationException) {
        null
    }
