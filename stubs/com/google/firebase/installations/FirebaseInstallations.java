// Stand-in for com.google.firebase.installations.FirebaseInstallations: gives this install a
// random id, made once and kept in SharedPreferences (no Firebase server is called).
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseStandIns;

public class FirebaseInstallations {

    private static FirebaseInstallations instance;
    private final String[] memoryId = new String[1];

    private FirebaseInstallations() {
    }

    /** Needs the default FirebaseApp, as the real one does. */
    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(FirebaseStandIns.persistentId("installation_id", 16, memoryId));
    }
}
