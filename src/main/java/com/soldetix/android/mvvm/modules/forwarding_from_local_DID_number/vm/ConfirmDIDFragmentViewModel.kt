/*
 * Sends an activation request for a number through the API service and hands the returned DIDModel
 * to the screen as LiveData. The call runs in viewModelScope on the IO dispatcher through
 * BaseViewModel's getResult, which reports a status and data. Results are delivered with postValue
 * because they arrive off the main thread, and errors go to the shared errorHandler.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.DIDModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmDIDFragmentViewModel (
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository
) : BaseViewModel(localStorage, apiService, resources) {

     /**
      * Unlike disableDID, this passes msisdn to the API unchanged, without removing non-digit
      * characters.
      */
     fun activateDID(msisdn: String): LiveData<DIDModel> {
         val response = MutableLiveData<DIDModel>()
         viewModelScope.launch(Dispatchers.IO) {
             setLoading(true)
             val result = getResult { apiService.activateDID(msisdn) }
             when (result.status) {
                 NetworkStatus.SUCCESS -> {
                     // SUCCESS data is cast to DIDModel, so the response only ever carries that
                     // type.
                     response.postValue(result.data as DIDModel)
                 }
                 NetworkStatus.ERROR -> {
                     // On ERROR, loading is cleared before the error is posted, and the returned
                     // LiveData gets no value.
                     setLoading(false)
                     errorHandler.postValue(result.data)
                 }
             }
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
