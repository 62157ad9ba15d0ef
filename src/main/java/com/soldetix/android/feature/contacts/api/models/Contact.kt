/*
 * Models a contact and its phone numbers, where each number's Yolla status is decided from its own
 * optional PhoneFeatures.
 */
package com.soldetix.android.feature.contacts.api.models

/**
 * One contact may hold both Yolla and non-Yolla numbers, because nothing here rolls the status up
 * to the contact.
 */
data class Contact(
    val id: Long,
    val name: String,
    val avatar: String?,
    val avatarText: String?,
    val phoneNumbers: List<PhoneNumber>,
    val photoUri: String?
) {
    data class PhoneNumber(
        val number: String,
        val type: String,
        val features: PhoneFeatures?
    ) {
        /**
         * Missing features count as not a Yolla user.
         */
        fun isYollaUser(): Boolean = features?.isYollaUser() ?: false
    }
}
