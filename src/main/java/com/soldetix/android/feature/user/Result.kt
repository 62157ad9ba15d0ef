/*
 * Outcome of a user operation: success, or an error carrying displayable text.
 */
package com.soldetix.android.feature.user

import com.soldetix.android.base.common.resources.TextResource

sealed interface Result {
    data object Success : Result
    data class Error(val message: TextResource) : Result
}
