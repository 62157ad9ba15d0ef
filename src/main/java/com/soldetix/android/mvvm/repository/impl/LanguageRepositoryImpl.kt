/*
 * Keeps the chosen app language as a code in local storage and derives the language list and the
 * locale from it. When no code is stored, getLanguages() and getLocale() both fall back to the
 * device's default locale.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context

import com.soldetix.android.mvvm.modules.main.settings.language.model.LanguageItem
import com.soldetix.android.mvvm.repository.LanguageRepository

import java.util.ArrayList
import java.util.Locale

class LanguageRepositoryImpl(val context: Context) : LanguageRepository {

    private val localStorageRepository = LocalStorageRepositoryImpl(context)

    override fun setLanguage(langCode: String) {
        return localStorageRepository.putString_(SETTINGS_SELECTED_APP_LANGUAGE, langCode)
    }

    override fun getLanguage(): String? {
        return localStorageRepository.getString_(SETTINGS_SELECTED_APP_LANGUAGE, null)
    }

    override fun getLanguages(): ArrayList<LanguageItem> {

        val languages = ArrayList<LanguageItem>()

        languages.add(LanguageItem("en", "English", "English"))
        languages.add(LanguageItem("de", "Deutsch", "German"))
        languages.add(LanguageItem("es", "Español", "Spanish"))
        languages.add(LanguageItem("fr", "Français", "French"))
        languages.add(LanguageItem("ru", "Русский", "Russian"))
        languages.add(LanguageItem("uk", "Українська", "Ukrainian"))

        // A null or empty value means no choice has been saved, so the device language picks the
        // active entry.
        var languageCode = getLanguage()
        if (languageCode.isNullOrEmpty()) {
            languageCode = Locale.getDefault().language
        }

        // Mark the current language as active and move it to the top of the list
        languageCode?.let{
            // Example: the code "fr" marks French active and reorders the list to fr, en, de, es,
            // ru, uk. A code that is not in the list leaves every entry inactive and the order
            // unchanged. The loop breaks right after moving the item, because the list has just
            // changed under the index.
            for (index in 0 until languages.size) {
                val item = languages[index]
                if (item.code.equals(languageCode)) {
                    item.isActive = true
                    languages.removeAt(index)
                    languages.add(0, item)
                    break
                }
            }
        }

        return languages
    }

    /**
     * Returns the same codes in the same order as the base list in getLanguages().
     */
    override fun getLanguageCodes(): Array<String> {
        return arrayOf(
                "en",
                "de",
                "es",
                "fr",
                "ru",
                "uk"
        )
    }

    override fun setLocale(locale: Locale) {

    }

    override fun getLocale(): Locale {
        var locale = getLanguage()?.let { Locale(it) }
        if (locale == null) {
            locale = Locale.getDefault()
        }
        return locale!!
    }

    companion object {
        const val SETTINGS_SELECTED_APP_LANGUAGE = "SETTINGS_SELECTED_APP_LANGUAGE"
        const val LANG_DEFAULT = "en"
        const val LANG_AUTO = "auto"
    }
}
