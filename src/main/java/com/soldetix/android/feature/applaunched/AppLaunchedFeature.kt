/*
 * Contract for observing whether the app has launched, after init is called.
 */
package com.soldetix.android.feature.applaunched

import kotlinx.coroutines.flow.StateFlow

interface AppLaunchedFeature {

    fun init()

    val state: StateFlow<AppLaunchedState>
}
