/*
 * One-off dialpad events: opening the country picker, or placing a call to a number with its
 * CallOrigin.
 */
package com.soldetix.android.feature.dialpadnew.ui

import com.soldetix.andorid.feature.call.ui.entity.CallOrigin

sealed interface DialpadUISideEffect {
    data object OpenCountryPicker : DialpadUISideEffect

    data class PlaceCall(
        val number: String,
        val source: CallOrigin,
    ) : DialpadUISideEffect
}
