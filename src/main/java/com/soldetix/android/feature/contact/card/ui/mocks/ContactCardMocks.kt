/*
 * Supplies fixed sample data for a contact card: one contact state whose phone list comes from
 * mockPhones.
 */
package com.soldetix.android.feature.contact.card.ui.mocks

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contact.card.ui.ContactCardUIState

internal object ContactCardMocks {

    /**
     * Each getter runs on every read, so each access builds a new ContactCardUIState and a new
     * phone list, and callers never share one instance.
     */
    val mockState: ContactCardUIState
        get() = ContactCardUIState(
            contactId = 1,
            avatarText = "RS",
            name = "Rossy Simon",
            phones = mockPhones,
        )

    /**
     * Only the first entry is a correct number; both pass null positionally as the first argument.
     */
    val mockPhones: List<ContactCardUIState.Phone>
        get() = listOf(
            ContactCardUIState.Phone(
                null,
                number = "+234 12345678",
                type = "mobile",
                rate = TextResource("$0.09"),
                rateInLocalCurrency = TextResource("≈€0.077"),
                isCorrectNumber = true,
            ),
            ContactCardUIState.Phone(
                null,
                number = "412345678",
                type = "mobile",
                rate = TextResource("$0.18"),
                rateInLocalCurrency = TextResource("≈€0.077"),
                isCorrectNumber = false,
            ),
        )
}
