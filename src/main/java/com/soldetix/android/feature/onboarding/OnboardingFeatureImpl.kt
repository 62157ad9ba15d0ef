/*
 * Implements the onboarding contract by returning an explicit intent that opens OnboardingActivity
 * from the caller's context.
 */
package com.soldetix.android.feature.onboarding

import android.content.Context
import android.content.Intent

import com.soldetix.andorid.feature.onboarding.OnboardingFeature
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity

class OnboardingFeatureImpl : OnboardingFeature {
    override fun getOnboardingActivityIntent(context: Context): Intent {
        return Intent(context, OnboardingActivity::class.java)
    }
}
