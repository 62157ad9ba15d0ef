/*
 * Runs the cashback screen's two network calls, a status check and an activation, and hands each
 * caller a new LiveData to observe for that call's result. Both launch in viewModelScope on the IO
 * dispatcher and set the shared loading flag around the request. They send failures down one error
 * path. A NoInternetConnection only shows the retry view, and other errors go to the inherited
 * errorHandler.
 */
package com.soldetix.android.mvvm.modules.cashback.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.modules.cashback.model.CashbackStatusModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.utils.NetworkStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashbackActivityViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService
) : BaseViewModel(localStorage, apiService) {

    override fun getScreenName(): String? = null

    /**
     * Starts false and is only ever posted true, by handleError on a NoInternetConnection. Nothing
     * in this class hides it again.
     */
    var retryItemViewVisibility: MutableLiveData<Boolean> = MutableLiveData(false)


    fun fetchIsCashbackEnabled(): LiveData<CashbackStatusModel> {
        val response: MutableLiveData<CashbackStatusModel> = MutableLiveData<CashbackStatusModel>()
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val result = getResult {
                    apiService.getCashback()
                }
                when (result.status) {
                    // postValue is needed here because this coroutine runs on the IO dispatcher,
                    // not the main thread.
                    NetworkStatus.SUCCESS -> response.postValue(result.data as CashbackStatusModel)
                    NetworkStatus.ERROR -> result.data.handleError()
                }
                setLoading(false)
            }
        return response
    }

    fun activate(): LiveData<Boolean> {
        val response: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult {
                apiService.activateCashback()
            }
            when (result.status) {
                NetworkStatus.SUCCESS -> response.postValue(true)
                NetworkStatus.ERROR -> result.data.handleError()
            }
            setLoading(false)
        }
        return response
    }

    /**
     * Takes result.data from an ERROR result as the error object. It clears loading first, before
     * deciding between retry and errorHandler.
     */
    private fun Any?.handleError() {
        setLoading(false)
        if (this is NoInternetConnection) {
            retryItemViewVisibility.postValue(true)
            return
        }
        errorHandler.postValue(this)
    }
}
