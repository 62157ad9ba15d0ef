package com.soldetix.android.feature.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity
import com.soldetix.android.feature.user.network.UserApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The session ends: logout back to onboarding, a 401 from the server logs out. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest : ServerTest() {

    private fun startedActivity() =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.component?.className

    @Test
    fun logoutClearsSessionAndOpensOnboarding() {
        signIn("+14155550177")
        val settings = koin.get<LegacySettingsFeature>()
        assertTrue(settings.isAuthorized)

        koin.get<LegacyNavigationFeature>().logout()
        assertFalse(settings.isAuthorized)
        assertEquals(OnboardingActivity::class.java.name, startedActivity())
    }

    @Test
    fun unauthorizedFromServerLogsOut() = runBlocking {
        // The main screen's view model (internal to the app) registers the 401 handler when made.
        koin.get<Any>(Class.forName("com.soldetix.android.feature.main.ui.MainViewModel").kotlin)
        // No session: the server answers 401 to the profile request.
        runCatching { koin.get<UserApi>().getUser() }
        assertEquals(OnboardingActivity::class.java.name, startedActivity())
    }
}
