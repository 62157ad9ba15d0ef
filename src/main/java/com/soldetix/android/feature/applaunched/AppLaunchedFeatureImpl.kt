/*
 * Tracks app launch with a lifecycle listener that init registers. The state starts as NotLaunched
 * and becomes Launched on the next activity resume.
 */
package com.soldetix.android.feature.applaunched

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppLaunchedFeatureImpl(private val application: Application) : AppLaunchedFeature {

    private val _state: MutableStateFlow<AppLaunchedState> =
        MutableStateFlow(AppLaunchedState.NotLaunched)
    override val state: StateFlow<AppLaunchedState> = _state

    override fun init() {
        // Marks the app as launched on the first resumed activity, then stops listening
        val callback = ActivityResumeCallback {
            _state.value = AppLaunchedState.Launched
            application.unregisterActivityLifecycleCallbacks(it)
        }
        // Nothing is observed before this runs. If an activity resumed earlier, the state stays
        // NotLaunched until another resume happens.
        application.registerActivityLifecycleCallbacks(callback)
    }
}
