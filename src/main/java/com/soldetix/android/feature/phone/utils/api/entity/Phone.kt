/*
 * Holds one phone number's raw, formatted and msisdn forms, plus its region, country code and
 * price.
 */
package com.soldetix.android.feature.phone.utils.api.entity

data class Phone(
    val msisdn: String? = null,
    val formatted: String? = null,
    val raw: String? = null,
    val mobile: Boolean = false,
    val regionCode: String? = null,
    val countryCode: Int = 0,
    val price: Price? = null,
)
