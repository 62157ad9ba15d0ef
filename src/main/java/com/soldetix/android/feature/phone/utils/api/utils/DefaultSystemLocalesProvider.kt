/*
 * Reports the device's system locales. On Android 13 and later it asks LocaleManager. If that
 * gives nothing, or on older versions, it reads the system Resources configuration, and any
 * exception yields an empty list.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

internal class DefaultSystemLocalesProvider(
    private val context: Context
) : SystemLocalesProvider {

    override fun getSystemLocales(): List<Locale> {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val locales = (context.getSystemService(Context.LOCALE_SERVICE) as? LocaleManager)?.systemLocales

                if (locales != null && !locales.isEmpty) {
                    return locales.toLocaleList()
                }
            }

            val systemLocales = Resources.getSystem().configuration.locales
            systemLocales.toLocaleList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Copies the LocaleList by index into a Kotlin list, keeping its order.
     */
    private fun LocaleList.toLocaleList(): List<Locale> {
        return (0 until size()).map { index ->
            this[index]
        }
    }
}
