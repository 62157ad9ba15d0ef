/*
 * Wraps the rate arguments in a Parcelable, and @Parcelize generates the parceling code.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedCountryRateFragmentArgs(
    val model: RateByCountryModelArgs
) : Parcelable
