package com.soldetix.android.domain.models

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when code or message is missing.
 */
@Serializable // Important: Mark this class for serialization
data class ErrorDetail(
    val code: Int,
    val message: String
)
