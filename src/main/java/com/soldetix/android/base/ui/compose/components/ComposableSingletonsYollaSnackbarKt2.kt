/*
 * Renders the same hand-built snackbar as its sibling sample, but with useErrorSnackbar set to
 * true, so YollaSnackBar receives the error style. The action and dismiss callbacks remain empty.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable

val ComposableSingletonsYollaSnackbarKt2: @Composable (() -> Unit) = snackBar@{
    YollaSnackBar(snackbarData = object : SnackbarData {

        // The getter creates fresh visuals on every access rather than storing a single instance.
        override val visuals: SnackbarVisuals
            get() = YollaSnackbarVisuals(message = "Message", actionLabel = "Action", duration = SnackbarDuration.Indefinite, withDismissAction = false, useErrorSnackbar = true)

        override fun performAction() {

        }

        override fun dismiss() {

        }

    })
}
