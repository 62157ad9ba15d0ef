/*
 * Hosts the onboarding flow: on creation it reports the start to analytics, asks the legacy
 * feature for config updates, then shows OnboardingScreen inside MainTheme. When the screen
 * reports completion with its viewed-page count, it opens the registration activity, logs the
 * completion with that count, and finishes itself so it leaves the back stack.
 */
package com.soldetix.android.feature.onboarding.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.andorid.feature.registration.RegistrationFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.legacy.api.LegacyOnboardingFeature
import org.koin.android.ext.android.inject

class OnboardingActivity : EdgeToEdgeActivity() {

    private val legacyOnboardingFeature: LegacyOnboardingFeature by inject()
    internal val registrationFeature: RegistrationFeature by inject()
    internal val analyticsFeatureRegistration: AnalyticsFeatureRegistration by inject()

    /**
     * Android calls this again when the activity is recreated, for example after a configuration
     * change, so onboardingBegan and the config fetch can run more than once per flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsFeatureRegistration.onboardingBegan()
        legacyOnboardingFeature.fetchConfigUpdates(this)

        setContent {
            MainTheme {
                OnboardingScreen(
                    onComplete = { pagesViewed ->
                        startActivity(registrationFeature.getRegistrationActivityIntent(this))
                        analyticsFeatureRegistration.onboardingCompleted(pagesViewed)
                        finish()
                    }
                )
            }
        }
    }
}
