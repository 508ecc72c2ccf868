// Stands in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks), whose short-link
// service needs Google Play services and the link server: one table of short links for the whole process (as the
// Realtime Database stand-in keeps one tree). A short link is the domain prefix and a new random path; opening a
// link resolves it: a short link to the long link it stands for, any other link to itself.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Uri> links = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The link the intent opens, resolved; null when the intent carries none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri opened = intent == null ? null : intent.getData();
        if (opened == null) return Tasks.forResult(null);
        synchronized (links) {
            Uri link = links.get(opened.toString());
            return Tasks.forResult(new PendingDynamicLinkData(link != null ? link : opened));
        }
    }

    ShortDynamicLink shorten(String domainUriPrefix, Uri link) {
        synchronized (links) {
            String shortLink;
            do {
                StringBuilder path = new StringBuilder(domainUriPrefix.replaceAll("/+$", "")).append('/');
                for (int i = 0; i < 8; i++) path.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
                shortLink = path.toString();
            } while (links.containsKey(shortLink));
            links.put(shortLink, link);
            return new ShortDynamicLink(Uri.parse(shortLink), Uri.parse(shortLink + "?d=1"));
        }
    }
}
