/*
 * Callback that receives the SKU details matched by loadSkuDetails.
 */
package com.soldetix.android.mvvm.modules.billing.helper

import com.android.billingclient.api.SkuDetails

interface SkuDetailsLoadedListener {
    fun onLoaded(sku: SkuDetails)
}
