/*
 * Renders YollaSnackBar from a hand-built SnackbarData with a message, an action label, indefinite
 * duration, no dismiss action, and the non-error style. Its performAction and dismiss bodies are
 * empty, so neither one changes anything.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable

val ComposableSingletonsYollaSnackbarKt1: @Composable (() -> Unit) = snackBar@{
    YollaSnackBar(snackbarData = object : SnackbarData {

        // This is a getter, so every read builds a new YollaSnackbarVisuals.
        override val visuals: SnackbarVisuals
            get() = YollaSnackbarVisuals(message = "Message", actionLabel = "Action", duration = SnackbarDuration.Indefinite, withDismissAction = false, useErrorSnackbar = false)

        override fun performAction() {

        }

        override fun dismiss() {

        }

    })
}
