/*
 * Top bar state: its title text and whether it is shown, which is visible by default.
 */
package com.soldetix.android.ui.addcredits.screens.main.ui

import com.soldetix.android.base.common.resources.TextResource

data class MainUIState(
    val topBarTitle: TextResource,
    val topBarIsVisible: Boolean = true
)
