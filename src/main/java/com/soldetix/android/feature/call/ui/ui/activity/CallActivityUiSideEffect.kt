/*
 * Sealed set of one-off call activity events, with CallEnd as its only case.
 */
package com.soldetix.android.feature.call.ui.ui.activity

sealed interface CallActivityUiSideEffect {
    data object CallEnd : CallActivityUiSideEffect
}
