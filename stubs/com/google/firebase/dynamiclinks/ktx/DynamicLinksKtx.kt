// Stands in for firebase-dynamic-links-ktx (com.google.firebase.dynamiclinks.ktx): the builder functions NewGroup
// calls, written over the served firebase-dynamic-links 18.0.0 Java builders. Those builders have setters only, so
// the properties the DSL assigns (link, domainUriPrefix, title, description) are extension properties here: each
// set goes to the builder's setter, and the value is kept for the getter.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase
import java.util.WeakHashMap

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

private val values = WeakHashMap<Any, MutableMap<String, Any?>>()

private fun Any.keep(name: String, value: Any?) = synchronized(values) { values.getOrPut(this) { HashMap() }[name] = value }

@Suppress("UNCHECKED_CAST")
private fun <T> Any.kept(name: String): T = synchronized(values) { values[this]?.get(name) } as T

var DynamicLink.Builder.link: Uri
    get() = kept("link")
    set(value) { keep("link", value); setLink(value) }

var DynamicLink.Builder.domainUriPrefix: String
    get() = kept("domainUriPrefix")
    set(value) { keep("domainUriPrefix", value); setDomainUriPrefix(value) }

var DynamicLink.SocialMetaTagParameters.Builder.title: String
    get() = kept("title")
    set(value) { keep("title", value); setTitle(value) }

var DynamicLink.SocialMetaTagParameters.Builder.description: String
    get() = kept("description")
    set(value) { keep("description", value); setDescription(value) }
