package com.soldetix.android.feature.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.onboarding.impl.R
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity
import com.soldetix.android.feature.registration.ui.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding: four slides swiped through, Continue opens registration and drops onboarding. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : ServerTest() {

    @get:Rule
    val compose = createAndroidComposeRule<OnboardingActivity>()

    @Test
    fun fourSlidesThenContinueOpensRegistration() {
        val res = compose.activity.resources
        compose.onNodeWithText(res.getString(R.string.feature_onboarding_slide4_title)).assertDoesNotExist()
        repeat(3) { compose.onRoot().performTouchInput { swipeLeft() }; compose.waitForIdle() }
        compose.onNodeWithText(res.getString(R.string.feature_onboarding_slide4_title)).assertExists()

        compose.onNodeWithText(res.getString(R.string.feature_onboarding_button_continue)).performClick()
        compose.waitForIdle()
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, started.component?.className)
        assertTrue(compose.activity.isFinishing)
    }
}
