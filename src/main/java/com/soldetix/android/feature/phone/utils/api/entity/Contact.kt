/*
 * Holds one contact as an immutable value with a main phone and optional extra phones; every field
 * has a default, so Contact() is the empty contact that searchContact returns.
 */
package com.soldetix.android.feature.phone.utils.api.entity

data class Contact(
    val rawId: Int = 0,
    val phone: Phone? = null,
    val email: String? = null,
    val displayName: String? = null,
    val photoUrl: String? = null,
    val photoBigUrl: String? = null,
    val callTimes: Int = 0,
    val sip: Boolean = false,
    val selected: Boolean = false,
    val recommended: Boolean = false,
    val invited: Boolean = false,
    val sipActiveTime: Long = 0,
    val morePhones: List<Phone>? = null,
    val test: Boolean = false
)
