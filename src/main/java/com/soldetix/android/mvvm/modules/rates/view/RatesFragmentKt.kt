/*
 * Copies the four fields of a RateByCountryModel into a RateByCountryModelArgs, the form that
 * SelectedCountryRateFragmentArgs carries.
 */
package com.soldetix.android.mvvm.modules.rates.view

import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel

internal fun RateByCountryModel.toRateByCountryModelArgs(): RateByCountryModelArgs {
    return RateByCountryModelArgs(
        country = this.country,
        mobileMinRate = this.mobileMinRate,
        landlineMinRate = this.landlineMinRate,
        code = this.code
    )
}
