/*
 * Abstracts where the system locale comes from; implementations may return null.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import java.util.Locale

interface SystemLocaleProvider {
  fun getSystemLocale(): Locale?
}
