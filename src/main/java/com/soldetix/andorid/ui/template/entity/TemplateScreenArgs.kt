/*
 * Parcelable argument carrying initialWord, so it can travel inside a Bundle.
 */
package com.soldetix.andorid.ui.template.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateScreenArgs(
    val initialWord: String
) : Parcelable
