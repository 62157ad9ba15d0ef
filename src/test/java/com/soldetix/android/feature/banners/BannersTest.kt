package com.soldetix.android.feature.banners

import android.os.Looper
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.banners.entity.BannersState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Promo banners from the server (v2/offers) through the app's BannersFeature; a closed banner stays closed. */
@RunWith(RobolectricTestRunner::class)
class BannersTest : ServerTest() {

    private fun BannersFeature.awaitIds(check: (List<String>) -> Boolean): List<String> {
        var ids: List<String> = emptyList()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ids = (state.value as? BannersState.Data)?.data?.list?.map { it.id } ?: emptyList()
            if (check(ids)) return ids
            Thread.sleep(50)
        }
        throw AssertionError("banners: $ids, state ${state.value}")
    }

    @Test
    fun bannersComeFromServerAndClosedOneIsGone() {
        signIn("+447700900515")
        val banners = koin.get<BannersFeature>()
        banners.refresh(skipCache = true)
        banners.awaitIds { "offer-bundles" in it && "offer-topup" in it }
        banners.close("offer-bundles")
        Thread.sleep(500)
        banners.refresh(skipCache = true)
        val ids = banners.awaitIds { "offer-bundles" !in it && "offer-topup" in it }
        assertTrue(ids.toString(), "offer-topup" in ids)
    }
}
