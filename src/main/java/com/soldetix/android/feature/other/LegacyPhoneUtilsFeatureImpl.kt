/*
 * Looks up country calling codes and regions with libphonenumber, and serves per-number SMS and
 * call rates from JSON entries cached in local storage under the number's digits. When a call rate
 * is missing, getCallPriceForPhone runs refreshContactsInfoSync and then rereads the cache.
 * refreshContactsInfoSync gets the service's answer through getResult as a NetworkResult. It
 * caches each returned entry, or on error a zero-rate placeholder for every requested number.
 */
package com.soldetix.android.feature.other

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.modules.contact.model.PhoneInfoModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.utils.NetworkResult
import com.soldetix.android.mvvm.utils.NetworkStatus

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Response

class LegacyPhoneUtilsFeatureImpl(
    private val localStorage: LocalStorageRepository,
    private val apiService: YollaService
) : LegacyPhoneUtilsFeature {

    override fun getCountryCodeByIso(countryIso: String): Int {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return phoneUtil.getCountryCodeForRegion(countryIso)
    }

    override fun getSmsPriceForPhone(number: String): Double? {
        // Cache keys are digits only, so "+1 (555) 010" is looked up as "1555010".
        val msisdnDigits = number.filter { it.isDigit() }
        return getContactInfoFromCache(msisdnDigits)?.smsRate
    }

    override suspend fun getCallPriceForPhone(number: String): Double? {
        val cleanPhone = number.leaveOnlyDigits()
        val cachedPrice = getContactInfoFromCache(cleanPhone)?.callRate
        // A cached rate of zero counts as unknown, just like a missing entry, and triggers a
        // network refresh.
        if (cachedPrice != null && cachedPrice > 0.0) return cachedPrice

        refreshContactsInfoSync(listOf(cleanPhone))
        val loadedPrice = getContactInfoFromCache(cleanPhone)?.callRate

        // Only a positive reloaded rate is returned, so a number refreshed after an error gives
        // null.
        return loadedPrice.takeIf { (it ?: 0.0) > 0.0 }
    }

    override suspend fun refreshContactsInfoSync(numbers: List<String>) {
        val data = MutableLiveData<List<PhoneInfoModel>>()
        val result = getResult { apiService.checkContact(numbers) }
        // Statuses other than SUCCESS and ERROR leave the cache unchanged.
        when (result.status) {
            NetworkStatus.SUCCESS -> {
                val contactInfoList = result.data as List<PhoneInfoModel>
                for (contactInfo in contactInfoList) {
                    // Only "+" is removed from the key, so the entry is found by digit-only
                    // lookups only when the returned phone has no other separators.
                    localStorage.putString_(contactInfo.phone.replace("+", ""), Gson().toJson(contactInfo))
                }
                data.postValue(contactInfoList)
            }
            NetworkStatus.ERROR -> {
                // Cache zero-rate entries for the requested numbers
                val items = ArrayList<PhoneInfoModel>()
                for (phone in numbers) {
                    // Placeholders still get cached, so later SMS lookups return 0.0 instead of
                    // null until a later refresh replaces them.
                    val item = PhoneInfoModel().apply {
                        this.phone = phone
                        this.smsRate = 0.0
                        this.mobileTopup = false
                    }
                    localStorage.putString_(phone.replace("+", ""), Gson().toJson(item))
                    items.add(item)
                }
                data.postValue(items)
            }
        }
    }

    override fun findCountryBySource(source: String?): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        if (source.isNullOrEmpty()) return null

        return try {
            // Parsing with a null default region needs a leading "+", so "447700" is parsed as
            // "+447700".
            val textForParse = if (source.startsWith("+")) source else "+$source"
            val numberProto = phoneUtil.parse(textForParse, null)
            // "ZZ" is libphonenumber's unknown-region code. In that case the main region for the
            // parsed country code is used.
            phoneUtil.getRegionCodeForNumber(numberProto)?.takeIf { it != "ZZ" }
                ?: phoneUtil.getRegionCodeForCountryCode(numberProto.countryCode)
        } catch (_: Exception) {
            null
        }
    }
    
    private fun getContactInfoFromCache(msisdn: String): PhoneInfoModel? {
        return try {
            localStorage.getString_(msisdn)?.let { json ->
                Gson().fromJson<PhoneInfoModel>(json, PhoneInfoModel::class.java)
            }
        } catch (_: Exception) {
            // An entry that fails to deserialize is removed, so the next lookup finds no entry
            // instead of failing again.
            localStorage.remove(msisdn)
            null
        }
    }

    private suspend fun getResult(call: suspend () -> Response<*>): NetworkResult<*> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body is reported as success(true).
                body?.let { NetworkResult.success(it) } ?: NetworkResult.success(true)
            } else {
                NetworkResult.error(response.body(), response.message())
            }
        } catch (e: UnknownHostException) {
            // DNS failures and timeouts both map to NoInternetConnection. Any other throwable is
            // passed on unchanged.
            NetworkResult.error(NoInternetConnection)
        } catch (e: SocketTimeoutException) {
            NetworkResult.error(NoInternetConnection)
        } catch (e: Throwable) {
            NetworkResult.error(e)
        }
    }
}
