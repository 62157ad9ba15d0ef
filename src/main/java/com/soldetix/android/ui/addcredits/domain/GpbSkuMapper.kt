/*
 * Converts between credits product ids and SKUs by adding or stripping a fixed prefix. A SKU
 * without that prefix maps to null, and mapping an id to a SKU and back returns it unchanged.
 */
package com.soldetix.android.ui.addcredits.domain

object GpbSkuMapper {
    private const val SKU_PREFIX = "com.yollacalls.topup."

    fun creditsProductIdFromSku(sku: String): String? =
        if (sku.startsWith(SKU_PREFIX)) sku.removePrefix(SKU_PREFIX) else null

    fun yollaSkuFromCreditsProductId(creditsProductId: String): String =
        SKU_PREFIX + creditsProductId
}
