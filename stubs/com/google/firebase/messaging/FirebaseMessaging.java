// Stand-in for Firebase Messaging's FirebaseMessaging, as the push token source only: small working
// replacement written from the app's token worker (com.dortalor.MAFCMRegistrationWorker). The real token
// comes from the FCM backend, which can't be reached here; this one is a random registration token made
// on first request and kept for the life of the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}
