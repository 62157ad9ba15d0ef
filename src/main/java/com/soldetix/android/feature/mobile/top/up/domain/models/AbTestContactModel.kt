/*
 * Immutable contact record with a number, a TextResource name, an optional avatar URI and a
 * new-recipient flag.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import com.soldetix.android.base.common.resources.TextResource

data class AbTestContactModel(
    val avatarUri: String?,
    val name: TextResource,
    val number: String,
    val isNewRecipient: Boolean,
)
