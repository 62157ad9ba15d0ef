/*
 * Calls the API service's disableDID and reports success to the screen as a Boolean LiveData. The
 * request runs in viewModelScope on the IO dispatcher, wrapped by BaseViewModel's getResult, which
 * returns a status plus data. Loading is switched on before the call and off after it, and errors
 * go to the shared errorHandler.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallForwardingFragmentViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository
) : BaseViewModel(localStorage, apiService, resources) {

     /**
      * Returns the LiveData at once, before the request finishes. It receives true only on SUCCESS
      * and gets no value on ERROR, so observers see nothing when the call fails.
      */
     fun disableDID(msisdn: String): LiveData<Boolean> {
         val response = MutableLiveData<Boolean>()
         viewModelScope.launch(Dispatchers.IO) {
             setLoading(true)
             val result = getResult {
                 // Strips every non-digit before sending, so "+44 20-7946" becomes "44207946".
                 apiService.disableDID(
                     msisdn.replace("[^0-9]".toRegex(), "")
                 )
             }
             when (result.status) {
                 NetworkStatus.SUCCESS -> {
                     // postValue is used because this coroutine runs off the main thread.
                     response.postValue(true)
                 }
                 NetworkStatus.ERROR -> {
                     errorHandler.postValue(result.data)
                 }
             }
             // Runs after both branches, so the loading state is cleared whether the call
             // succeeded or failed.
             setLoading(false)
         }
         return response
    }

    /**
     * No screen name is reported for this view model.
     */
    override fun getScreenName(): String? {
        return null
    }
}
