package com.soldetix.android.feature.analytics

import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerAttributionManager
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The install source (attribution) reaches v2/install_source once the user is signed in, and only once. */
@RunWith(RobolectricTestRunner::class)
class InstallSourceTest : ServerTest() {

    @Test
    fun installSourceIsSentOnceSignedIn() {
        val log = ByteArrayOutputStream()
        fun puts() = Regex("PUT /v2/install_source").findAll(log.toString()).count()
        val attribution = mapOf<String, Any>("af_status" to "Non-organic", "media_source" to "partner_ads", "campaign" to "spring")
        log.asConsole {
            // Attribution that arrives before sign-in is kept and sent once the user is signed in.
            koin.get<AppsflyerAttributionManager>().onAttributesReceived(attribution)
            Thread.sleep(500)
            assertEquals(0, puts())
            signIn("+447700900623")
            await("install source not sent") { puts() > 0 }
            assertEquals(1, puts())
            // The same attribution again is not sent twice.
            val again = koin.get<AppsflyerAttributionManager>().updateAppsflyerInstallSource(attribution)
            await("second update not done") { again.isCompleted }
            assertEquals(1, puts())
        }
    }
}
