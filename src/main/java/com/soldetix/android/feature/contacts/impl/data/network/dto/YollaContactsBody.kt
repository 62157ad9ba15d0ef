/*
 * Request body for the contacts POST: phone numbers plus an algo string.
 */
package com.soldetix.android.feature.contacts.impl.data.network.dto

data class YollaContactsBody(
    val phones: List<String>,
    val algo: String
)
