// Stand-in for io.intercom.android.sdk.push.IntercomPushClient: tells Intercom's pushes apart
// (their data names the receiver "intercom_sdk") and keeps the push token it is given.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {

    private static volatile String pushToken;

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && "intercom_sdk".equals(message.get("receiver"));
    }

    public void sendTokenToIntercom(Application application, String token) {
        pushToken = token;
    }
}
