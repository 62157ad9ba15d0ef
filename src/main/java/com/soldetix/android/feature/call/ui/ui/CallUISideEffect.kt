/*
 * Sealed set of one-off call UI events; EndCall is its only case.
 */
package com.soldetix.android.feature.call.ui.ui

sealed interface CallUISideEffect {
    data object EndCall : CallUISideEffect
}
