package com.soldetix.android.ui.bonus

import com.soldetix.android.ServerTest
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.ui.bonus.domain.PromoBonusType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Referral bonus / promo codes: POST v2/promo through the app's use case, signed in as a user would be. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest : ServerTest() {

    @Before
    fun signedIn() = signIn("+447911123451")

    @Test
    fun validCodeGivesBonusInvalidAndReusedAreRefused() = runBlocking {
        val apply = koin.get<ApplyPromoCodeUseCase>()
        val ok = apply("WELCOME10")
        assertTrue("valid code refused: $ok", ok is Result.Success)
        assertEquals(PromoBonusType.Payment, (ok as Result.Success).result.bonusType)
        assertTrue(apply("NOSUCHCODE") is Result.Error)
        assertTrue("code applied twice", apply("WELCOME10") is Result.Error)
    }
}
