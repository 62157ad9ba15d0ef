/*
 * Builds the error screen's state once, from the navigation destination. A supplied message string
 * is wrapped as a TextResource; if there is none, a fixed support-contact string resource is used.
 * The state is exposed as a read-only StateFlow, and nothing here updates it afterwards.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui

import androidx.lifecycle.ViewModel
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.impl.R
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaymentResultErrorViewModel(
    destination: Destination.PaymentResultError,
) : ViewModel() {
    // Inputs
    private val errorMessage: String? = destination.errorMessage

    // UI State
    private val _uiState = MutableStateFlow(PaymentResultErrorUIState(getErrorMessage()))
    val uiState: StateFlow<PaymentResultErrorUIState> = _uiState.asStateFlow()

    /**
     * This is called from the _uiState initializer. That works because errorMessage is declared
     * above it, and Kotlin runs property initializers in the order they are declared.
     */
    private fun getErrorMessage(): TextResource =
        errorMessage?.let {
            TextResource(it)
        } ?: TextResource(R.string.addcredits_feature_text_please_contact_support_to_resolve_the_issue)
}
