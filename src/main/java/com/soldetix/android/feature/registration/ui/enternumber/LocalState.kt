/*
 * Immutable screen-local state for number entry, covering loading, the entered number, validation
 * and the visibility of three dialogs.
 */
package com.soldetix.android.feature.registration.ui.enternumber

/**
 * Every field has a default, so LocalState() is the idle state: not loading, number valid, no
 * dialog visible.
 */
internal data class LocalState(
    val isLoading: Boolean = false,
    val numberInfo: EnterNumberUiState.NumberInfo = EnterNumberUiState.NumberInfo(),
    val isInvalidNumber: Boolean = false,
    val numberInputShakeToken: Int = 0,
    val allowToAutomaticallyFillNumberDialogIsVisible: Boolean = false,
    val allowCallInterceptDialogIsVisible: Boolean = false,
    val numberConfirmationDialogIsVisible: Boolean = false,
)
