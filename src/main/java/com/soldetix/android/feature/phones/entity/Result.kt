/*
 * Models a phone operation's outcome: either success or an error carrying a TextResource message.
 */
package com.soldetix.android.feature.phones.entity

import com.soldetix.android.base.common.resources.TextResource

sealed interface Result {

    data object Success : Result

    data class Error(val message: TextResource) : Result
}
