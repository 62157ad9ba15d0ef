package com.soldetix.android.ui.profile

import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.sms.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** Job 4.8: the profile's name and email are saved with PUT v2/profile and read back into the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun nameAndEmailAreSavedAndReloaded() = runBlocking {
        signIn("+4915112340003")
        val users = GlobalContext.get().get<UserFeature>()
        assertEquals(Result.Success, users.saveName("Ada", "Lovelace"))
        assertEquals(Result.Success, users.saveEmail("ada@example.org"))
        val user = users.user.first { it.email.isNotEmpty() }
        assertEquals("Ada", user.firstName)
        assertEquals("Lovelace", user.lastName)
        assertEquals("ada@example.org", user.email)
        assertFalse(user.isEmailVerified)
    }
}
