/*
 * Finds the first contact in a list that owns a given phone number.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.models.Contact

class FindContactByNumberUseCase {

    operator fun invoke(contacts: List<Contact>?, number: String): Contact? {
        return contacts?.firstOrNull {
            // Both numbers pass through leaveOnlyDigits before they are compared, so a null
            // contact list or no match yields null.
            it.phoneNumbers.contains { contactNumber ->
                contactNumber.number.leaveOnlyDigits() == number.leaveOnlyDigits()
            }
        }
    }

}
