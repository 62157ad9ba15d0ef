/*
 * One-time notices the view model emits, either a success message or an error, each holding
 * display text.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface MyDataUISideEffect {

    data class ShowMessage(
        val message: TextResource,
    ) : MyDataUISideEffect

    data class ShowError(
        val message: TextResource,
    ) : MyDataUISideEffect
}
