/*
 * Lifecycle listener that reacts only to activity resumes. On each resume it hands itself to the
 * supplied lambda, so the caller can unregister this exact instance. All other callbacks do
 * nothing.
 */
package com.soldetix.android.feature.applaunched

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityResumeCallback(val onActivityResumed: (ActivityResumeCallback) -> Unit) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // This runs on every resume until the listener is unregistered.
        onActivityResumed.invoke(this)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
