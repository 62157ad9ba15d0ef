package com.soldetix.android.ui.profile

import com.soldetix.android.ServerTest
import com.soldetix.android.asConsole
import com.soldetix.android.await
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.email.ui.EmailViewModel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's name and email are saved with PUT v2/profile and read back into the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateTest : ServerTest() {

    @Test
    fun nameAndEmailAreSavedAndReloaded() = runBlocking {
        signIn("+4915112340003")
        val users = koin.get<UserFeature>()
        assertEquals(Result.Success, users.saveName("Ada", "Lovelace"))
        assertEquals(Result.Success, users.saveEmail("ada@example.org"))
        val user = users.user.first { it.email.isNotEmpty() }
        assertEquals("Ada", user.firstName)
        assertEquals("Lovelace", user.lastName)
        assertEquals("ada@example.org", user.email)
        assertFalse(user.isEmailVerified)
    }

    @Test
    fun verificationEmailIsResentOnceForTwoQuickTaps() {
        signIn("+4915112340004")
        assertEquals(Result.Success, runBlocking { koin.get<UserFeature>().saveEmail("ada@example.org") })
        val model = koin.get<EmailViewModel>()
        val log = ByteArrayOutputStream()
        log.asConsole {
            val taps = listOf(model.onResendVerificationEmailClick(), model.onResendVerificationEmailClick())
            await("resend not answered") { taps.all { it.isCompleted } }
        }
        assertEquals(log.toString(), 1, Regex("EMAIL to ada@example.org: verify link").findAll(log.toString()).count())
    }
}
