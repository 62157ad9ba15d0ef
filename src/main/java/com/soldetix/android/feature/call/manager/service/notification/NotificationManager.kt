/*
 * Produces the Notification objects a call service posts while a call is being prepared, dialed,
 * in progress or ringing, along with the PendingIntents behind their taps and buttons. Every
 * public getter first registers both channels. It then starts from createBaseNotificationBuilder
 * and adds a title, a style and intents on top. Taps lead to CallActivity through
 * createActivityPendingIntent, while hang-up and decline send CallService's end-call intent. The
 * class holds no mutable state. The only shared values are the constructor context and the
 * companion's ids and request codes, which keep each PendingIntent distinct.
 */
package com.soldetix.android.feature.call.manager.service.notification

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager as AndroidNotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import com.soldetix.android.feature.call.manager.impl.R
import com.soldetix.android.feature.call.manager.service.CallService
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity

/**
 * Builds the call foreground-service notifications.
 *
 * Two distinct channels exist:
 *  - High-importance channel for incoming calls (vibration, bypasses Do Not Disturb).
 *  - Low-importance channel for ongoing calls (no vibration).
 *
 * Ongoing notifications use `NotificationCompat.CallStyle` when the caller asks for it;
 * otherwise a plain ongoing notification with a "Hang up" action is built.
 */
class NotificationManager(private val context: Context) {

    /**
     * Creating a channel under an existing id can be repeated, but behaviour such as vibration and
     * Do Not Disturb bypass is fixed when the channel is first created, and importance cannot be
     * raised afterwards. Changing those settings here therefore needs a new channel id.
     */
    fun createNotificationChannels() {
        // A null system service makes this a silent no-op, and no channel is created.
        val notificationManager = context.getSystemService(AndroidNotificationManager::class.java)
            ?: return

        // High-importance channel for incoming calls
        val incomingCallChannel = NotificationChannel(
            INCOMING_CALL_CHANNEL_ID,
            INCOMING_CALL_CHANNEL_NAME,
            AndroidNotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableVibration(true)
            setBypassDnd(true)
        }

        val ongoingCallChannel = NotificationChannel(
            ONGOING_CALL_CHANNEL_ID,
            ONGOING_CALL_CHANNEL_NAME,
            AndroidNotificationManager.IMPORTANCE_LOW
        ).apply {
            enableVibration(false)
        }

        notificationManager.createNotificationChannel(incomingCallChannel)
        notificationManager.createNotificationChannel(ongoingCallChannel)
    }

    /**
     * Removes the channel under LEGACY_CHANNEL_ID and every id in leftoverIncomingCallChannelIds.
     * This class never creates any of them, so these calls only clear channels already on the
     * device under those ids.
     */
    fun deleteLegacyNotificationChannel() {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.deleteNotificationChannel(LEGACY_CHANNEL_ID)
        // Drop older incoming-call channel revisions.
        leftoverIncomingCallChannelIds.forEach { id ->
            notificationManager.deleteNotificationChannel(id)
        }
    }

    /**
     * Minimal notification with only the preparing title: no person, style or content intent. It
     * is silent so it makes no sound on the ongoing channel.
     */
    fun getPreparingNotification(
        serviceContext: Context,
        smallIconResId: Int
    ): Notification {
        // Channels are registered before building because, on Android 8.0 and later, a
        // notification posted to an unregistered channel id is not shown.
        createNotificationChannels()

        return createBaseNotificationBuilder(serviceContext, smallIconResId)
            .setContentTitle(context.getString(R.string.call_feature_notification_preparing_title))
            .setSilent(true)
            .build()
    }

    fun getDialingNotification(
        serviceContext: Context,
        phoneNumber: String,
        displayName: String,
        isA2aCall: Boolean,
        dialingStartTime: Long,
        smallIconResId: Int,
        useCallStyle: Boolean
    ): Notification {
        createNotificationChannels()

        val contentTitle = context.getString(R.string.call_feature_notification_dialing_title)
        // useCallStyle picks the branch. Only the CallStyle branch uses dialingStartTime, so the
        // plain notification shows no timer.
        return if (useCallStyle) {
            createOngoingCallStyleNotification(
                serviceContext = serviceContext,
                contentTitle = contentTitle,
                phoneNumber = phoneNumber,
                callerName = displayName,
                isA2aCall = isA2aCall,
                startTime = dialingStartTime,
                smallIconResId = smallIconResId
            )
        } else {
            createPlainOngoingNotification(
                serviceContext = serviceContext,
                contentTitle = contentTitle,
                phoneNumber = phoneNumber,
                callerName = displayName,
                isA2aCall = isA2aCall,
                smallIconResId = smallIconResId
            )
        }
    }

    /**
     * Same shape as getDialingNotification and differs only in its title. callStartTime drives the
     * chronometer when useCallStyle is true and is ignored otherwise.
     */
    fun getOngoingCallNotification(
        serviceContext: Context,
        phoneNumber: String,
        displayName: String,
        isA2aCall: Boolean,
        callStartTime: Long,
        smallIconResId: Int,
        useCallStyle: Boolean
    ): Notification {
        createNotificationChannels()

        val contentTitle = context.getString(R.string.call_feature_notification_call_in_progress_title)
        return if (useCallStyle) {
            createOngoingCallStyleNotification(
                serviceContext = serviceContext,
                contentTitle = contentTitle,
                phoneNumber = phoneNumber,
                callerName = displayName,
                isA2aCall = isA2aCall,
                startTime = callStartTime,
                smallIconResId = smallIconResId
            )
        } else {
            createPlainOngoingNotification(
                serviceContext = serviceContext,
                contentTitle = contentTitle,
                phoneNumber = phoneNumber,
                callerName = displayName,
                isA2aCall = isA2aCall,
                smallIconResId = smallIconResId
            )
        }
    }

    /**
     * Ringing notification on the high-importance channel, with Answer and Decline buttons
     * supplied by CallStyle. useFullScreenIntent decides both whether the system may launch the
     * call screen on its own and what tapping the body does.
     */
    fun getIncomingCallNotification(
        serviceContext: Context,
        phoneNumber: String,
        isA2aCall: Boolean,
        smallIconResId: Int,
        useFullScreenIntent: Boolean
    ): Notification {
        createNotificationChannels()

        // The full-screen and accept intents both target CallActivity and differ only in extras,
        // which Android ignores when matching PendingIntents. Separate request codes (1113 and
        // 1114) keep them apart. With a single code, FLAG_UPDATE_CURRENT would let the second
        // overwrite the first one's extras, and the full-screen launch would answer the call.
        val fullScreenIntent = createIncomingCallActivityPendingIntent(
            context = serviceContext,
            requestCode = FULL_SCREEN_REQUEST_CODE,
            phoneNumber = phoneNumber,
            isA2aCall = isA2aCall,
            acceptOnLaunch = false,
            fromLockScreen = true
        )
        // fromLockScreen follows useFullScreenIntent here, while the full-screen intent always
        // passes true.
        val acceptCallPendingIntent = createIncomingCallActivityPendingIntent(
            context = serviceContext,
            requestCode = ACCEPT_CALL_REQUEST_CODE,
            phoneNumber = phoneNumber,
            isA2aCall = isA2aCall,
            acceptOnLaunch = true,
            fromLockScreen = useFullScreenIntent
        )
        // Decline sends CallService's end-call intent, using the same request code 1112 and the
        // same intent builder as createEndCallPendingIntent.
        val endCallPendingIntent = PendingIntent.getService(
            serviceContext,
            END_CALL_REQUEST_CODE,
            CallService.getEndCallIntent(serviceContext),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Example: with useFullScreenIntent false, tapping the body opens CallActivity with
        // acceptOnLaunch true, so the tap answers the call. With true, the tap opens the ringing
        // screen without answering.
        val contentIntent = if (useFullScreenIntent) fullScreenIntent else acceptCallPendingIntent

        val caller = createCallerPerson(phoneNumber)
        // PRIORITY_MAX matters on devices below Android 8.0, where priority takes the place of
        // channel importance. FOREGROUND_SERVICE_IMMEDIATE stops Android 12 and later from
        // delaying display of a foreground-service notification.
        val builder = createBaseNotificationBuilder(
            serviceContext = serviceContext,
            smallIconResId = smallIconResId,
            channelId = INCOMING_CALL_CHANNEL_ID
        )
            .setContentTitle(
                context.getString(
                    R.string.call_feature_notification_incoming_call_title,
                    phoneNumber
                )
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setForegroundServiceBehavior(
                NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE
            )
            .setContentIntent(contentIntent)
            .addPerson(caller)
            .setStyle(
                NotificationCompat.CallStyle.forIncomingCall(
                    caller,
                    endCallPendingIntent,
                    acceptCallPendingIntent
                )
            )

        // This is set only when useFullScreenIntent is. The flag also chooses the content intent
        // above, and true marks the intent high priority.
        if (useFullScreenIntent) {
            builder.setFullScreenIntent(fullScreenIntent, true)
        }

        return builder.build()
    }

    /**
     * An empty number gives the name "Unknown" and no URI. Otherwise the number becomes both the
     * name and a tel: URI; for example, "555" yields tel:555.
     */
    private fun createCallerPerson(phoneNumber: String): Person {
        val callerName = phoneNumber.ifEmpty { "Unknown" }
        return Person.Builder()
            .setName(callerName)
            .setImportant(true)
            .apply {
                if (phoneNumber.isNotEmpty()) {
                    setUri("tel:$phoneNumber")
                }
            }
            .build()
    }

    /**
     * setWhen together with setUsesChronometer makes the system show a running timer counted from
     * startTime, so startTime must be in wall-clock milliseconds, as from
     * System.currentTimeMillis. The Person falls back to "Unknown" on an empty name, whereas the
     * plain notification falls back to the phone number.
     */
    private fun createOngoingCallStyleNotification(
        serviceContext: Context,
        contentTitle: String,
        phoneNumber: String,
        callerName: String,
        isA2aCall: Boolean,
        startTime: Long,
        smallIconResId: Int
    ): Notification {
        return createBaseNotificationBuilder(serviceContext, smallIconResId)
            .setContentTitle(contentTitle)
            .setWhen(startTime)
            .setUsesChronometer(true)
            .setSilent(true)
            .setContentIntent(createCallActivityPendingIntent(phoneNumber, isA2aCall))
            .setStyle(
                NotificationCompat.CallStyle.forOngoingCall(
                    Person.Builder()
                        .setName(callerName.ifEmpty { "Unknown" })
                        .build(),
                    createEndCallPendingIntent(serviceContext)
                )
            )
            .build()
    }

    /** Plain ongoing notification with a "Hang up" action button. */
    private fun createPlainOngoingNotification(
        serviceContext: Context,
        contentTitle: String,
        phoneNumber: String,
        callerName: String,
        isA2aCall: Boolean,
        smallIconResId: Int
    ): Notification {
        // Example: callerName "" with phoneNumber "555" shows "555" as the content text. If both
        // are empty, the content text is empty.
        val displayName = callerName.ifEmpty { phoneNumber }
        val hangUpAction = NotificationCompat.Action.Builder(
            R.drawable.ic_call_notification_hang_up,
            context.getString(R.string.call_feature_notification_hang_up),
            createEndCallPendingIntent(serviceContext)
        ).build()

        return createBaseNotificationBuilder(serviceContext, smallIconResId)
            .setContentTitle(contentTitle)
            .setContentText(displayName)
            .setSilent(true)
            .setContentIntent(createCallActivityPendingIntent(phoneNumber, isA2aCall))
            .addAction(hangUpAction)
            .build()
    }

    /**
     * Shared base for every notification here. It is ongoing and not auto-cancelled, so it stays
     * until the service removes it, and it is public, so full content shows on the lock screen.
     * Only the incoming notification overrides the default ongoing channel.
     */
    private fun createBaseNotificationBuilder(
        serviceContext: Context,
        smallIconResId: Int,
        channelId: String = ONGOING_CALL_CHANNEL_ID
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(serviceContext, channelId)
            .setSmallIcon(smallIconResId)
            .setOngoing(true)
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }

    /**
     * The context parameter shadows the class field, so both the activity intent and the
     * PendingIntent are built from the caller's service context.
     */
    private fun createIncomingCallActivityPendingIntent(
        context: Context,
        requestCode: Int,
        phoneNumber: String,
        isA2aCall: Boolean,
        acceptOnLaunch: Boolean,
        fromLockScreen: Boolean
    ): PendingIntent {
        val intent = CallActivity.getIntent(
            context,
            phoneNumber,
            isA2aCall,
            acceptOnLaunch,
            fromLockScreen
        ).apply {
            // NEW_TASK is required to start an activity from a non-activity context. Combined with
            // CLEAR_TASK, it clears any existing task of CallActivity first, so the ringing screen
            // starts fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("fromNotification", true)
        }

        return createActivityPendingIntent(context, requestCode, intent)
    }

    /**
     * Unlike the incoming variant, this builds from the class's own context and omits CLEAR_TASK.
     * CLEAR_TOP therefore only removes activities above an existing CallActivity in its task
     * instead of clearing the whole task.
     */
    private fun createCallActivityPendingIntent(
        phoneNumber: String,
        isA2aCall: Boolean
    ): PendingIntent {
        val intent = CallActivity.getIntent(
            context,
            phoneNumber,
            isA2aCall,
            false,
            false
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("fromNotification", true)
        }

        // Request code NOTIFICATION_ID (1111) is shared by the dialing and ongoing content
        // intents. When the phase changes, FLAG_UPDATE_CURRENT refreshes the extras of that same
        // PendingIntent.
        return createActivityPendingIntent(
            context = context,
            requestCode = NOTIFICATION_ID,
            intent = intent
        )
    }

    private fun createActivityPendingIntent(
        context: Context,
        requestCode: Int,
        intent: Intent
    ): PendingIntent {
        // Android 12 and later reject a PendingIntent without a mutability flag, hence
        // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT replaces the extras of a matching existing
        // PendingIntent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val options = createBackgroundActivityStartOptions()
        // The options bundle is attached only on Android 14 and later; earlier versions use the
        // four-argument call.
        return if (options != null) {
            PendingIntent.getActivity(context, requestCode, intent, flags, options.toBundle())
        } else {
            PendingIntent.getActivity(context, requestCode, intent, flags)
        }
    }

    private fun createBackgroundActivityStartOptions(): ActivityOptions? {
        // UPSIDE_DOWN_CAKE is API 34. Returning null tells createActivityPendingIntent to omit
        // options. On newer versions, the app, as creator of the PendingIntent, opts in to letting
        // its activity start from the background when the intent is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return null
        return ActivityOptions.makeBasic().apply {
            @Suppress("DEPRECATION")
            setPendingIntentCreatorBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            )
        }
    }

    /**
     * Used by both the CallStyle hang-up button and the plain Hang up action.
     */
    private fun createEndCallPendingIntent(serviceContext: Context): PendingIntent {
        return PendingIntent.getService(
            serviceContext,
            END_CALL_REQUEST_CODE,
            CallService.getEndCallIntent(serviceContext),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /** Id of the call notification; also the request code of the call screen content intent. */
        const val NOTIFICATION_ID = 1111

        /**
         * Request codes 1111 to 1114 are all distinct, so each kind of PendingIntent keeps its own
         * slot even where the intents match.
         */
        private const val ACCEPT_CALL_REQUEST_CODE = 1114
        private const val END_CALL_REQUEST_CODE = 1112
        private const val FULL_SCREEN_REQUEST_CODE = 1113

        /**
         * Channel names appear to users in system notification settings. The ids must stay
         * unchanged, or a new channel is created and the existing one keeps its user settings
         * separately.
         */
        private const val INCOMING_CALL_CHANNEL_ID = "yolla_incoming_call_channel"
        private const val INCOMING_CALL_CHANNEL_NAME = "Yolla Incoming Calls"

        private const val ONGOING_CALL_CHANNEL_ID = "yolla_ongoing_call_channel"
        private const val ONGOING_CALL_CHANNEL_NAME = "Yolla Active Call"

        private const val LEGACY_CHANNEL_ID = "yolla_call_channel"

        /**
         * Each id is passed in turn to deleteNotificationChannel; none of them is ever created
         * here.
         */
        private val leftoverIncomingCallChannelIds = listOf(
            "yolla_incoming_call_channel_v2",
            "yolla_incoming_call_channel_v3",
            "yolla_incoming_call_channel_v4"
        )
    }
}
