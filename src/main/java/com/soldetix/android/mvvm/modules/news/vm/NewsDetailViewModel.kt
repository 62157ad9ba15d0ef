/*
 * Supplies the screen for a single news item with the storage, network and resource dependencies
 * of its base class, and adds only the screen name it reports.
 */
package com.soldetix.android.mvvm.modules.news.vm

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository

class NewsDetailViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository
) :
    BaseViewModel(localStorage, apiService, resources) {

    override fun getScreenName() = "NewsItem_Scr"
}
