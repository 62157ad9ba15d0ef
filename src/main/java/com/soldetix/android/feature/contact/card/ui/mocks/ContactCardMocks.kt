package com.soldetix.android.feature.contact.card.ui.mocks

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contact.card.ui.ContactCardUIState

internal object ContactCardMocks {

    /**
     * A getter, so every read builds a fresh state and reads mockPhones anew.
     */
    val mockState: ContactCardUIState
        get() = ContactCardUIState(
            contactId = 1,
            isDialog = false,
            initials = "RS",
            name = "Rossy Simon",
            phones = mockPhones,
        )

    /**
     * Only the first entry has isDefault set; both pass null positionally as the first argument.
     */
    val mockPhones: List<ContactCardUIState.Phone>
        get() = listOf(
            ContactCardUIState.Phone(
                null,
                label = "+234 12345678",
                type = "mobile",
                costUsd = TextResource("$0.09"),
                costEur = TextResource("≈€0.077"),
                isDefault = true,
            ),
            ContactCardUIState.Phone(
                null,
                label = "412345678",
                type = "mobile",
                costUsd = TextResource("$0.18"),
                costEur = TextResource("≈€0.077"),
                isDefault = false,
            ),
        )
}
