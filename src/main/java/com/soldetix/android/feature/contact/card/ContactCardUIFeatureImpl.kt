/*
 * Implements the contact card feature interface by delegating intent creation to
 * ContactCardActivity, so callers can get the launch intent without referencing the activity
 * class.
 */
package com.soldetix.android.feature.contact.card

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.android.feature.contact.card.ui.ContactCardActivity

internal class ContactCardUIFeatureImpl : ContactCardUIFeature {
    override fun getContactCardActivityIntent(context: Context, contactId: Long): Intent {
        return ContactCardActivity.getIntentByContactId(context, contactId)
    }
}
