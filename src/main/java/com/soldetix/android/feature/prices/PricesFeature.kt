/*
 * Builds the explicit intent that opens the prices screen, using the context supplied at
 * construction.
 */
package com.soldetix.android.feature.prices

import android.content.Context
import android.content.Intent
import com.soldetix.android.feature.prices.ui.PricesActivity

class PricesFeature(
    private val context: Context,
) {
    fun getActivityIntent(): Intent {
        return Intent(context, PricesActivity::class.java)
    }
}
