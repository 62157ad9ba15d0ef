/*
 * The closed set of user actions on the apply-code screen: pasting, editing the text, applying,
 * and tapping a social network.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import com.soldetix.android.ui.bonus.domain.SocialNetwork

sealed interface ApplyCodeIntent {
    data object Paste : ApplyCodeIntent
    data class InputChanged(val text: String) : ApplyCodeIntent
    data object Apply : ApplyCodeIntent
    data class SocialClicked(val network: SocialNetwork) : ApplyCodeIntent
}
