/*
 * Tracks the app's display language. init picks a starting language, and on its first run it moves
 * a legacy setting into AppCompat's per-app locales. setLanguage reports the change to analytics,
 * switches the locale and updates the selection. Both publish to a state flow that stays null
 * until init runs. Both resolve ids against the fixed allLanguages set, so an id outside that set
 * yields a null selection.
 */
package com.soldetix.android.feature.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.language.data.LanguageLocalStorage
import com.soldetix.android.feature.language.entity.LanguageItem
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class LanguageFeatureImpl(
    private val languageLocalStorage: LanguageLocalStorage,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val analyticsFeatureCommon: AnalyticsFeatureCommon,
) : LanguageFeature {

    /**
     * Because this is a getter, each access builds a new set; every id is a bare two-letter
     * language code.
     */
    override val allLanguages: Set<LanguageItem>
        get() = setOf(
            LanguageItem(
                id = "en",
                nativeName = "English",
                englishName = "English",
            ),
            LanguageItem(
                id = "ar",
                nativeName = "العربية",
                englishName = "Arabic",
            ),
            LanguageItem(
                id = "de",
                nativeName = "Deutsch",
                englishName = "German",
            ),
            LanguageItem(
                id = "es",
                nativeName = "Español",
                englishName = "Spanish",
            ),
            LanguageItem(
                id = "fr",
                nativeName = "Français",
                englishName = "French",
            ),
            LanguageItem(
                id = "he",
                nativeName = "עברית",
                englishName = "Hebrew",
            ),
            LanguageItem(
                id = "ru",
                nativeName = "Русский",
                englishName = "Russian",
            ),
            LanguageItem(
                id = "uk",
                nativeName = "Українська",
                englishName = "Ukrainian",
            ),
        )

    /**
     * Stays null until init or setLanguage assigns it, and again whenever an id has no match.
     */
    private val _selectedLanguage = MutableStateFlow<LanguageItem?>(null)

    override val selectedLanguage: Flow<LanguageItem?> = _selectedLanguage

    override fun init() {
        // The migration branch runs only once, because the flag is saved before the legacy setting
        // is read and later calls then take the else branch.
        val languageId = if (!languageLocalStorage.migrationDone) {
            languageLocalStorage.saveMigrationDone()

            val legacyLanguageId = legacySettingsFeature.selectedLanguageId

            // Applying the legacy id as the app locale lets the else branch read it back from
            // AppCompat on later starts.
            legacyLanguageId?.let { id ->
                val appLocales = LocaleListCompat.forLanguageTags(id)

                AppCompatDelegate.setApplicationLocales(appLocales)
            }

            // Without a legacy id, falls back to the device language, for example "fr" when the
            // default locale is French.
            legacyLanguageId ?: Locale.getDefault().language
        } else {
            // An empty list means no per-app locale is set and the app follows the system, so the
            // device language is used instead.
            if (!AppCompatDelegate.getApplicationLocales().isEmpty) {
                AppCompatDelegate.getApplicationLocales()[0]?.language
            } else {
                Locale.getDefault().language
            }
        }

        _selectedLanguage.value = getLanguageItemById(languageId)
    }

    override fun setLanguage(id: String) {
        // Analytics is called before the update so that previousLanguage still holds the old
        // selection's id, or null before init.
        analyticsFeatureCommon.languageChanged(
            previousLanguage = _selectedLanguage.value?.id,
            selectedLanguage = id,
        )

        val appLocale = LocaleListCompat.forLanguageTags(id)

        AppCompatDelegate.setApplicationLocales(appLocale)

        _selectedLanguage.value = getLanguageItemById(id)
    }

    private fun getLanguageItemById(id: String?): LanguageItem? {
        return id?.let {
            // The id and each candidate both pass through the Locale constructor, so they compare
            // in the same normalised, lowercased form.
            val intIdLanguage = Locale(id).language

            allLanguages.find { Locale(it.id).language == intIdLanguage }
        }
    }
}
