/*
 * Supplies the device's system locales; PhoneNumberRegionsProvider accepts any implementation.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import java.util.Locale

interface SystemLocalesProvider {
    fun getSystemLocales(): List<Locale>
}
