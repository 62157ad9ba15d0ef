package com.soldetix.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * The app as its host starts it: the Application from the manifest, Koin started by it, and the
 * launcher activity, with the server stand-in as the app's API on 127.0.0.1:18080.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
    }

    @After
    fun stopServer() {
        server.stop()
        // Robolectric makes a new Application for each test in the same JVM; Koin's context is
        // global, so it is closed for the next Application to start it again.
        stopKoin()
    }

    @Test
    fun applicationFromManifestStartsKoin() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is AppOnKotlin)
        val settings = GlobalContext.get().get<LegacySettingsFeature>()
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
