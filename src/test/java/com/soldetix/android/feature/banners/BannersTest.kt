package com.soldetix.android.feature.banners

import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.banners.entity.BannersState
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Promo banners from the server (v2/offers) through the app's BannersFeature; a closed banner stays closed. */
@RunWith(RobolectricTestRunner::class)
class BannersTest : ServerTest() {

    private fun BannersFeature.awaitIds(check: (List<String>) -> Boolean): List<String> =
        await { ((state.value as? BannersState.Data)?.data?.list?.map { it.id } ?: emptyList()).takeIf(check) }

    @Test
    fun bannersComeFromServerAndClosedOneIsGone() {
        signIn("+447700900515")
        val banners = koin.get<BannersFeature>()
        banners.refresh(skipCache = true)
        banners.awaitIds { "offer-bundles" in it && "offer-topup" in it }
        val log = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(log, true))
        try {
            banners.close("offer-bundles")
            // A refresh cancels a close still on its way: the stand-in logs the request once it has it.
            await("close not sent") { "POST /v2/offers/offer-bundles/close" in log.toString() }
        } finally {
            System.setOut(console)
        }
        banners.refresh(skipCache = true)
        val ids = banners.awaitIds { "offer-bundles" !in it && "offer-topup" in it }
        assertTrue(ids.toString(), "offer-topup" in ids)
    }
}
