/*
 * Handles Firebase Cloud Messaging for the app. A new token triggers a topic subscription and is
 * handed to the device update task, analytics and Intercom. Each incoming data payload goes to the
 * analytics feature first, is then parsed, and is routed by its event field. Call events wake the
 * call manager. Test requests accept an SMS or call test through the tester API and record it in
 * Settings. Test pings re-register the tester after a random delay. Anything else becomes a
 * notification on the single default channel when it carries a message.
 */
package com.soldetix.android.phone

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.asynctask.UpdateDeviceTask
import com.soldetix.android.dao.Settings
import com.soldetix.android.dao.api.ApiCallback
import com.soldetix.android.feature.analytics.AnalyticsFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.model.Notification
import com.soldetix.android.modules.reward.tester.model.TestMethod
import com.soldetix.android.modules.reward.tester.model.TestRequest
import com.soldetix.android.utils.LinphoneLogger
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Marker written into the event of pushes the analytics feature claims. trackPushReceived skips it
 * and no when branch matches it, so such pushes go straight to showNotificationIfNeeded.
 */
private const val CONST_CLEVERTAP = "clevertap"
private const val CONST_EVENT_CALL = "call"
private const val CONST_EVENT_TEST_REQUEST = "test_request"
private const val CONST_EVENT_TEST_PING = "test_ping"

/**
 * Keys read from a test_request payload: method picks SMS or call, test_id is required, and notify
 * must equal true, ignoring case, to post a testing notification.
 */
private const val CONST_KEY_METHOD = "method"
private const val CONST_KEY_NOTIFY = "notify"
private const val CONST_KEY_TEST_ID = "test_id"

private const val CONST_TRUE = "true"

/**
 * Exclusive upper bound, in milliseconds, of the delay before a tester ping is answered.
 */
private const val RANDOM_DELAY_BOUND_MS = 10000L

class FirebaseMsgService : FirebaseMessagingService() {

    /**
     * Runs on every token refresh, so the topic subscription is requested again and the token
     * reaches the device update task before analytics and Intercom.
     */
    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh: $token")
        FirebaseMessaging.getInstance().subscribeToTopic(NOTIFICATIONS_TOPIC)
        UpdateDeviceTask(this, token).execute()
        // Send token to analytics
        KoinJavaComponent.get<AnalyticsFeature>(AnalyticsFeature::class.java).onFirebaseTokenUpdated(token)
        // Send token to intercom
        KoinJavaComponent.get<IntercomFeature>(IntercomFeature::class.java).updateFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("FirebaseMsgService.onMessageReceived: ${remoteMessage.data}")

        val data = remoteMessage.data

        // Analytics gets the raw payload before parsing, so it also sees messages that
        // Notification.parse rejects. Its return value marks the push as claimed.
        val isFromClevertap = KoinJavaComponent.get<AnalyticsFeature>(AnalyticsFeature::class.java).onPushMessageReceived(data)

        // An unparsable payload ends handling here, with no tracking and no notification.
        val notification = Notification.parse(data) ?: return
        if (isFromClevertap) {
            notification.event = CONST_CLEVERTAP
        }

        trackPushReceived(notification)

        // Event values must match exactly, case included. These three branches return, so they
        // never post the generic notification or reach the debug log below.
        when(notification.event) {
            CONST_EVENT_CALL -> {
                Timber.d("FirebaseMsgService: call event, waking for incoming push")
                KoinJavaComponent.get<CallManagerFeature>(CallManagerFeature::class.java).wakeForIncomingPush()
                return
            }
            CONST_EVENT_TEST_REQUEST -> {
                handleTestRequest(data)
                return
            }
            CONST_EVENT_TEST_PING -> {
                handleTesterPingRequest()
                return
            }
            // Else, show notification if message is present
        }

        showNotificationIfNeeded(notification)
        LinphoneLogger.debugForALlThread("FCM received")

    }


    private fun handleTestRequest(data: Map<String, String>) {
        // A missing method or test_id drops the request silently. A missing notify key gives
        // false, because null.equals with ignoreCase is false for a non-null argument. Any method
        // other than the two TestMethod strings is ignored.
        val method = data[CONST_KEY_METHOD] ?: return
        val testId = data[CONST_KEY_TEST_ID] ?: return
        val needNotify = data[CONST_KEY_NOTIFY].equals(CONST_TRUE, ignoreCase = true)

        when(method) {
            TestMethod.sms.toString() -> acceptSmsTest(testId, needNotify)
            TestMethod.call.toString() -> acceptCallTest(testId, needNotify)
        }
    }

    private fun handleTesterPingRequest() {
        val settings = Settings.getInstance()
        if (!settings.isAuthorized) {
            return
        }

        // Math.random() lies in [0, 1), so the delay is 0 to 9,999 ms; for example, 0.42 gives
        // 4200 ms, which spreads the update calls over time.
        val delay = (Math.random() * RANDOM_DELAY_BOUND_MS).toLong()
        // The phone number and stored push token are read when the delayed task runs, and
        // isAuthorized is checked only before the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            App.get(this).testerApi
                .updateTester(settings.user.phone.msisdn, settings.getString("push.FB_PUSH_TOKEN"))
                .enqueue(ApiCallback())
        }, delay)
    }

    private fun acceptSmsTest(testId: String, needNotify: Boolean) {
        Timber.d("Received request to SMS test (test_id = $testId)")

        // The test is accepted on the server first. Only a success whose response carries an extId
        // starts the SMS Retriever and records extId and the start time; otherwise nothing is
        // stored here.
        App.get(this).testerApi
            .acceptTest(testId)
            .enqueue(object : ApiCallback<TestRequest>() {
                override fun onSuccess(response: TestRequest?) {
                    response?.extId?.let {
                        SmsRetriever.getClient(this@FirebaseMsgService)
                            .startSmsRetriever()

                        Timber.d("Expected message_id: $it")
                        Settings.getInstance()
                            .putString("sms.EXPECTED_MESSAGE_ID", it)
                        Settings.getInstance()
                            .putLong("sms.TEST_START_TIME", System.currentTimeMillis())
                        if (needNotify) {
                            showTestingNotification(
                                getString(R.string.testing_sms_notification_title),
                                getString(R.string.testing_sms_notification_text)
                            )
                        }
                    }
                }
            })
    }

    private fun acceptCallTest(testId: String, needNotify: Boolean) {
        Timber.d("Received request to Call test (test_id = $testId)")

        // Without READ_PHONE_STATE the call test is never accepted on the server, so the request
        // is dropped with no reply.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        App.get(this).testerApi
            .acceptTest(testId)
            .enqueue(object : ApiCallback<TestRequest>() {
                override fun onSuccess(response: TestRequest?) {
                    // extId only gates this block. What gets stored is the test id from the push,
                    // under call.TEST_ID, plus the acceptance time.
                    response?.extId?.let {
                        Settings.getInstance().putString("call.TEST_ID", testId)
                        Settings.getInstance()
                            .putLong("call.TEST_START_TIME", System.currentTimeMillis())
                        if (needNotify) {
                            showTestingNotification(
                                getString(R.string.testing_call_notification_title),
                                getString(R.string.testing_call_notification_text)
                            )
                        }
                    }
                }
            })

    }

    /**
     * Posts under one fixed id, the hash of test_request, so a new SMS or call testing
     * notification replaces the previous one.
     */
    internal fun showTestingNotification(title: String, message: String) {
        ensureNotificationChannel()

        val intent = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_CANCEL_CURRENT discards any existing PendingIntent matching this request code and
        // intent before a new one is made.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // Without POST_NOTIFICATIONS the notification is built but not posted, and the accepted
        // test still stands.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            NotificationManagerCompat.from(this).notify(
                CONST_EVENT_TEST_REQUEST.hashCode(),
                notification
            )
        }
    }

    private fun trackPushReceived(notification: Notification) {
        val event = notification.event
        // Null events and analytics-claimed pushes are not reported as received.
        if (event == null || event == CONST_CLEVERTAP) {
            return
        }
        KoinJavaComponent.get<AnalyticsFeatureCommon>(AnalyticsFeatureCommon::class.java)
            .pushReceived(event)
    }

    private fun showNotificationIfNeeded(notification: Notification) {
        // A push without a message posts nothing, though tracking has already happened.
        val message = notification.message ?: return

        ensureNotificationChannel()

        val intent = Intent(this, MainActivity::class.java)
        // A clickAction becomes the intent's data URI. Intent.filterEquals compares the data, so
        // different URIs yield separate PendingIntents under request code 0.
        if (notification.clickAction != null) {
            intent.data = Uri.parse(notification.clickAction)
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // These notifications stack, so FLAG_UPDATE_CURRENT keeps an earlier one's tap intent valid.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The title falls back to app_name. BigTextStyle lets long messages expand instead of
        // being cut to one line.
        val notif = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(notification.title ?: getString(R.string.app_name))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()


        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The id is notification.hashCode(), so pushes with equal hashes share one slot and
            // the later one replaces the earlier.
            NotificationManagerCompat.from(this).notify(notification.hashCode(), notif)
        }
    }

    /**
     * Called before every post. Creating a channel whose id already exists keeps the user's
     * settings, so the lights and vibration set here apply only when the channel is first created.
     */
    private fun ensureNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.app_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.enableLights(true)
        channel.lightColor = Color.BLUE
        channel.enableVibration(true)
        // The pattern waits 0 ms, vibrates 100 ms, then pauses 300 ms.
        channel.vibrationPattern = longArrayOf(0, VIBRATION_ON_MS, VIBRATION_OFF_MS)

        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    companion object {
        private const val NOTIFICATIONS_TOPIC = "notifications"
        private const val CHANNEL_ID = "default"
        private const val VIBRATION_ON_MS = 100L
        private const val VIBRATION_OFF_MS = 300L
    }
}
