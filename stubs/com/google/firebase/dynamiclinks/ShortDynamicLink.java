// Stands in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.ShortDynamicLink: a short link
// FirebaseDynamicLinks made, and its preview page.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    private final Uri shortLink, previewLink;

    ShortDynamicLink(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return previewLink;
    }
}
