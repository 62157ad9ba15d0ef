/*
 * Declares one method that builds an Intent from a Context and a contact id.
 */
package com.soldetix.andorid.feature.contact.card

import android.content.Context
import android.content.Intent

interface ContactCardUIFeature {

    fun getContactCardActivityIntent(
        context: Context,
        contactId: Long,
    ): Intent
}
