/*
 * Describes a rate entry with all fields optional; Rate() yields rate -1.0 and every string null.
 */
package com.soldetix.android.feature.dialpad.api.entity

data class Rate(
    val code: String?=null,
    val country: String?=null,
    val rate: Double = -1.0,
    val startDate: String?=null,
    val destinationName: String?=null,
    val type: String?=null
)
