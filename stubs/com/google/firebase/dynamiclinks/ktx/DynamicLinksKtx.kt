// Stands in for firebase-dynamic-links-ktx (com.google.firebase.dynamiclinks.ktx): the Kotlin builder functions
// NewGroup calls, over the Dynamic Links stand-in (com.google.firebase.dynamiclinks).
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    createDynamicLink().apply(init).buildShortDynamicLink()

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).apply(init).build())
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().apply(init).build())
}

operator fun ShortDynamicLink.component1() = shortLink

operator fun ShortDynamicLink.component2() = previewLink
