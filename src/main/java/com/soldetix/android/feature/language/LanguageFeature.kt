/*
 * Contract for listing supported languages, observing the current selection and changing it.
 */
package com.soldetix.android.feature.language

import com.soldetix.android.feature.language.entity.LanguageItem
import kotlinx.coroutines.flow.Flow

interface LanguageFeature {

    val allLanguages: Set<LanguageItem>

    val selectedLanguage: Flow<LanguageItem?>

    fun init()

    fun setLanguage(id: String)
}
