package com.soldetix.android.modules.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.feature.analytics.AnalyticsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.model.Notification
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.phone.FirebaseMsgService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push from the server is dispatched by its event: a message shows a notification whose tap opens its click action's screen; a call push shows none. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest : ServerTest() {

    @Test
    fun messagePushShowsNotificationThatOpensItsClickActionAndCallPushShowsNone() {
        signIn("+447700900757")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(FirebaseMsgService::class.java).create().get()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage(bundleOf("event" to "call", "contact_phone" to "+4915112345678")))
        assertEquals(0, shown.allNotifications.size)

        val link = Notification.CLICK_ACTION_ADD_CREDIT // the server sends the bare click action
        service.onMessageReceived(RemoteMessage(bundleOf(
            "event" to "promo", "title" to "Weekend offer", "message" to "20% more credit", "click_action" to link,
        )))
        val posted = shown.allNotifications.single()
        assertEquals("Weekend offer", posted.extras.getString("android.title"))
        assertEquals("20% more credit", posted.extras.getString("android.text"))
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals(link, open.dataString)
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), PaymentActivityNew::class.java.name in started)
    }

    /** A CleverTap campaign push is recognised by the CleverTap SDK, taken by it and shown; the server's own pushes are not. */
    @Test
    fun cleverTapPushIsTakenByCleverTap() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        val analytics = koin.get<AnalyticsFeature>()
        assertTrue(analytics.onPushMessageReceived(mapOf("wzrk_pn" to "true", "nm" to "Campaign", "wzrk_id" to "1_1")))
        await("CleverTap's notification") { shown.allNotifications.any { it.extras.getCharSequence("android.text")?.toString() == "Campaign" } }
        assertFalse(analytics.onPushMessageReceived(mapOf("event" to "promo", "message" to "20% more credit")))
    }
}
