package com.soldetix.android.contact.picker.domain

/**
 * The country code pill is shown unless the user types the code himself: a filter starting with
 * "+" carries its own country code (see GetFilterResultUseCase).
 */
class GetCountryCodeIsVisibleUseCase {
    operator fun invoke(filterText: String): Boolean = !filterText.startsWith("+")
}
