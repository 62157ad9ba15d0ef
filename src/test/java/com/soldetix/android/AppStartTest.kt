package com.soldetix.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app as its host starts it: the Application from the manifest, Koin started by it, and the
 * launcher activity, with the server stand-in as the app's API on 127.0.0.1:18080.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerTest() {

    @Test
    fun applicationFromManifestStartsKoin() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is AppOnKotlin)
        val settings = koin.get<LegacySettingsFeature>()
        // A fresh install has no session.
        assertFalse(settings.isAuthorized)
    }

    @Test
    fun launcherOpensOnboardingWhenNotAuthorized() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("MainActivity started nothing", started)
        assertEquals(OnboardingActivity::class.java.name, started.component?.className)
        assertTrue(activity.isFinishing)
    }
}
