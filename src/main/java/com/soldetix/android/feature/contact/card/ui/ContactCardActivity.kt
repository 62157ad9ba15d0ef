/*
 * Shows the contact card screen for a contact id read from the launch intent. The companion builds
 * that intent. The call feature is told this contact is the last call origin before the composable
 * is set, and the screen's close callback finishes the activity.
 */
package com.soldetix.android.feature.contact.card.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.LastCallOriginMeta
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

class ContactCardActivity : EdgeToEdgeActivity() {
    /**
     * Resolved from Koin on first access, which happens only when a valid id arrives.
     */
    private val callFeatureUi
        by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CallFeatureUi>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contactId = intent.getLongExtra(EXTRA_CONTACT_ID, -1)
        // A missing extra falls back to -1. Zero or negative ids leave the activity running with
        // no content.
        if (contactId > 0) {
            callFeatureUi.setLastCallOrigin(LastCallOriginMeta.Contact(contactId))
            setContent {
                MainTheme {
                    ContactsCardScreen(contactId, { finish() })
                }
            }
        }
    }

    companion object {
        const val EXTRA_CONTACT_ID = "extraContactId"

        /**
         * Puts the id under the same key that onCreate reads.
         */
        fun getIntentByContactId(context: Context, contactId: Long): Intent {
            val intent = Intent(context, ContactCardActivity::class.java)
            intent.putExtra(EXTRA_CONTACT_ID, contactId)
            return intent
        }
    }
}
