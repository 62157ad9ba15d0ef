package com.soldetix.android.ui.bonus

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.ui.bonus.domain.PromoBonusType
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** Referral bonus / promo codes: POST v2/promo through the app's use case, signed in as a user would be. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(StubServer.DEFAULT_PORT)
        ApplicationProvider.getApplicationContext<Application>()
        signIn("+447911123451")
    }

    @After
    fun stop() {
        server.stop()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun validCodeGivesBonusInvalidAndReusedAreRefused() = runBlocking {
        val apply = GlobalContext.get().get<ApplyPromoCodeUseCase>()
        val ok = apply("WELCOME10")
        assertTrue("valid code refused: $ok", ok is Result.Success)
        assertEquals(PromoBonusType.Payment, (ok as Result.Success).result.bonusType)
        assertTrue(apply("NOSUCHCODE") is Result.Error)
        assertTrue("code applied twice", apply("WELCOME10") is Result.Error)
    }
}
