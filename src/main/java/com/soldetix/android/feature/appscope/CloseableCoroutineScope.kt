/*
 * Coroutine scope that is also a Closeable, so closing it cancels the job in its context.
 */
package com.soldetix.android.feature.appscope

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) :
    Closeable,
    AppCoroutineScope {

    override fun close() = coroutineContext.cancel()
}
