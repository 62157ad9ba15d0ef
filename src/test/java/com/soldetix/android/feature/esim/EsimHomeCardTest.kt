package com.soldetix.android.feature.esim

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.deeplink.api.DeeplinkCommand
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.home.impl.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's travel eSIM card for a user with no packages: no badge, its button opens the settings' eSIM page. */
@RunWith(RobolectricTestRunner::class)
class EsimHomeCardTest : ServerTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun userWithoutPackagesGetsEsimButtonOpeningEsimPage() {
        signIn("+447700900811")
        assertEquals(Result.Success(emptyList<Any>()), runBlocking { koin.get<EsimFeature>().getMyPackages() })
        val app = ApplicationProvider.getApplicationContext<Application>()
        val res = app.resources
        // The first start loads the server's settings (the eSIM page among them); the card takes its link when built.
        ActivityScenario.launch(MainActivity::class.java).use { await { koin.get<LegacySettingsFeature>().esimUrl } }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.await(res.getString(R.string.feature_home_card_title_travel_e_sim))
            compose.onNodeWithText(res.getString(R.string.feature_home_title_stay_connected)).assertExists()
            while (shadowOf(app).nextStartedActivity != null) {}
            compose.onNodeWithText(res.getString(R.string.feature_home_button_get_esim)).performScrollTo().performClick()
            val web = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(".WebViewActivity") == true }
            val page = web?.let { IntentCompat.getParcelableExtra(it, DeeplinkCommand.OpenUrl::class.simpleName, DeeplinkCommand.OpenUrl.Internal::class.java) }
            assertTrue("no eSIM web page: $page", page?.url?.endsWith("/web/esim") == true)
        }
    }
}
