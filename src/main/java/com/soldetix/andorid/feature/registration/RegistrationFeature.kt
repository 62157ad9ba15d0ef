/*
 * Declares one method that turns a Context into the registration activity Intent.
 */
package com.soldetix.andorid.feature.registration

import android.content.Context
import android.content.Intent

interface RegistrationFeature {

    fun getRegistrationActivityIntent(context: Context): Intent
}
