/*
 * Confirms a phone alias by sending the phone and its verification code to the verify endpoint on
 * the IO dispatcher within viewModelScope. The base class loading flag is set around the request.
 * A success logs an analytics event and posts true to the returned LiveData, while an error goes
 * to the base class errorHandler.
 */
package com.soldetix.android.mvvm.modules.account_aliases.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliasVerifyViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val analytics: AnalyticsRepository,
    override val resources: ResManagerRepository
) : BaseViewModel(localStorage, apiService, analytics, resources) {

    /**
     * Each call returns a new LiveData that only ever receives true; on error it stays empty, so
     * callers must watch errorHandler for failures.
     */
    fun verifyPhoneNumber(phone: String, code: String): LiveData<Boolean> {
        val live = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {

            setLoading(true)
            val map = mapOf("phone" to phone, "code" to code)
            val response = getResult { apiService.verifyAlias(map) }

            when (response.status) {
                NetworkStatus.SUCCESS -> {
                    onAliasActivated()
                    live.postValue(true)
                }
                NetworkStatus.ERROR -> {
                    handleError(response.data)
                }
            }
            // Runs after either outcome, clearing the loading flag.
            setLoading(false)

        }
        return live
    }

    private fun handleError(exceptionType: Any?) {
        errorHandler.postValue(exceptionType)
    }

    fun onAliasActivated() {
        analytics.onEvent("alias_verified")
    }

    override fun getScreenName(): String? = null
}
