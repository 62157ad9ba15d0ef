/*
 * Implements RegistrationFeature by building an explicit Intent that targets RegistrationActivity;
 * callers decide how to start it.
 */
package com.soldetix.android.feature.registration

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.registration.RegistrationFeature
import com.soldetix.android.feature.registration.ui.RegistrationActivity

class RegistrationFeatureImpl : RegistrationFeature {

    override fun getRegistrationActivityIntent(context: Context): Intent {
        // A new Intent is built on each call, so no state is kept here.
        return Intent(context, RegistrationActivity::class.java)
    }
}
