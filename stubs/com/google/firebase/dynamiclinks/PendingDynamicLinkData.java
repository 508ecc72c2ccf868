// Stands in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.PendingDynamicLinkData: the deep link an
// opened link resolved to (see FirebaseDynamicLinks.getDynamicLink).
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
