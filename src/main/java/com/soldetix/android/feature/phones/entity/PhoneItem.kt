/*
 * Holds one phone entry with its number and its alias and active flags.
 */
package com.soldetix.android.feature.phones.entity

data class PhoneItem(
    val number: String,
    val isAlias: Boolean,
    val isActive: Boolean,
)
