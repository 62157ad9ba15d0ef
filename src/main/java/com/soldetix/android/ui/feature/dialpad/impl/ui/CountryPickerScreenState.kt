/*
 * Snapshot the picker renders: the countries currently shown in its list.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import com.soldetix.android.feature.phone.utils.api.entity.Country

data class CountryPickerScreenState(
    val countries: List<Country>
)
