/*
 * Backs the rates screen: it holds the country rate list that search filters, ranks the countries
 * found in the user's contacts for offers, and loads payment settings from local storage or the
 * API. Repository errors and loading flags are forwarded into the base view model's state when the
 * view model is created. Each public lookup returns a fresh LiveData and fills it later from a
 * coroutine in viewModelScope, so work stops when the view model is cleared.
 */
package com.soldetix.android.mvvm.modules.rates.vm

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.soldetix.android.App
import com.soldetix.android.dao.Settings
import com.soldetix.android.modules.payment.model.PaymentSettings
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.model.RateOfferModel
import com.soldetix.android.mvvm.modules.rates.repository.RateRepository
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UtilsRepository

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RateViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val rateRepository: RateRepository,
    private val utilsRepository: UtilsRepository,
    private val contactsRepository: ContactsRepository
) : BaseViewModel(localStorage, apiService, resources) {
    override fun getScreenName(): String? {
        return null
    }

    init {
        // observeForever is used because the view model has no lifecycle owner; errors are
        // re-posted and loading flags go to setLoading.
        rateRepository.errorHandler.observeForever { errorHandler.postValue(it) }
        rateRepository.loading.observeForever { setLoading(it!!) }
    }

    var paymentSettings: PaymentSettings? = null
    /**
     * Backing list for defaultCountries; searchCountry filters this list, so it must be assigned
     * before searching or results are empty.
     */
    private var ratesList:List<RateByCountryModel> =ArrayList()
    var defaultCountries:List<RateByCountryModel>
        get(){return ratesList}
        set(value) {ratesList=value}

    /**
    make call
    get Places to call to list
     **/
    fun fetchCountriesByISO(countriesISO: List<String>):LiveData<List<RateByCountryModel>>{
        // The repository builds and owns the returned LiveData; passing viewModelScope ties its
        // request to this view model's lifetime.
        return rateRepository.getRatesByCountry(countriesISO,viewModelScope)
    }

    /**
     * An empty language with only a region makes displayCountry give the country name in the
     * device's default locale.
     */
    fun getDisplayCountry(iso:String): String = java.util.Locale("", iso).displayCountry
    fun getCountryFlag(countryIso: String): Int? = utilsRepository.getCountryFlag(countryIso)
    fun getCountryDisplayName(countryIso: String): String {
        return utilsRepository.getCountryDisplayName(countryIso)
    }

    fun searchCountry(countryName: String?): LiveData<List<RateByCountryModel>> {
        val liveData = MutableLiveData<List<RateByCountryModel>>()
        viewModelScope.launch(Dispatchers.IO){
            // Input is trimmed and lowercased with Locale.ROOT, so "  Fra " becomes "fra"; null,
            // empty or blank input posts the whole list unfiltered.
            var search=countryName?.trim()?.lowercase(java.util.Locale.ROOT)
            val filterResult= ArrayList<RateByCountryModel>()
            if(!search.isNullOrEmpty()) {
                ratesList.forEach {
                    val searchItem = utilsRepository.getCountryDisplayName(it.country)
                    // Substring match on the localized display name, so "fra" matches "France"
                    // wherever the name contains it.
                    if(searchItem?.lowercase(java.util.Locale.ROOT)?.contains(search) == true)filterResult.add(it)
                }
                liveData.postValue(filterResult)
            }else{
                liveData.postValue(ratesList)
            }
        }
        return liveData

    }

    fun getOfferedCountries(offerSize:Int=7): LiveData<List<String>> {
        val liveData=MutableLiveData<List<String>>()
        viewModelScope.launch {
            val settings = Settings.getInstance()
            val accountPhoneCountryISO = settings.accountPhoneCountryISO
            val contacts=contactsRepository.getContacts()
            val iSoCounter=HashMap<String,Int>()
            // When the contacts list is null nothing is posted, so observers receive no value at
            // all.
            if (contacts != null) {
                contacts.forEach{
                    val iso = it.phone.regionCode
                    if(iso!=null) {
                        // With offerSize 3 or less the account's own country is not counted,
                        // leaving room for foreign countries; above 3 it counts like any other.
                        if(offerSize>3 || iso!=accountPhoneCountryISO) {
                            iSoCounter[iso] = (iSoCounter[iso] ?: 0) + 1
                        }
                    }
                }
                val sortResult = ArrayList<RateOfferModel>()
                // Countries are ordered by contact count, highest first; ties keep the HashMap's
                // iteration order.
                iSoCounter.keys.sortedByDescending { iSoCounter[it] ?: 0 }.forEach{
                    sortResult.add(RateOfferModel(it,iSoCounter[it]?:0))
                }

                // With counts DE 5, FR 3, IT 1 and offerSize 2, the result is DE and FR.
                val resultSubList:List<RateOfferModel> = if(sortResult.size > offerSize){
                    sortResult.subList(0,offerSize)
                }else{
                    sortResult
                }
                val result = ArrayList<String>()
                resultSubList.forEach {
                    result.add(it.iso)
                }
                liveData.postValue(result)
            }
        }
        return liveData
    }

    fun fetchPaymentSettings(context: Context): LiveData<PaymentSettings> {
        val liveData= MutableLiveData<PaymentSettings>()
        viewModelScope.launch(Dispatchers.IO) {
                var settings: PaymentSettings? = null
                // Stored settings take precedence; the API is called only when none are stored,
                // and any exception leaves settings null.
                if (localStorage.isHasProperty("billing.PAYMENT_SETTINGS"))
                    settings = localStorage.getAny("billing.PAYMENT_SETTINGS", PaymentSettings::class.java) as PaymentSettings?
                else{
                    try{
                        settings = App.getApi(context).paymentSettings
                    }catch (e:Exception){}
                }
                var products = settings?.products
                // Only settings with at least one product are posted; otherwise the LiveData never
                // receives a value.
                if (settings != null && products?.isNotEmpty() == true) {
                    // a two-product list is padded to three by repeating the first product
                    if(products.size==2)products.add(products[0])
                    liveData.postValue(settings)
                }
        }
        return liveData
    }

}
