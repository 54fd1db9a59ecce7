// Stand-in for Firebase Messaging's RemoteMessage: small working replacement written from the app's
// messaging service, which reads only the data payload. The data are the message intent's string extras,
// without the host's own keys ("from", "google.*", "gcm.*").
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keeps "message_type" and "collapse_key", which Firebase's getData leaves out.
            if (value instanceof String && !"from".equals(key) && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }
}
