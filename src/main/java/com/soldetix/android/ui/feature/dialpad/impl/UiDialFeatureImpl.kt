/*
 * Supplies the dial feature's screens by building their Fragments on demand.
 */
package com.soldetix.android.ui.feature.dialpad.impl

import androidx.fragment.app.Fragment
import com.soldetix.android.ui.feature.dialpad.api.UiDialFeature
import com.soldetix.android.ui.feature.dialpad.impl.ui.CountryPickerFragment
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialPadFragment

internal class UiDialFeatureImpl : UiDialFeature {
    /**
     * Each read of this property makes a new fragment, so callers never get a shared instance.
     */
    override val dialFragment: Fragment
        get() = DialPadFragment()
    override val countryPickerFragment: Fragment
        get() = CountryPickerFragment()
}
