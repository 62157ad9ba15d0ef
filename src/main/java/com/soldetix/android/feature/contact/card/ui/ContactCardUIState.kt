/*
 * Holds immutable contact card screen state. The defaults describe a loading screen with contact
 * id -1, an empty name and no phones.
 */
package com.soldetix.android.feature.contact.card.ui

import com.soldetix.android.base.common.resources.TextResource

data class ContactCardUIState(
    val contactId: Long = -1,
    val isLoading: Boolean = true,
    val avatar: String? = null,
    val avatarText: String? = null,
    val name: String = "",
    val phones: List<Phone> = emptyList(),
    val quickActionsForPhone: Phone? = null,
) {
    /**
     * One phone row. Both rates are optional text resources.
     */
    data class Phone(
        val flag: String?,
        val number: String,
        val type: String,
        val rate: TextResource?,
        val rateInLocalCurrency: TextResource?,
        val isCorrectNumber: Boolean,
    )
}
