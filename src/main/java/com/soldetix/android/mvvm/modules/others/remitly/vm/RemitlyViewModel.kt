/*
 * Supplies the screen's content and stored links, and records that the screen was opened. getData
 * resolves four strings through the given Context and packs them with an image into an InfoModel,
 * with the fifth argument left null. The two URL getters read keys from localStorageRepository and
 * may return null, which RemitlyActivity treats as no action.
 */
package com.soldetix.android.mvvm.modules.others.remitly.vm

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.others.dialogs.model.InfoModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository

class RemitlyViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val localStorageRepository: LocalStorageRepository
) : BaseViewModel(localStorage, apiService, resources), LifecycleObserver {

    /**
     * RemitlyActivity adds this observer to its lifecycle; on create it sets the visited flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        localStorageRepository.putBoolean("remitly_visited", true)
    }

    /**
     * Takes a Context because the strings are resolved here rather than through the injected
     * resources repository.
     */
    fun getData(context: Context): InfoModel {
        val titleString = context.getString(R.string.remitly_landing_title)
        val messageString = context.getString(R.string.remitly_landing_message)
        val ctaString = context.getString(R.string.remitly_landing_btn)
        val secondaryCtaString = context.getString(R.string.remitly_landing_help_center_btn)
        // The last argument is the help-centre label, matching the activity's secondary click,
        // which opens the help URL.
        return InfoModel(
            R.drawable.image_transfer_money,
            titleString,
            messageString,
            ctaString,
            null,
            secondaryCtaString
        )
    }

    /**
     * Returns the same string used as the visited-flag key written in onCreate.
     */
    override fun getScreenName(): String {
        return "remitly_visited"
    }

    /**
     * Read again on each primary click rather than cached, so a value stored later is picked up.
     */
    fun getRemitlyURL(): String? {
        return localStorageRepository.getString_("remitly_url")
    }

    fun getRemitlyHelpURL(): String? {
        return localStorageRepository.getString_("remitly_help_url")
    }
}
