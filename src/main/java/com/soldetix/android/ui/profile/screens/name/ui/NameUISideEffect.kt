/*
 * One-shot events from the name view model: either show an error message or navigate back.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface NameUISideEffect {
    data class ShowError(val message: TextResource) : NameUISideEffect
    data object NavigateBack : NameUISideEffect
}
