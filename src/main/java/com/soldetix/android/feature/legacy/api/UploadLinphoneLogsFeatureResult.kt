/*
 * Closed upload outcome: Success singleton or Error with a TextResource message, so
 * when-expressions stay exhaustive.
 */
package com.soldetix.android.feature.legacy.api

import com.soldetix.android.base.common.resources.TextResource

sealed interface UploadLinphoneLogsFeatureResult {
    data object Success : UploadLinphoneLogsFeatureResult
    data class Error(val message: TextResource) : UploadLinphoneLogsFeatureResult
}
