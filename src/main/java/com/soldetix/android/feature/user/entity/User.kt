/*
 * Holds one user's profile and derives a display name from trimmed name parts.
 */
package com.soldetix.android.feature.user.entity

data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val activePhone: String,
    val mainPhone: String,
    val phoneCountry: String?,
    val email: String,
    val isEmailVerified: Boolean,
    val avatarUrl: String,
    val isPaid: Boolean,
    val balance: Double,
    val emailNotifications: Boolean,
    val smsNotifications: Boolean,
    val pushNotifications: Boolean,
    val refLink: String,
) {
    val resolvedFirstName: String
        get() = firstName.trim()

    val resolvedLastName: String
        get() {
            val last = lastName.trim()
            // The last name is dropped when it repeats the first, so first "Ann" and last " Ann "
            // gives "Ann", not "Ann Ann".
            return if (last.isEmpty() || last == resolvedFirstName) "" else last
        }

    /**
     * Empty parts are filtered out, so a blank first name with last "Lee" yields "Lee" with no
     * leading space.
     */
    val name: String
        get() = listOf(resolvedFirstName, resolvedLastName)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
}
