package com.soldetix.android.feature.contacts.api.models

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
         * Computed once at construction; missing features count as not a Yolla user.
         */
        val isYollaUser: Boolean = features?.isYollaUser() ?: false
    }
}
