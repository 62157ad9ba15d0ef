package com.soldetix.android.ui.profile

import com.soldetix.android.ServerTest
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4.8: the profile's name and email are saved with PUT v2/profile and read back into the user. */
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
}
