/*
 * Gives callers the dial pad and country picker screens as Fragments.
 */
package com.soldetix.android.ui.feature.dialpad.api

import androidx.fragment.app.Fragment

interface UiDialFeature {
    val dialFragment: Fragment
    val countryPickerFragment: Fragment
}
