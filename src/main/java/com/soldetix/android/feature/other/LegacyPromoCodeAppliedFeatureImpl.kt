/*
 * Deletes the stored suggested promo code from Settings once a promo code has been applied
 * successfully.
 */
package com.soldetix.android.feature.other

import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacyPromoCodeAppliedFeature

internal class LegacyPromoCodeAppliedFeatureImpl : LegacyPromoCodeAppliedFeature {

    override fun onPromoCodeAppliedSuccessfully() {
        Settings.getInstance().remove("user.SUGGESTED_PROMO_CODE")
    }

}
