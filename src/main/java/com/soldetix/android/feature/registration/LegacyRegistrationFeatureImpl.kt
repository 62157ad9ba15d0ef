/*
 * Implements LegacyRegistrationFeature by forwarding registration completion to
 * RegistrationHelper, using the Context supplied at construction.
 */
package com.soldetix.android.feature.registration

import android.content.Context
import com.soldetix.android.asynctask.RegistrationHelper
import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature

class LegacyRegistrationFeatureImpl(private val context: Context) : LegacyRegistrationFeature {

    /**
     * Passes the token and phone through unchanged, adding only the stored Context.
     */
    override fun onRegistrationComplete(accessToken: String, phone: String) {
        RegistrationHelper.onRegistrationComplete(context, accessToken, phone)
    }

}
