package com.soldetix.android.ui.bonus.ui.screens.bonus

import androidx.compose.runtime.Composable

// Empty composable content used by the bonus view
internal val bonusViewEmptyContent: @Composable () -> Unit = {}
