/*
 * Parcelable screen argument holding a location string, so it can travel inside a Bundle.
 */
package com.soldetix.andorid.ui.banners.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UiBannersScreenArgs(
    val location: String,
) : Parcelable
