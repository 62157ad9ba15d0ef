/*
 * Shares one SnackbarHostState through composition; reading it without a provider throws
 * IllegalStateException.
 */
package com.soldetix.android.ui.profile.screens.main.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.compositionLocalOf

val LocalSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No SnackbarHostState provided")
}
