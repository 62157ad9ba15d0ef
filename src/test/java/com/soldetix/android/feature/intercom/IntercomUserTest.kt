package com.soldetix.android.feature.intercom

import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.intercom.data.IntercomLocalStorage
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user is registered with the support chat once the profile loads, and logged out of it at logout. */
@RunWith(RobolectricTestRunner::class)
class IntercomUserTest : ServerTest() {

    @Test
    fun signedInUserIsRegisteredAndLogoutResetsIt() {
        val storage = koin.get<IntercomLocalStorage>()
        signIn("+447700900644")
        runBlocking { koin.get<UserFeature>().forceRefresh() }
        await("registered with the support chat") { storage.getIsRegistered() }

        koin.get<LegacyNavigationFeature>().logout()
        await("support chat user reset") { !storage.getIsRegistered() }
    }
}
