/*
 * Kotlinx-serializable wrapper that nests the error details under a single field named error.
 */
package com.soldetix.android.domain.models

import kotlinx.serialization.Serializable

@Serializable data class AlertErrorModel(val error: ErrorDetail)
