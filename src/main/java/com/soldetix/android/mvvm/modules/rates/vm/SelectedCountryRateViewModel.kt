/*
 * Backs a country rate screen: it turns a money amount into estimated mobile and landline minutes
 * from the model's per-minute rates and publishes them as two LiveData strings. It also loads
 * contacts for a country code in the background, formats prices with localized labels, and passes
 * flag and name lookups to UtilsRepository. The minute texts stay empty until updateMinutes is
 * called.
 */
package com.soldetix.android.mvvm.modules.rates.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.R
import com.soldetix.android.dao.RatesOffersHelper
import com.soldetix.android.model.Contact
import com.soldetix.android.model.Price
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.repository.UtilsRepository
import com.soldetix.android.utils.Log
import kotlinx.coroutines.launch
import java.util.ConcurrentModificationException
import kotlin.math.roundToInt

class SelectedCountryRateViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val utilsRepository: UtilsRepository,
    private val userRepository: UserRepository,
    val model: RateByCountryModel,
) :

    BaseViewModel(localStorage, apiService, resources) {

    override fun getScreenName(): String? {
        return null
    }

    /**
     * Divides and rounds to the nearest whole minute. For example, 10.0 / 0.3 gives 33.33, which
     * rounds to 33. A zero or negative balance or rate returns 0, which also keeps the division
     * from ever running with a zero rate.
     */
    private fun calculateMinutes(balance: Double, rate: Float): Int {
        if (balance > 0 && rate > 0) {

            return (balance / rate).roundToInt()
        }
        return 0
    }

    fun getCountryFlag(countryIso: String) = utilsRepository.getCountryFlag(countryIso)

    /**
     * Both start as empty strings, so observers see "" until the first updateMinutes call posts
     * real counts.
     */
    private val minutesLandlineText = MutableLiveData("")
    private val minutesMobileText = MutableLiveData("")

    fun getMinutesLandLineText(): LiveData<String> = minutesLandlineText

    fun getMinutesMobileText(): LiveData<String> = minutesMobileText

    fun getCountryDisplayName(countryIso: String) = utilsRepository.getCountryDisplayName(countryIso)

    /**
     * Starts at the default top-up index from an integer resource. It is a plain mutable field, so
     * callers can read and change it freely.
     */
    var selectedAmountIndex = resources.getInteger(R.integer.topup_amount_def_index)

    fun updateMinutes(amount: Double) {
        // The texts are set with postValue inside the coroutine. If updateMinutes is called
        // several times quickly, observers may only see the latest pair of values.
        viewModelScope.launch {
            minutesMobileText.postValue(
                calculateMinutes(
                    amount,
                    model.mobileMinRate
                ).toString()
            )
            minutesLandlineText.postValue(
                calculateMinutes(
                    amount,
                    model.landlineMinRate
                ).toString()
            )
        }


    }

    fun getUserBalance(): Double {
        return userRepository.user.balance
    }

    fun getContacts(
        ratesOffersHelper: RatesOffersHelper,
        countryCode: String
    ): LiveData<List<Contact>> {
        // A new LiveData is created on every call. If a ConcurrentModificationException is thrown,
        // it is only logged and this LiveData never receives a value.
        val result = MutableLiveData<List<Contact>>()
        viewModelScope.launch {
            try {
                result.postValue(ratesOffersHelper.getContactsByPrice(countryCode))
            } catch (e: ConcurrentModificationException) {
                Log.e(e)
            }

        }
        return result
    }

    /**
     * With from=true this gives the prices_from string, a space, then formattedUSD, "/" and the
     * min string. With from=false the prefix is left out. A null price returns "".
     */
    fun getFormattedPrice(price: Price?, from: Boolean): String {
        price?.let { p ->
            return (if (from) "${resources.getString(R.string.prices_from)} " else "") + "${p.formattedUSD}/${
                resources.getString(
                    R.string.min
                )
            }"

        }
        return ""
    }
}
