/*
 * Closed outcome of an account-deletion call: the Success singleton, or Error carrying a
 * displayable TextResource message.
 */
package com.soldetix.android.feature.legacy.api

import com.soldetix.android.base.common.resources.TextResource

sealed interface LegacyAccountDeleteFeatureResult {
    data object Success : LegacyAccountDeleteFeatureResult
    data class Error(val message: TextResource) : LegacyAccountDeleteFeatureResult
}
