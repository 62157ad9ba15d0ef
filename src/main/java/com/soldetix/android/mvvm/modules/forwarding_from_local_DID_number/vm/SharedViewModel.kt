/*
 * Loads the account's DID numbers, fills in display names from the contacts store and exposes the
 * list to observers as a pair whose flag is true after a fresh fetch and false after a local
 * removal. Fetching one number's status returns its own LiveData, and certain server error codes
 * trigger a reload of the whole list. Removal edits the list already held by the shared LiveData
 * and posts it again, so it only has an effect after a fetch has posted a list.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.core.errors.BadRequest
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.DIDModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharedViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val contactsRepository: ContactsRepository,
) : BaseViewModel(localStorage, apiService, resources) {

    /**
     * The base MutableLiveData
     */
    private val _listDID: MutableLiveData<Pair<ArrayList<DIDModel>, Boolean>> = MutableLiveData()

    /**
     * Exposed immutable live data
     */
    val listDID: LiveData<Pair<ArrayList<DIDModel>, Boolean>> get() = _listDID

    /**
     * Runs on the IO dispatcher and wraps the call in the loading state; results reach observers
     * through postValue.
     */
    fun fetchAccountDIDs() {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult { apiService.getAccountDID() }
            when (result.status) {
                NetworkStatus.SUCCESS -> {
                    val contacts = result.data as ArrayList<DIDModel>
                    val size = contacts.size
                    (0 until size).forEach { index ->
                        val contact = contacts[index]
                        // Keeps only digits for the contact lookup, so "+1 (555) 010" becomes
                        // "1555010".
                        val clean = contact.aNumber.replace("[^0-9]".toRegex(), "")
                        val yContact = contactsRepository.getContact(clean)
                        if (yContact != null)
                            // Replaces the entry with a copy so only the display name changes;
                            // numbers with no matching contact keep their name.
                            contacts[index] = contact.copy(displayName = yContact.displayName)
                    }
                    _listDID.postValue(contacts to true)
                }
                NetworkStatus.ERROR -> {
                    // On error the list LiveData is left untouched and only the error is posted.
                    errorHandler.postValue(result.data)
                }
            }
            setLoading(false)
        }
    }

    /**
     * Each call creates and returns a new LiveData that is filled later, so callers must observe
     * the returned object.
     */
    fun fetchCurrentDIDStatus(msisdn: String): LiveData<DIDModel> {
        val data: MutableLiveData<DIDModel> = MutableLiveData()
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult { apiService.getCurrentDIDStatus(msisdn) }
            when (result.status) {
                NetworkStatus.SUCCESS -> {
                    data.postValue(result.data as DIDModel)
                }
                NetworkStatus.ERROR -> {
                    errorHandler.postValue(result.data)
                    if (result.data is BadRequest) {
                        val badRequest = result.data as BadRequest
                        // Codes 2001, 2002 and 2003 are handled alike: after the error is posted,
                        // the full DID list is fetched again.
                        val code2001 = badRequest.error?.code == 2001
                        val code2002 = badRequest.error?.code == 2002
                        val code2003 = badRequest.error?.code == 2003
                        if (code2001 || code2002 || code2003)
                            fetchAccountDIDs()
                    }
                }
            }
            setLoading(false)
        }
        return data
    }

    fun removeNumberFromList(msisdn: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Removes only the first entry whose number equals msisdn and posts the same list with
            // the flag false; nothing is posted when no entry matches.
            listDID.value?.let { item ->
                item.first?.let { data ->
                    data.indices.forEach {
                        if (data[it].aNumber == msisdn) {
                            data.removeAt(it)
                            _listDID.postValue(data to false)
                            return@let
                        }
                    }
                }
            }
        }
    }

    /**
     * This view model reports no screen name.
     */
    override fun getScreenName(): String? = null
}
