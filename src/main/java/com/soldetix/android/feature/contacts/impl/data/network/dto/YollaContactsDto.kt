/*
 * One POST result entry; every field is nullable, including phone.
 */
package com.soldetix.android.feature.contacts.impl.data.network.dto

data class YollaContactsDto(
    val phone: String?,
    val yollaActiveAt: Long?,
    val yollaAvatar: String?,
)
