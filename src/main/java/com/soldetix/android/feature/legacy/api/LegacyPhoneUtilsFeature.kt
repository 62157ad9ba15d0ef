package com.soldetix.android.feature.legacy.api

interface LegacyPhoneUtilsFeature {
    fun getCountryCodeByIso(countryIso: String): Int

    /**
     * Get country code (ISO) by a phone number's source group
     */
    fun findCountryBySource(source: String?): String?

    /**
     * Nullable, unlike the call price, so callers must handle a missing SMS price.
     */
    fun getSmsPriceForPhone(number: String): Double?

    suspend fun getCallPriceForPhone(number: String): Double?

    /**
     * Refreshes contact info for the phone numbers
     */
    suspend fun refreshContactsInfoSync(numbers: List<String>)
}
