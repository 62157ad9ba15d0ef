/*
 * Wraps a Contact with avatar text, title and subtitle, all empty by default.
 */
package com.soldetix.android.sms.domain.entity

data class UIContact(
    val avatarText: String = "",
    val title: String = "",
    val subtitle: String = "",
    val contact: Contact,
)
