/*
 * One-time events for the cancel survey screen: open the success screen, or show an error text.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import com.soldetix.android.base.common.resources.TextResource

sealed interface CancelSurveySideEffect {

    data object OpenCancelSuccess : CancelSurveySideEffect
    data class ShowError(val message: TextResource) : CancelSurveySideEffect

}
