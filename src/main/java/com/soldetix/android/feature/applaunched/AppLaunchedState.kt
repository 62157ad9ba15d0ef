/*
 * Two launch states, as data objects with readable toString and singleton equality.
 */
package com.soldetix.android.feature.applaunched

sealed interface AppLaunchedState {
    data object NotLaunched : AppLaunchedState
    data object Launched : AppLaunchedState
}
