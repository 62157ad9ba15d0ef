/*
 * Carries the error message, as a text resource, that the screen hands to its view.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui

import com.soldetix.android.base.common.resources.TextResource

public data class PaymentResultErrorUIState(
    val errorMessage: TextResource,
)
