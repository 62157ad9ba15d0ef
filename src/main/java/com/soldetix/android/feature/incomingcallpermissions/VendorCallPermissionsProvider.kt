/*
 * Picks a CallPermissionsStrategy by matching the manufacturer and brand strings in
 * android.os.Build. Each provide call creates a new strategy instance. Xiaomi-family checks run
 * before the Samsung check, and any other device gets the default strategy.
 */
package com.soldetix.android.feature.incomingcallpermissions

import android.content.Context
import android.os.Build
import com.soldetix.android.feature.incomingcallpermissions.vendors.DefaultCallPermissionsStrategy
import com.soldetix.android.feature.incomingcallpermissions.vendors.samsung.SamsungCallPermissionsStrategy
import com.soldetix.android.feature.incomingcallpermissions.vendors.xiaomi.XiaomiCallPermissionsStrategy

class VendorCallPermissionsProvider(
    private val context: Context,
) {

    fun provide(): CallPermissionsStrategy {
        // If both checks could match, the Xiaomi strategy wins because it is tested first.
        return when {
            isXiaomi() -> XiaomiCallPermissionsStrategy(context)
            isSamsung() -> SamsungCallPermissionsStrategy(context)
            else -> DefaultCallPermissionsStrategy()
        }
    }

    private fun isXiaomi(): Boolean {
        // orEmpty guards against a null build field, and lowercasing makes the substring match
        // case-insensitive, so a brand of "Redmi" still matches.
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val brand = Build.BRAND.orEmpty().lowercase()
        return XIAOMI_BRANDS.any { xiaomiBrand -> manufacturer.contains(xiaomiBrand) || brand.contains(xiaomiBrand) }
    }

    private fun isSamsung(): Boolean {
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        val brand = Build.BRAND.orEmpty().lowercase()
        return manufacturer.contains(SAMSUNG_BRAND) || brand.contains(SAMSUNG_BRAND)
    }

    private companion object {
        const val SAMSUNG_BRAND = "samsung"
        /**
         * Any of these substrings in the manufacturer or brand selects the Xiaomi strategy.
         */
        val XIAOMI_BRANDS = listOf("xiaomi", "redmi", "poco")
    }
}
