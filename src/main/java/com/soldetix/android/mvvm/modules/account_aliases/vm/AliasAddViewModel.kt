/*
 * Sends a phone number to the alias endpoint after stripping its input mask, and keeps the entered
 * number for the verification step. sendPhoneNumber runs the request on the IO dispatcher inside
 * viewModelScope and sets the base class loading flag around it. A success reaches the caller
 * through the LiveData it returns, and an error goes to the base class errorHandler.
 * getVerifyAliasItemData reads the stored phone, so it reflects the latest sendPhoneNumber call.
 */
package com.soldetix.android.mvvm.modules.account_aliases.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.account_aliases.model.AddAliasResponseItem
import com.soldetix.android.mvvm.modules.account_aliases.model.VerifyAliasItem
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AliasAddViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val analytics: AnalyticsRepository,
    override val resources: ResManagerRepository
) : BaseViewModel(localStorage, apiService, analytics, resources) {

    /**
     * Holds the number as typed, mask included; before any send it is "+", so
     * getVerifyAliasItemData would yield "+" and an empty digit string.
     */
    var phone: String? = "+"

    /**
     * Stores the phone even when it is rejected; if no digits remain, nothing is launched and the
     * returned LiveData never receives a value.
     */
    fun sendPhoneNumber(phone: String): LiveData<AddAliasResponseItem> {
        this.phone = phone
        val unmaskedPhoneNumber = getUnmaskedPhoneNumber(phone)
        val live = MutableLiveData<AddAliasResponseItem>()

        if (checkPhone(unmaskedPhoneNumber)) {
            viewModelScope.launch(Dispatchers.IO) {

                setLoading(true)
                val map = hashMapOf<String, String>("phone" to unmaskedPhoneNumber)
                val response = getResult { apiService.sendAlias(map) }

                when (response.status) {
                    NetworkStatus.SUCCESS -> {
                        onAliasAddedVisited()
                        analytics.onEvent("alias_requested")
                        // postValue is used because this runs on an IO thread.
                        live.postValue(response.data as AddAliasResponseItem)
                    }
                    NetworkStatus.ERROR -> {
                        handleError(response.data)
                    }
                }
                setLoading(false)
            }
        }
        return live
    }

    fun getVerifyAliasItemData(): VerifyAliasItem {
        return VerifyAliasItem(phone!!, getUnmaskedPhoneNumber(phone!!))
    }

    // Keeps only the digits of the entered number
    private fun getUnmaskedPhoneNumber(phone: String) : String {
        // For example "+7 (912) 345-67-89" becomes "79123456789".
        return Regex("[^0-9]").replace(phone, "")
    }

    private fun checkPhone(phone: String): Boolean {
        return phone.isNotEmpty()
    }

    private fun handleError(exceptionType: Any?) {
        errorHandler.postValue(exceptionType)
    }

    fun onAliasAddedVisited() {
        analytics.onEvent("alias_add_clicked")
    }

    override fun getScreenName(): String? = null

}
