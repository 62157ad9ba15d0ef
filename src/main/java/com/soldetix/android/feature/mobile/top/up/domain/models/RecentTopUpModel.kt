package com.soldetix.android.feature.mobile.top.up.domain.models

import com.soldetix.android.base.common.resources.TextResource

/**
 * Data class representing a recent recipient for top-up.
 *
 * @property clickAction The type of action to perform when the item is clicked.
 * @property contactName The name of the recipient.
 * @property avatarUri The URI of the recipient's avatar image.
 * @property avatarDrawableRes The drawable resource ID of the recipient's avatar.
 * @property phoneNumber The phone number of the recipient.
 */
data class RecentTopUpModel(
    val clickAction: RecentsItemClickAction,
    val contactName: TextResource,
    val avatarUri: String?,
    val avatarDrawableRes: Int?,
    val phoneNumber: String
) {
    /**
     * Enum class representing the action to perform when a recent top-up item is clicked.
     */
    enum class RecentsItemClickAction {
        /**
         * The click action is fixed per item, so one list can mix entries that start a new top-up
         * with entries that repeat one. Adding a value means handling it wherever the action is
         * read.
         */
        NewTopUp,
        RepeatTopUp
    }
}
