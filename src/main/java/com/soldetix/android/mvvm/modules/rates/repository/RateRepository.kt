/*
 * Fetches call rates from the API on the IO dispatcher and hands each result back as a new
 * LiveData that is filled in later. All three fetches follow the same path: raise the shared
 * loading flag, wrap the API call in BaseViewModel.getResult, then post the data to the returned
 * LiveData on SUCCESS or to the shared errorHandler otherwise, and finally lower the flag. The
 * caller's CoroutineScope owns the work, so cancelling it stops the fetch.
 */
package com.soldetix.android.mvvm.modules.rates.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.rates.model.RateByCodeModel
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.model.RateByPhoneModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RateRepository(
    private val apiService: YollaService,
    private val localStorageRepository: LocalStorageRepository
) {

    /**
     * Starts false and is shared by every fetch, so observers see one flag for all requests.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = _isLoading

    /**
     * Holds the data payload of any non-success result, which is why its type is Any?.
     */
    private val _errorHandler = MutableLiveData<Any?>()
    val errorHandler: LiveData<Any?> get() = _errorHandler

    /**
     * Returns at once with an empty LiveData; its value arrives later through postValue.
     */
    fun getRatesByCountry(countriesISO: List<String>, coroutineScope: CoroutineScope): LiveData<List<RateByCountryModel>> {

        val response = MutableLiveData<List<RateByCountryModel>>()

        coroutineScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, where setValue is not allowed.
            _isLoading.postValue(true)
            // An empty zone is sent when none is stored
            val rateZone = when (
                val zone = localStorageRepository.getString_("rates_zone")
            ) {
                null,
                "" -> ""
                else -> zone
            }
            BaseViewModel.getResult { apiService.getRatesByCountry(countriesISO, rateZone) }.let {
                // When data is null, neither the response nor errorHandler gets a value; only the
                // loading flag toggles.
                it.data?.let { list ->
                    when (it.status) {
                        // distinctBy keeps the first entry for each country, so two entries for
                        // the same country become one.
                        NetworkStatus.SUCCESS -> response.postValue((list as List<RateByCountryModel>).distinctBy { value -> value.country })
                        else -> _errorHandler.postValue(list)
                    }
                }
            }
            _isLoading.postValue(false)
        }
        return response

    }

    /**
     * Same flow as getRatesByCountry, but it sends no zone and does not remove duplicates.
     */
    fun getRatesByPhoneNumber(msisdns: List<String>, coroutineScope: CoroutineScope): LiveData<List<RateByPhoneModel>> {

        val response = MutableLiveData<List<RateByPhoneModel>>()

        coroutineScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)

            BaseViewModel.getResult { apiService.getRatesByPhoneNumber(msisdns) }.let {
                it.data?.let { list ->
                    when (it.status) {
                        NetworkStatus.SUCCESS -> response.postValue(list as List<RateByPhoneModel>)
                        else -> _errorHandler.postValue(list)
                    }
                }
            }

            _isLoading.postValue(false)
        }
        return response
    }

    /**
     * Looks up rates for a single prefix, using the same result handling as the other fetches.
     */
    fun getRatesByPhonePrefix(prefix: String, coroutineScope: CoroutineScope): LiveData<List<RateByCodeModel>> {

        val response = MutableLiveData<List<RateByCodeModel>>()

        coroutineScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            BaseViewModel.getResult { apiService.getRatesByPrefix(prefix) }.let {
                it.data?.let { list ->
                    when (it.status) {
                        NetworkStatus.SUCCESS -> response.postValue(list as List<RateByCodeModel>)
                        else -> _errorHandler.postValue(list)
                    }
                }
            }
            _isLoading.postValue(false)
        }
        return response
    }

}
