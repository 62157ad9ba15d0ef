/*
 * Loads contacts from the repository on a background coroutine and exposes them two ways: as a new
 * LiveData per fetch, and as a cached list read through contacts. The cache changes only when a
 * fetch returns non-null, and update forwards edits to the repository without touching it.
 */
package com.soldetix.android.mvvm.modules.main.contacts.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.model.Contact
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsFragmentViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val repository: ContactsRepository
) : BaseViewModel(localStorage, apiService, resources) {
    /**
     * Starts empty, so contacts returns an empty list until a fetch succeeds.
     */
    private var contactsList: List<Contact> = ArrayList()

    fun update(contacts: List<Contact>) {
        repository.update(contacts)
    }

    val contacts: List<Contact> get() = contactsList

    /**
     * Each call builds its own LiveData, so observers of an earlier call never get later results.
     */
    fun fetchContacts(): LiveData<List<Contact>> {
        val data = MutableLiveData<List<Contact>>()
        viewModelScope.launch(Dispatchers.IO) {
            repository.getContacts().also {
                if (it != null) {
                    contactsList = it
                    // postValue is needed here because this block runs on an IO thread, not the
                    // main thread.
                    data.postValue(it)
                } else {
                    // A null result gives observers an empty list but keeps the previously cached
                    // contacts.
                    data.postValue(ArrayList())
                }
            }
        }
        return data
    }

    override fun getScreenName(): String? = null

}
