package com.soldetix.android

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** The first WebView in v's tree (a Compose AndroidView's too), or null. */
fun webView(v: View): WebView? =
    v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

/** The next activity of the given class that the app started (the others started before it skipped), or null. */
fun nextStarted(activity: Class<*>): Intent? =
    generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
        .firstOrNull { it.component?.className == activity.name }
