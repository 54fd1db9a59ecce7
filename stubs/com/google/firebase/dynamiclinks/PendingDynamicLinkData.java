// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData: small working replacement written from the
// app's caller (PendingDynamicLinkOnSuccessListener.kt).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
