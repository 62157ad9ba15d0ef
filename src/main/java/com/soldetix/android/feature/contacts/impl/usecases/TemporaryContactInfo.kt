/*
 * Holds one phone row per number until the rows are grouped by contact id.
 */
package com.soldetix.android.feature.contacts.impl.usecases

internal data class TemporaryContactInfo(
    val contactId: Long,
    val name: String,
    val number: String,
    val type: String
)
