/*
 * Exposes a services menu read from FeatureRepository and passes "viewed" marks for features back
 * to that repository, on top of the storage, network and resource wiring that BaseViewModel takes.
 */
package com.soldetix.android.mvvm.modules.main.service.vm

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemGroup
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository

class ServicesViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val featureRepository: FeatureRepository
) :
    BaseViewModel(localStorage, apiService, resources) {

    /**
     * Read once when the view model is constructed, so later changes in the repository's menu show
     * up only in a new instance.
     */
    val menus: ArrayList<ItemGroup> = featureRepository.getServicesMenu()

    fun setViewed(feature: String) {
        featureRepository.setViewed(feature)
    }

    override fun getScreenName(): String? = null
}
