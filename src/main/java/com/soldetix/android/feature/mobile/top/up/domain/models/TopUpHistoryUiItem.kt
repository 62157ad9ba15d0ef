package com.soldetix.android.feature.mobile.top.up.domain.models

import com.soldetix.android.base.common.resources.TextResource

/**
 * Data class representing a top-up history item.
 *
 * @property id The identifier of the top-up history item. Can be null.
 * @property name The name of the recipient, represented as a [TextResource].
 * @property phone The phone number of the recipient.
 * @property amount The amount of the top-up.
 * @property status The status of the top-up.
 * @property avatarUri The URI of the recipient's avatar. Can be null.
 * @property avatarDrawableRes The drawable resource ID of the recipient's avatar. Can be null.
 */
data class TopUpHistoryUiItem(
    val id: String? = null,
    val name: TextResource,
    val phone: String,
    val amount: String,
    val status: TopUpHistoryItemStatus,
    val avatarUri: String?,
    val avatarDrawableRes: Int?
)
