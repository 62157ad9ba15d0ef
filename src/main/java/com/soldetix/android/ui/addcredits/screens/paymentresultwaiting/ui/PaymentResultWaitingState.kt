/*
 * Immutable state for the waiting view; defaults give an empty title and subtitle, with the button
 * and progress bar hidden.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import com.soldetix.android.base.common.resources.TextResource

data class PaymentResultWaitingState(
    val title: TextResource = TextResource.EMPTY,
    val subtitle: TextResource = TextResource.EMPTY,
    val buttonIsVisible: Boolean = false,
    val progressBarIsVisible: Boolean = false,
)
