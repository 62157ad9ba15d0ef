package com.soldetix.android.feature.phone.utils.api.utils

import android.content.res.Resources
import java.util.Locale

/**
 * The first locale of the system configuration, or null when the system gives none.
 */
internal class DefaultSystemLocaleProvider : SystemLocaleProvider {

    override fun getSystemLocale(): Locale? {
        val locales = Resources.getSystem().configuration.locales
        return if (locales.isEmpty) null else locales[0]
    }
}
