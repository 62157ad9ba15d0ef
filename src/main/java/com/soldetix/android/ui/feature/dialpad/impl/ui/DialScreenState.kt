/*
 * Holds the dial screen's values: phone number, country, price and its displayable text, plus a
 * found contact's name, image and number.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

data class DialScreenState(
    val phoneNumber: String,
    val countryIcon: String,
    val countryIso: String,
    val price: Double,
    val displayablePrice: String = "",
    val countryDisplayName: String = "",
    val foundContactName: String = "",
    val foundContactImageUrl: String = "",
    val foundContactPhoneNumber: String = "",
    val showNewContactButton: Boolean = false,
)
