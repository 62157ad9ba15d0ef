package com.soldetix.android.sms.domain

/**
 * Internal, so GetContactsListUseCase in this package can use it.
 */
internal data class TemporaryContactInfo(val name: String, val number: String, val type: String)
