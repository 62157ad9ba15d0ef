/*
 * Holds a contact's name with each phone number and its type label.
 */
package com.soldetix.android.sms.domain.entity

data class Contact(
    val name: String,
    val numbers: List<Number>,
) {
    data class Number(
        val number: String,
        val type: String
    )
}
