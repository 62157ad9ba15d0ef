/*
 * Serializable provider record whose fields, including the default flag, are all nullable.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Provider(
    val id: String?,
    val name: String?,
    val image: String?,
    val default: Boolean?,
)
