/*
 * Declares how the app saves and reads the chosen language code, lists the offered languages with
 * their codes, and resolves the locale to use.
 */
package com.soldetix.android.mvvm.repository

import com.soldetix.android.mvvm.modules.main.settings.language.model.LanguageItem

import java.util.ArrayList
import java.util.Locale

interface LanguageRepository {

    fun setLanguage(langCode: String)

    fun getLanguage(): String?

    fun getLanguages() : ArrayList<LanguageItem>

    fun getLanguageCodes(): Array<String>

    fun setLocale(locale: Locale)

    fun getLocale(): Locale
}
