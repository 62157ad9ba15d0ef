/*
 * Keeps the app running in the foreground with a persistent notification. onCreate calls
 * startForeground at once; on Android O and later it first creates a silent notification channel
 * for it. onStartCommand returns START_STICKY, so the system recreates the service after killing
 * it. Binding is refused by returning null.
 */
package com.soldetix.android.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.soldetix.android.utils.Log;

import timber.log.Timber;

public class CallService extends Service {

	/**
	 * Clock time modulo 10000, so 0 to 9999, e.g. 1234567 ms gives 4567; only the pre-O branch
	 * uses it.
	 */
	private final int serviceID = (int) (System.currentTimeMillis() % 10000);
	private static final String CHANNEL_ID = "call_service";

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("onCreate");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startMyOwnForeground();
		} else {
			// Before O there are no channels, so a bare Notification is passed.
			startForeground(serviceID, new Notification());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startMyOwnForeground() {
		// IMPORTANCE_NONE makes the channel silent, with no sound or visual interruption.
		NotificationChannel chan = new NotificationChannel(CHANNEL_ID, "Yolla", NotificationManager.IMPORTANCE_NONE);
		chan.setLightColor(Color.BLUE);
		chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.createNotificationChannel(chan);

			// The notification must use CHANNEL_ID, or it targets a channel that was never created.
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
			Notification notification = notificationBuilder.setOngoing(true)
					.setContentTitle("App is running in background")
					.setPriority(NotificationManager.IMPORTANCE_MIN)
					.setCategory(Notification.CATEGORY_SERVICE)
					.build();

			try {
				// Uses the fixed id 2 rather than serviceID; an exception from startForeground is
				// logged instead of ending onCreate.
				startForeground(2, notification);
			} catch (Exception e) {
				Timber.e(e);
			}
		}

	}

	@Override
	public void onDestroy() {
		Log.d("onDestroy");
		super.onDestroy();
	}

}
