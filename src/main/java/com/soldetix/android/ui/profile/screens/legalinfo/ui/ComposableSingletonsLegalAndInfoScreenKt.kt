package com.soldetix.android.ui.profile.screens.legalinfo.ui

import androidx.compose.runtime.Composable

/**
 * Stored in an object so every use shares one lambda instance.
 */
internal object ComposableSingletonsLegalAndInfoScreenKt {
    // Legal and info screen with no-op callbacks
    val lambda1: @Composable () -> Unit = {
        LegalAndInfoScreen({ _, _ -> }, { _, _ -> }, { _, _ -> })
    }
}
