/*
 * Receives Firebase Cloud Messaging callbacks, where incoming messages and send errors are only
 * logged and a new registration token is passed on. On each token refresh the app subscribes to
 * the notifications topic, starts an UpdateDeviceTask with this service as its context, and hands
 * the token to the analytics and Intercom features obtained from Koin.
 */
package com.soldetix.android.modules.notification;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soldetix.android.asynctask.UpdateDeviceTask;
import com.soldetix.android.feature.analytics.AnalyticsFeature;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.utils.Log;

import io.intercom.android.sdk.push.IntercomPushClient;

import org.koin.java.KoinJavaComponent;

public class FirebaseRegisterService extends FirebaseMessagingService {

	private final IntercomPushClient intercomPushClient = new IntercomPushClient();

	private static final String NOTIFICATIONS_TOPIC = "notifications";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d("onMessageReceived " + remoteMessage.getData());
	}
	@Override
	public void onSendError(String msgId, Exception exception) {
		Log.e("onSendError " + msgId);
	}

	@Override
	public void onNewToken(String token) {
		Log.d("onTokenRefresh: " + token);
		FirebaseMessaging.getInstance().subscribeToTopic(NOTIFICATIONS_TOPIC);
		new UpdateDeviceTask(this, token).execute();
		// Koin resolves both features at call time, so they must already be registered in the Koin
		// container when Firebase delivers a token.
		KoinJavaComponent.<AnalyticsFeature>get(AnalyticsFeature.class).onFirebaseTokenUpdated(token);
		KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).updateFirebaseToken(token);
	}

	@Override
	public void onMessageSent(String msgId) {
	}

}
