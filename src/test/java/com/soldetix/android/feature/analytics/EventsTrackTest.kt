package com.soldetix.android.feature.analytics

import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Analytics events reach the server's events-track in the next batch, and a sent batch is not sent again. */
@RunWith(RobolectricTestRunner::class)
class EventsTrackTest : ServerTest() {

    @Test
    fun eventIsPostedOnceInTheNextBatch() {
        val log = ByteArrayOutputStream()
        fun posts() = Regex("POST /v2/events-track").findAll(log.toString()).count()
        log.asConsole {
            // Before sign-in: the batch goes out without a user.
            koin.get<AnalyticsFeatureServices>().whatsNewVisited()
            await("no batch posted") { posts() > 0 }
            assertEquals(1, posts())
            // The tracker flushes every 5 s: a batch kept after it was accepted would go out again.
            Thread.sleep(6_000)
            assertEquals(1, posts())
        }
    }
}
