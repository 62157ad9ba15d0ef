// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: a plain Service whose
// callbacks the app overrides; messages arrive only when something calls them (e.g. a test
// delivering a RemoteMessage), as no push service is reachable.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {
    }
}
