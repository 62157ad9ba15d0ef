/*
 * Gives the settings screen the language list and a way to change the language by passing both
 * calls straight to LanguageRepository. The other four dependencies are only handed on to
 * BaseViewModel.
 */
package com.soldetix.android.mvvm.modules.main.settings.language.vm

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.settings.language.model.LanguageItem
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LanguageRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository

class LanguageFragmentViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val analytics: AnalyticsRepository,
    override val resources: ResManagerRepository,
    private val languageRepository: LanguageRepository
) : BaseViewModel(localStorage, apiService, analytics, resources) {

    fun getLanguages(): ArrayList<LanguageItem> = languageRepository.getLanguages()

    /**
     * The argument is passed on unchanged. Nothing here checks that it matches the code of a
     * listed item.
     */
    fun setLanguage(language: String) = languageRepository.setLanguage(language)

    override fun getScreenName(): String? = null
}
