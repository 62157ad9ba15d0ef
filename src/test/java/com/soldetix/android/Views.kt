package com.soldetix.android

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ScrollView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** The first WebView in v's tree (a Compose AndroidView's too), or null. */
fun webView(v: View): WebView? =
    v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

/** Where v is drawn in its window. */
fun View.inWindow(): Rect = IntArray(2).also(::getLocationInWindow).let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

/** Whether v, once this scroll view has scrolled to it, is shown whole inside the scroll view, and the scroll view inside its window. */
fun ScrollView.reaches(v: View): Boolean {
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    val box = inWindow()
    val at = v.inWindow()
    return v.isShown && v.height > 0 && at.top >= box.top && at.bottom <= box.bottom && box.bottom <= rootView.height
}

/** The next activity of the given class that the app started (the others started before it skipped), or null. */
fun nextStarted(activity: Class<*>): Intent? =
    generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }
        .firstOrNull { it.component?.className == activity.name }
