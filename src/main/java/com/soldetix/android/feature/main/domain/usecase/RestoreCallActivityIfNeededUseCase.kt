/*
 * When a call is still active, reopens the call screen and restores the context the call was
 * started from. The last call origin meta decides two things: whether the caller's destination
 * switches to Recents or Dialpad through the callback, and whether a contact card activity is
 * opened. The call activity is started last.
 */
package com.soldetix.android.feature.main.domain.usecase

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.andorid.feature.call.ui.entity.LastCallOriginMeta
import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.android.feature.main.ui.navigation.Destination

internal class RestoreCallActivityIfNeededUseCase(
    private val context: Context,
    private val callManagerFeature: CallManagerFeature,
    private val callFeatureUi: CallFeatureUi,
    private val contactCardUIFeature: ContactCardUIFeature,
) {

    operator fun invoke(onShouldChangeDestination: (Destination) -> Unit) {
        if (!callManagerFeature.hasActiveCall()) return

        val originMeta = callFeatureUi.getLastCallOriginMeta()

        if (originMeta != null) {
            when (originMeta.origin) {
                CallOrigin.RECENTS ->
                    onShouldChangeDestination(Destination.Recents)
                CallOrigin.DIALPAD ->
                    onShouldChangeDestination(Destination.Dialpad)
                else -> {}
            }

            if (originMeta is LastCallOriginMeta.Contact) {
                val contactCardIntent = contactCardUIFeature.getContactCardActivityIntent(
                    context,
                    originMeta.contactId,
                )
                // Starting an activity from a non-Activity Context requires
                // FLAG_ACTIVITY_NEW_TASK, and this plain assignment drops any flags the returned
                // intent carried.
                contactCardIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(contactCardIntent)
            }
        }

        // Reached even when no origin meta exists, so the call screen is restored whatever the
        // origin.
        val callIntent = callFeatureUi.getCallActivityIntentForActiveCall(context, true)
        context.startActivity(callIntent)
    }
}
