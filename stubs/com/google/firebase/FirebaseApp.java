// Stand-in for com.google.firebase.FirebaseApp (Firebase core): keeps the default app and its
// application context, which the other Firebase stand-ins read. The served firebase-common needs
// an options resource holding an app id and an API key to start at all; this one needs neither.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app on the first call; later calls return that same app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process."
                    + " Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    /** The default app, or null before initializeApp. */
    static synchronized FirebaseApp peekDefault() {
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

}
