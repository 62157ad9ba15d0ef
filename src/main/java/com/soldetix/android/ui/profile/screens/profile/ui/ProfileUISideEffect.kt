/*
 * One-off events from the profile view model to its screen, where ShowError carries a text
 * resource to display.
 */
package com.soldetix.android.ui.profile.screens.profile.ui

import com.soldetix.android.base.common.resources.TextResource

internal sealed interface ProfileUISideEffect {
    data class ShowError(val message: TextResource) : ProfileUISideEffect
}
