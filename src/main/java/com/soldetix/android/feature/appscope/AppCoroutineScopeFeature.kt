/*
 * Exposes the app-wide coroutine scope and a way to cancel it.
 */
package com.soldetix.android.feature.appscope

interface AppCoroutineScopeFeature {

    val coroutineScope: AppCoroutineScope

    fun close()
}
