package com.soldetix.android.feature.analytics

import com.soldetix.android.ServerTest
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerAttributionManager
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5.4: the install source (attribution) reaches v2/install_source once the user is signed in, and only once. */
@RunWith(RobolectricTestRunner::class)
class InstallSourceTest : ServerTest() {

    @Test
    fun installSourceIsSentOnceSignedIn() {
        val log = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(log, true))
        fun puts() = Regex("PUT /v2/install_source").findAll(log.toString()).count()
        val attribution = mapOf<String, Any>("af_status" to "Non-organic", "media_source" to "partner_ads", "campaign" to "spring")
        try {
            // Attribution that arrives before sign-in is kept and sent once the user is signed in.
            koin.get<AppsflyerAttributionManager>().onAttributesReceived(attribution)
            Thread.sleep(500)
            assertEquals(0, puts())
            signIn("+447700900623")
            var waited = 0
            while (puts() == 0 && waited < 5_000) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); waited += 100 }
            assertEquals(1, puts())
            // The same attribution again is not sent twice.
            val again = koin.get<AppsflyerAttributionManager>().updateAppsflyerInstallSource(attribution)
            while (!again.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            assertEquals(1, puts())
        } finally {
            System.setOut(console)
        }
    }
}
