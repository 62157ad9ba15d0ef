@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.soldetix.android.ui.addcredits

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.App
import com.soldetix.android.ui.addcredits.domain.usecase.RecoverGpbPurchasesUseCase
import com.soldetix.android.ui.bonus.signIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** Google Play recovery at start: with no purchase made the store has nothing to recover, and the balance stays. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayRecoveryTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
        ApplicationProvider.getApplicationContext<Application>()
        signIn("+447911123455")
    }

    @After
    fun stop() {
        server.stop()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun recoveryWithoutPurchasesEndsAndCreditsNothing() = runBlocking {
        val api = App.getApi(ApplicationProvider.getApplicationContext())
        val before = api.user.balance
        withTimeout(10_000) { GlobalContext.get().get<RecoverGpbPurchasesUseCase>().invoke() }
        assertEquals(before, api.user.balance, 0.0)
    }
}
