/*
 * Declares one method that turns a Context into the onboarding activity Intent.
 */
package com.soldetix.andorid.feature.onboarding

import android.content.Context
import android.content.Intent

interface OnboardingFeature {

    fun getOnboardingActivityIntent(context: Context): Intent
}
