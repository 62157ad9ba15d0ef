package com.soldetix.android.feature.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.onboarding.ui.OnboardingActivity
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import com.soldetix.android.feature.user.network.UserApi
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The session ends: logout back to onboarding, a 401 from the server logs out. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
    }
    private val koin get() = GlobalContext.get()

    @After
    fun stop() {
        if (::server.isInitialized) server.stop()
        org.koin.core.context.stopKoin()
    }

    private fun startedActivity() =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.component?.className

    private fun signIn() = runBlocking {
        val phone = "+14155550177"
        val out = System.out
        val sms = ByteArrayOutputStream()
        System.setOut(PrintStream(sms, true))
        try {
            koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.SMS)
        } finally {
            System.setOut(out)
        }
        val code = Regex("code (\\d{4})").find(sms.toString())!!.groupValues[1]
        val token = (koin.get<VerifyWithCodeUseCase>()(phone, code) as VerificationResult.Success).token
        koin.get<LegacyRegistrationFeature>().onRegistrationComplete(token, phone)
    }

    @Test
    fun logoutClearsSessionAndOpensOnboarding() {
        signIn()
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
