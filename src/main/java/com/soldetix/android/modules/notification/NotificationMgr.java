package com.soldetix.android.modules.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.soldetix.android.R;
import com.soldetix.android.feature.main.ui.MainActivity;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.ui.activity.DialpadActivity;
import com.soldetix.android.utils.Log;

/**
 * NotificationMgr - class implement all logic of work with notifications:
 * <p>
 * 1) building
 * 2) show
 *
 */
public class NotificationMgr {
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Keeps the application context, so this object never holds on to an Activity.
     */
    public NotificationMgr(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posting again with the same id replaces the notification already shown.
     */
    public void notifyCustom(int id, String title, String body, String screen, String data) {
        notificationManager.notify(id, createCustomNotification(title, body, screen, data));
    }

    /**
     * Without an id of its own, the notification takes one from its texts: the same title and
     * body replace the one shown before, different ones stand side by side.
     */
    public void notifyCustom(String title, String body, String screen, String data) {
        notifyCustom(String.valueOf(title).concat(String.valueOf(body)).hashCode(), title, body, screen, data);
    }

    /**
     * Prefers the default notification sound, then the default ringtone. A null result leaves the
     * notification silent.
     */
    private Uri createNotifySound() {
        if (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) != null) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else if (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) != null) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }

        return null;
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    /**
     * Tells of a call from the contact; a tap opens the dialpad with the contact's number filled
     * in. One notification per number: its id comes from the number, so the dialpad can cancel it.
     */
    public void notifyIncomingCall(Contact contact) {
        Phone phone = contact.getPhone();
        String number = phone != null ? phone.getE164() : null;
        String title = contact.getDisplayName() != null ? contact.getDisplayName() : number;
        Notification notification = createCustomNotification(title, context.getString(R.string.notification_incoming_call), null, null);
        if (number != null) {
            Intent intent = new Intent(context, DialpadActivity.class);
            intent.putExtra("contact_phone", number);
            notification.contentIntent = PendingIntent.getActivity(
                    context, number.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        notificationManager.notify(number != null ? number.hashCode() : 0, notification);
    }

    /**
     * Removes the call notification shown for this number by notifyIncomingCall.
     */
    public void cancelNotification(String phone) {
        notificationManager.cancel(phone.hashCode());
    }

    /**
     * Always uses the channel id "default". After the channel exists, calling this again cannot
     * raise its importance or change its lights and vibration. Changing those settings here needs
     * a new channel id.
     */
    private String createChannel(boolean urgent) {
        // create android channel
        String name = context.getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(
                "default",
                name,
                urgent ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(true);
        // Pattern: no delay, vibrate 100 ms, pause 300 ms.
        notificationChannel.setVibrationPattern(new long[]{
                0, 100, 300
        });
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel.getId();
    }


    /**
     * Any exception during setup is logged, and the builder is still built. The result may
     * therefore lack later settings, such as the tap intent.
     */
    public Notification createCustomNotification(String title, String body, String screen, String data) {
        // create notification body
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        try {
            builder.setSmallIcon(R.drawable.ic_launcher);
            // The ticker falls back to the app name for a null or empty title. The content title
            // falls back only for null.
            builder.setTicker(!TextUtils.isEmpty(title) ? title : context.getString(R.string.app_name));
            builder.setContentTitle(title == null ? context.getString(R.string.app_name) : title);
            builder.setContentText(body);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            builder.setSound(createNotifySound());
            builder.setVibrate(new long[]{
                    0, 100, 300
            });
            String channelId = createChannel(false);
            if (channelId != null) {
                builder.setChannelId(channelId);
            }
            // build intent
            Intent intent = createOpenIntent(screen, data);
            // Every notification uses request code 0, so FLAG_UPDATE_CURRENT keeps the
            // PendingIntent of an earlier one still on screen valid. FLAG_IMMUTABLE stops the receiver
            // from changing the intent.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(contentIntent);
        }catch (Exception e) {
            Log.e(e);
        }
        return builder.build();
    }

    private Intent createOpenIntent(String screen, String data) {
        Intent intent = new Intent(context, MainActivity.class);
        // A non-empty data string is parsed as a URI for MainActivity to read. Null or empty data
        // adds no URI.
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // NEW_TASK is needed because the start comes from the application context. CLEAR_TOP
        // brings back an existing MainActivity and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Tells of a native incoming call from another country than the account's; opens the app.
     */
    public void createIncomingAbroadNotification(Phone phone) {
        notifyCustom(context.getString(R.string.notification_incoming_abroad_title, phone.getCountryDisplayName()),
                context.getString(R.string.notification_incoming_abroad_body, phone.getFormatted()), null, null);
    }

}
