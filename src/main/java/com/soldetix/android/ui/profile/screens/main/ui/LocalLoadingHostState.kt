/*
 * Shares a mutable loading flag through composition; reading it without a provider throws
 * IllegalStateException.
 */
package com.soldetix.android.ui.profile.screens.main.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf

val LocalLoadingHostState = compositionLocalOf<MutableState<Boolean>> {
    error("No LocalLoadingHostState provided")
}
