package com.soldetix.android.base.ui.compose.v3.dialogs

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Adds [WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM] to the dialog window that
 * hosts the caller's composition while this effect is in the composition.
 *
 * Implementation lifecycle:
 * - The host dialog window is the first parent of the current [LocalView] that
 *   implements [DialogWindowProvider].
 * - An attach-state listener on the view applies the flag on attach and clears it on detach.
 * - On dispose the listener is removed and the flag is cleared.
 *
 * Behavior is a no-op when [enabled] is false.
 */
@Composable
fun KeepKeyboardVisibleOverImeEffect(enabled: Boolean) {
    // Returning before DisposableEffect means a switch to false removes the effect, and its
    // onDispose clears the flag.
    if (!enabled) return

    val view = LocalView.current

    // Keyed on view, so a new host view disposes the old listener and flag first.
    DisposableEffect(view) {
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = applyFlag(view)
            override fun onViewDetachedFromWindow(v: View) = clearFlag(view)
        }

        view.addOnAttachStateChangeListener(attachListener)
        // The listener only fires on later attach changes, so an already attached view needs the
        // flag now.
        if (view.isAttachedToWindow) applyFlag(view)

        onDispose {
            view.removeOnAttachStateChangeListener(attachListener)
            clearFlag(view)
        }
    }
}

private fun applyFlag(view: View) {
    findDialogWindow(view)?.addFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )
}

private fun clearFlag(view: View) {
    findDialogWindow(view)?.clearFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )
}

private fun findDialogWindow(view: View): Window? {
    var parent = view.parent
    // Stops at the top of the hierarchy. Outside a dialog this returns null, and apply and clear
    // do nothing.
    while (parent != null) {
        if (parent is DialogWindowProvider) return parent.window
        val nextParent = parent.parent ?: break
        parent = nextParent
    }
    return null
}
