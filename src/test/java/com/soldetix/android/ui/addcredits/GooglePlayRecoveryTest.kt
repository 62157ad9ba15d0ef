@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.soldetix.android.ui.addcredits

import com.soldetix.android.ServerTest
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.ui.addcredits.domain.usecase.RecoverGpbPurchasesUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Google Play recovery at start: with no purchase made the store has nothing to recover, and the balance stays. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayRecoveryTest : ServerTest() {

    @Before
    fun signedIn() = signIn("+447911123455")

    @Test
    fun recoveryWithoutPurchasesEndsAndCreditsNothing() = runBlocking {
        val api = App.getApi(ApplicationProvider.getApplicationContext())
        val before = api.user.balance
        withTimeout(10_000) { koin.get<RecoverGpbPurchasesUseCase>().invoke() }
        assertEquals(before, api.user.balance, 0.0)
    }
}
