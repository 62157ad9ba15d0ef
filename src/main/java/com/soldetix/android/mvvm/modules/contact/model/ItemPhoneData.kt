/*
 * Immutable data for one phone row; isSIP is private and defaults to false, so only this class can
 * read it.
 */
package com.soldetix.android.mvvm.modules.contact.model

data class ItemPhoneData(val number: String,
                         val priceDetail: String?,
                         val timeLeft: Int?,
                         val msidsn: String,
                         val displayName: String?,
                         private val isSIP: Boolean? = false)
