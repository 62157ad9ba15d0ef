package com.soldetix.android.feature.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkParser
import com.soldetix.android.feature.deeplink.api.DeeplinkResult
import com.soldetix.android.feature.deeplink.api.MainDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deep links through the handler and parser the app's Koin builds. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkHandlerTest : ServerTest() {

    // The app's own link base, read from the handler (it keeps it private).
    private val base: String = DeeplinkHandlerImpl::class.java.getDeclaredField("DEEPLINK_BASE")
        .apply { isAccessible = true }.get(null) as String

    private fun startedActivities(): List<String> {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val names = mutableListOf<String>()
        var i: Intent? = app.nextStartedActivity
        while (i != null) {
            names += i.component?.className.orEmpty(); i = app.nextStartedActivity
        }
        return names
    }

    @Test
    fun contactsLinkNavigatesMainToContactsTab() {
        val handler = koin.get<DeeplinkHandler>()
        assertEquals(
            DeeplinkResult.MainNavigation(MainDestination.CONTACTS),
            handler.handleLink("  $base?click_action=contacts ")
        )
    }

    @Test
    fun webLinkOpensWebViewActivity() {
        val handler = koin.get<DeeplinkHandler>()
        assertEquals(DeeplinkResult.Consumed, handler.handleLink("https://example.org/page?a=1"))
        // WebViewActivity is internal to the app module; named through its package.
        val started = startedActivities()
        assertTrue(started.toString(), "${DeeplinkHandlerImpl::class.java.`package`!!.name}.webview.WebViewActivity" in started)
    }

    @Test
    fun shareInviteAppLinkOnColdStartOpensTheChooserOnce() {
        signIn("+447700900634")
        val refLink = runBlocking { koin.get<UserFeature>().forceRefresh(); koin.get<UserFeature>().user.first().refLink }
        // MainActivity created with the link (a cold start): it handles the link while being created.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://my.app.example/link?click_action=share-invite"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val choosers = generateSequence { app.nextStartedActivity }.filter { it.action == Intent.ACTION_CHOOSER }.toList()
        assertEquals(1, choosers.size)
        @Suppress("DEPRECATION")
        val text = choosers[0].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, refLink.startsWith("http://127.0.0.1:18080/r/") && text.endsWith(" $refLink"))
    }

    @Test
    fun unknownOrForeignLinksAreIgnored() {
        val handler = koin.get<DeeplinkHandler>()
        val parser = koin.get<DeeplinkParser>()
        assertEquals(DeeplinkResult.Ignored, handler.handleLink("$base?click_action=no-such-action"))
        assertEquals(DeeplinkResult.Ignored, handler.handleLink("not a link"))
        assertNull(parser.parse("other://link?click_action=contacts"))
    }
}
