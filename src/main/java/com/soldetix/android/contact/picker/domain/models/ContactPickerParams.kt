/*
 * Holds a contact picker's settings as one immutable value. The companion factory builds the
 * default set from just a countries source.
 */
package com.soldetix.android.contact.picker.domain.models

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource

data class ContactPickerParams(
    val searchFieldSupportingText: TextResource?,
    val groupByLetter: Boolean,
    val showYollaFriendIconOnContact: Boolean,
    val customContactsFilter: ((List<Contact>) -> List<Contact>)?,
    val showYourCountries: Boolean,
    val countriesSource: CountriesSource,
) {

    companion object {
        /**
         * Defaults group contacts by letter, show your countries and hide the Yolla friend icon,
         * while the supporting text and the custom filter stay null.
         */
        fun getDefault(
            countriesSource: CountriesSource
        ): ContactPickerParams = ContactPickerParams(
            searchFieldSupportingText = null,
            groupByLetter = true,
            showYollaFriendIconOnContact = false,
            customContactsFilter = null,
            showYourCountries = true,
            countriesSource = countriesSource
        )
    }

}
