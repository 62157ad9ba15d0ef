/*
 * Models the quick actions offered for a contact as a sealed set of variants, each carrying an
 * enabled flag and resolving a fixed title string and icon drawable from this feature's resources;
 * MobileTopup alone also holds a nullable default provider id and contact name.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.entity

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contact.quick.actions.R

sealed interface Action {
    val title: TextResource
    val iconRes: Int
    val isEnabled: Boolean

    /**
     * Title and icon are getters, not constructor properties, so data-class equality and copy
     * depend only on isEnabled here.
     */
    data class Call(override val isEnabled: Boolean) : Action {
        override val title: TextResource get() = TextResource(R.string.feature_contact_quick_actions_button_call)

        override val iconRes: Int get() = R.drawable.action_call
    }

    data class Sms(override val isEnabled: Boolean) : Action {
        override val title: TextResource get() = TextResource(R.string.feature_contact_quick_actions_button_sms)

        override val iconRes: Int get() = R.drawable.action_sms
    }

    data class YollaFreeCall(override val isEnabled: Boolean) : Action {
        override val title: TextResource get() = TextResource(R.string.feature_contact_quick_actions_button_yolla_free_call)

        override val iconRes: Int get() = R.drawable.action_yolla_free_call
    }

    data class MobileTopup(
        val defaultProviderId: String?,
        val contactName: String?,
        override val isEnabled: Boolean,
    ) : Action {
        override val title: TextResource get() = TextResource(R.string.feature_contact_quick_actions_button_mobile_topup)

        override val iconRes: Int get() = R.drawable.action_mobile_topup
    }
}
