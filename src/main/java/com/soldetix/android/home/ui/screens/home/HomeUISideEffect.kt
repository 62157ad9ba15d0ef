/*
 * Defines home UI side effects; the single case asks to show What's New.
 */
package com.soldetix.android.home.ui.screens.home

sealed interface HomeUISideEffect {
    data object ShowWhatsNew : HomeUISideEffect
}
