// Stand-in helper shared by the Firebase stand-ins (messaging, analytics, installations):
// small local ids and the default app's context. Not a Firebase class.
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class FirebaseStandIns {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PREFS = "firebase_stand_ins";

    private FirebaseStandIns() {
    }

    /** The default app's context, or null when FirebaseApp.initializeApp was not called. */
    public static Context context() {
        FirebaseApp app = FirebaseApp.peekDefault();
        return app == null ? null : app.getApplicationContext();
    }

    /** A random url-safe id of {@code bytes} random bytes. */
    public static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The id stored under {@code name}, made and stored on first use. Kept in SharedPreferences
     * when the default app exists, else only for this process (in {@code fallback}).
     */
    public static synchronized String persistentId(String name, int bytes, String[] fallback) {
        Context context = context();
        if (context == null) {
            if (fallback[0] == null) {
                fallback[0] = randomId(bytes);
            }
            return fallback[0];
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(name, null);
        if (id == null) {
            id = randomId(bytes);
            prefs.edit().putString(name, id).commit();
        }
        return id;
    }
}
