/*
 * Loads, deletes and activates account aliases through the API service on IO coroutines, and
 * returns each result as a new LiveData. Fetched aliases are cached in a list, so repeat fetches
 * skip the network until the list is cleared. A successful delete or activate posts an event on
 * the default EventBus. Failures from all three calls go to one handler that separates a missing
 * connection from other errors.
 */
package com.soldetix.android.mvvm.modules.account_aliases.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.modules.account_aliases.model.AccountItem
import com.soldetix.android.mvvm.modules.account_aliases.model.AliasActivatedEvent
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AliasesViewModel(override val localStorage: LocalStorageRepository,
                       override val apiService: YollaService,
                       override val analytics: AnalyticsRepository,
                       override val resources: ResManagerRepository,
                       private val userRepository: UserRepository)
    : BaseViewModel(localStorage, apiService, analytics, resources) {

    /**
     * Cache filled by fetchAliases. While it is empty, every fetch goes to the network, so an
     * empty server list is requested again each time.
     */
    private var accounts: ArrayList<AccountItem> = arrayListOf()
    private val _progressLineIsLoading = MutableLiveData(false)
    val progressLineIsLoading: LiveData<Boolean> get() = _progressLineIsLoading
    /**
     * Only ever set to true here, when a request fails with NoInternetConnection.
     */
    var retryItemViewVisibility: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getAliases(): ArrayList<AccountItem> {
        return accounts
    }

    /**
     * Each call returns a new LiveData. With the cache empty, it launches a request, and the
     * LiveData gets a value only on success; on error it stays empty. With the cache filled, the
     * list is set at once with setValue, which must run on the main thread.
     */
    fun fetchAliases(): LiveData<ArrayList<AccountItem>> {
        val data = MutableLiveData<ArrayList<AccountItem>>()
        if (accounts.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val result = getResult {
                    apiService.getAliases()
                }
                when (result.status) {
                    NetworkStatus.SUCCESS -> {
                        // Replaces the whole cache with the response list.
                        accounts = result.data as ArrayList<AccountItem>
                        data.postValue(accounts)
                    }
                    NetworkStatus.ERROR -> {
                        handleError(result.data)
                    }
                    else -> {}
                }
                setLoading(false)
            }
        } else {
            data.value = accounts
        }
        return data
    }

    fun checkIsCurrentPhoneNumber(phone: String): Boolean {
        // Exact string match, so the same number in another format counts as not current.
        return userRepository.getUser().phone.msisdn == phone
    }

    /**
     * The returned LiveData only ever receives true, so a failed delete leaves it without a value.
     * The cached list is not changed, so call clearAccounts before fetchAliases to show the
     * removal.
     */
    fun deleteAlias(phone: String): LiveData<Boolean> {
        val response = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult {
                apiService.deleteAlias(phone)
            }
            when(result.status) {
                NetworkStatus.SUCCESS -> {
                    response.postValue(true)
                    // Posts the same event type as activateAlias.
                    EventBus.getDefault().post(AliasActivatedEvent())
                }
                NetworkStatus.ERROR -> {
                    handleError(result.data)
                }
                else -> {}
            }
            setLoading(false)
        }
        return response
    }

    fun activateAlias(phone: String): LiveData<Boolean> {
        val response = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the progress-line flag instead of the setLoading call used by fetch and delete.
            _progressLineIsLoading.postValue(true)
            val result = getResult {
                apiService.activateAlias(phone)
            }
            when(result.status) {
                NetworkStatus.SUCCESS -> {
                    response.postValue(true)
                    EventBus.getDefault().post(AliasActivatedEvent())
                    analytics.onEvent("alias_activated")
                }
                NetworkStatus.ERROR -> {
                    handleError(result.data)
                }
                else -> {}
            }
            _progressLineIsLoading.postValue(false)
        }
        return response
    }

    // A missing connection shows the retry item; other errors go to the shared error handler
    private fun handleError(exceptionType: Any?) {
        if (exceptionType is NoInternetConnection) {
            retryItemViewVisibility.postValue(true)
        } else {
            errorHandler.postValue(exceptionType)
        }
    }

    fun clearAccounts() = accounts.clear()

    fun onAliasVisited() {
        analytics.onEvent("alias_visited")
    }

    override fun getScreenName(): String = "Aliases_Scr"

    /**
     * Logs a view under the name from getScreenName.
     */
    fun onScreenView() = analytics.onView(getScreenName())
}
