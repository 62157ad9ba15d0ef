/*
 * Backs the call-history screen. It loads stored calls, puts the last native call first when there
 * is one, attaches a matching contact to each call by msisdn, and wraps each call as a
 * CallWrapper. A new LiveData is returned for every fetch. A separate shared LiveData tells the
 * view whether to show the empty-history layout. Balance, contact lookup, save time and deletion
 * go straight to their repositories.
 */
package com.soldetix.android.mvvm.modules.main.history.vm

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.model.Call
import com.soldetix.android.model.Contact
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.core.model.CallWrapper
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.HistoryRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import java.util.LinkedList
import kotlinx.coroutines.launch

class HistoryViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val userRepository: UserRepository,
    private val repository: HistoryRepository,
    private val contactsRepository: ContactsRepository
) : BaseViewModel(localStorage, apiService, resources) {
    override fun getScreenName(): String? = null
    var newContactIntent = 0L
    /**
     * Starts as GONE, so the empty-history layout stays hidden until a fetch finishes with an
     * empty list.
     */
    private val mutableLinearLayoutEmtyHistoryVisibility = MutableLiveData(View.GONE)

    fun getHistorySaveTime(): Long {
        return repository.getHistorySaveTime()
    }

    val linearLayoutEmtyHistoryVisibility: LiveData<Int>
        get() = mutableLinearLayoutEmtyHistoryVisibility
    val userBalance: Double
        get() = userRepository.getUser().balance

    fun getContact(msisdn: String): Contact? {
        return contactsRepository.getContact(msisdn)
    }

    /**
     * Returns at once a LiveData holding an empty list, and replaces its value once when the
     * coroutine ends. Each call makes a new LiveData, so observers of an earlier one get no later
     * updates.
     */
    fun fetchHistory(): LiveData<ArrayList<CallWrapper>> {
        val currentListData =
            MutableLiveData<ArrayList<CallWrapper>>(arrayListOf())
        viewModelScope.launch {
            val newListData = repository.getHistory()
            val list = LinkedList(newListData)
            // When a last native call exists, it goes to the head of the list so it shows before
            // the stored history.
            repository.getLastNativeCall()?.also { list.addFirst(it) }
            for (item in list) {
                // Calls without an msisdn keep whatever contact they already had.
                item.phone.msisdn?.let { item.contact = getContact(it) }
            }
            val callWrappers = arrayListOf<CallWrapper>()
            list.forEach {
                callWrappers.add(CallWrapper(it, it.contact))
            }
            currentListData.value = callWrappers
            // The choice is made on the merged list, so a lone native call with no stored history
            // still hides the empty layout.
            mutableLinearLayoutEmtyHistoryVisibility.postValue(
                if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
        }
        return currentListData
    }

    fun deleteFromHistory(call: Call) {
        repository.deleteFromHistory(call)
    }
}
