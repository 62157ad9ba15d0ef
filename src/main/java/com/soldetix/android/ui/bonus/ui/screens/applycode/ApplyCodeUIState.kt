/*
 * The defaults describe an empty, idle form with no error and an empty userRefLink.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import com.soldetix.android.base.common.resources.TextResource

data class ApplyCodeUIState(
    val userRefLink: String = "",
    val input: String = "",
    val error: TextResource? = null,
    val isLoading: Boolean = false,
)
