/*
 * Marker coroutine scope type used to inject the app-wide scope.
 */
package com.soldetix.android.feature.appscope

import kotlinx.coroutines.CoroutineScope

interface AppCoroutineScope : CoroutineScope
