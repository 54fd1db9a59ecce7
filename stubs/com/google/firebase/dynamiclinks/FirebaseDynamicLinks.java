// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks: small working replacement written from the
// app's caller (OpeningActivity). The link is the data uri of the intent that opened the app; an intent
// without one gives a successful task with null data, as the real one does when no link is pending.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        // Unlike Firebase, the data uri is given as the link as is, not resolved to a deep link.
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
