/*
 * Holds card details and auto top-up settings as one immutable value that Android can pass as a
 * Parcelable.
 */
package com.soldetix.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so any subset may be set.
 */
@Parcelize
data class Card(
    val createdAt: Int? = null,
    val image: String? = null,
    val cvv: Boolean? = null,
    val vendor: String? = null,
    val name: String? = null,
    val autotopup: Boolean? = null,
    val autotopupSupported: Boolean? = null,
    val id: String? = null,
    val autotopupAmount: Int? = null,
    val autotopupCurrency: String? = null,
    val autotopupThreshold: Int? = null,
    val gateway: String? = null,
) : Parcelable
