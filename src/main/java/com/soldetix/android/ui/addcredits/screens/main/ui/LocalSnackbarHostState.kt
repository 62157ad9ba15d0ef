/*
 * Composition local that shares one SnackbarHostState with composables; reading it when no value
 * is provided throws.
 */
package com.soldetix.android.ui.addcredits.screens.main.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.compositionLocalOf

val LocalSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No SnackbarHostState provided")
}
