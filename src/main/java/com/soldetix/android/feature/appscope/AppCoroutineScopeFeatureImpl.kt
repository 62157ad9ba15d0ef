/*
 * Builds the app-wide scope from a supervisor job, the immediate main dispatcher and a logging
 * exception handler; close cancels it.
 */
package com.soldetix.android.feature.appscope

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob

class AppCoroutineScopeFeatureImpl(dispatchers: Dispatchers) : AppCoroutineScopeFeature {

    /**
     * Only logs uncaught exceptions from coroutines launched in this scope.
     */
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("Yolla", "AppCoroutineScope got $exception")
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope.
     */
    override val coroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(
        SupervisorJob() + dispatchers.mainImmediate() + handler
    )

    override fun close() = coroutineScope.close()
}
