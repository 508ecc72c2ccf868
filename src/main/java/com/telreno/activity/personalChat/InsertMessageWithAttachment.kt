/*
 * Declares a suspending ChatScreen extension whose body performs no work when called.
 */
package com.telreno.activity.personalChat

internal suspend fun ChatScreen.insertMessageWithAttachment() {
}
