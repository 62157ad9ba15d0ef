package com.soldetix.android.feature.banners

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.feature.banners.entity.BannersState
import com.soldetix.android.feature.main.ui.MainActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Promo banners from the server (v2/offers) through the app's BannersFeature; a closed banner stays closed; the Home and
 * Bonus tabs show their location's banners, each reporting the view of the banner it shows and loading its image.
 */
@RunWith(RobolectricTestRunner::class)
class BannersTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun BannersFeature.awaitIds(check: (List<String>) -> Boolean): List<String> =
        await { ((state.value as? BannersState.Data)?.data?.list?.map { it.id } ?: emptyList()).takeIf(check) }

    /** The banner's image is in the memory cache of the image loader the banners draw with: loaded, no longer the shimmer. */
    private fun imageLoaded(id: String) = Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache
        ?.keys.orEmpty().any { it.key == "http://127.0.0.1:18080/img/$id.png" }

    @Test
    fun bannersComeFromServerAndClosedOneIsGone() {
        signIn("+447700900515")
        val banners = koin.get<BannersFeature>()
        banners.refresh(skipCache = true)
        banners.awaitIds { "offer-bundles" in it && "offer-topup" in it }
        val log = ByteArrayOutputStream()
        log.asConsole {
            banners.close("offer-bundles")
            // A refresh cancels a close still on its way: the stand-in logs the request once it has it.
            await("close not sent") { "POST /v2/offers/offer-bundles/close" in log.toString() }
        }
        banners.refresh(skipCache = true)
        val ids = banners.awaitIds { "offer-bundles" !in it && "offer-topup" in it }
        assertTrue(ids.toString(), "offer-topup" in ids)
    }

    @Test
    fun homeAndBonusTabsShowTheirBannersAndReportTheViewOfTheOneShown() {
        signIn("+447700900516")
        val log = ByteArrayOutputStream() // the stand-in's console
        log.asConsole {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitUntil(30_000) { "POST /v2/offers/offer-bundles/view" in log.toString() }
                compose.waitUntil(30_000) { imageLoaded("offer-bundles") }
                compose.onNodeWithTag("main_tab_bonus").performClick()
                compose.waitUntil(30_000) { "POST /v2/offers/offer-invite/view" in log.toString() }
                compose.waitUntil(30_000) { imageLoaded("offer-invite") }
            }
        }
    }
}
