package com.soldetix.android.feature.deeplink

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkParser
import com.soldetix.android.feature.deeplink.api.DeeplinkResult
import com.soldetix.android.feature.deeplink.api.MainDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
    fun unknownOrForeignLinksAreIgnored() {
        val handler = koin.get<DeeplinkHandler>()
        val parser = koin.get<DeeplinkParser>()
        assertEquals(DeeplinkResult.Ignored, handler.handleLink("$base?click_action=no-such-action"))
        assertEquals(DeeplinkResult.Ignored, handler.handleLink("not a link"))
        assertNull(parser.parse("other://link?click_action=contacts"))
    }
}
