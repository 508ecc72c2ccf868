// Stands in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.DynamicLink: the builder of a link (the
// deep link, the domain prefix and the Android and social parameters) that asks FirebaseDynamicLinks for a short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private final FirebaseDynamicLinks service;
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder(FirebaseDynamicLinks service) {
            this.service = service;
        }

        public Uri getLink() {
            return link;
        }

        /**
         * These setters return nothing here, whereas Firebase's DynamicLink.Builder setters return
         * the builder, so chained Java calls like setLink(...).setDomainUriPrefix(...) do not
         * compile against this stub.
         */
        public void setLink(Uri link) {
            this.link = link;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public void setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
        }

        public void setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
        }

        public void setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
        }

        /** Fails without a link or a domain prefix, as the service does. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("A link and a domain URI prefix are required"));
            }
            // The Task is already complete, with a link from the in-process table, whereas
            // Firebase asks the link server and completes the Task later.
            return Tasks.forResult(service.shorten(domainUriPrefix, link));
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title, description;

        SocialMetaTagParameters(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public static final class Builder {
            private String title, description;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description);
            }
        }
    }
}
