/*
 * One-shot events the dialog's view model emits for the host composable.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

internal sealed interface RateCallDialogSideEffect {

    data object DismissDialog : RateCallDialogSideEffect

    data object GoToSupportScreen : RateCallDialogSideEffect

}
