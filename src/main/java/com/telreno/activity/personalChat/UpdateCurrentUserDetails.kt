/*
 * Fills the username and profile image from currentDialogDetails, skipping any part that is
 * missing.
 */
package com.telreno.activity.personalChat

import android.text.TextUtils

import com.bumptech.glide.Glide

internal suspend fun ChatScreen.updateCurrentUserDetails() {
    // An empty name or an all-digit one like "12345" is left unshown.
    if (currentDialogDetails?.fullName?.let { !TextUtils.isDigitsOnly(it) } == true)
        username.text = currentDialogDetails?.fullName
    if (currentDialogDetails != null && !currentDialogDetails?.userProfileImageUrl.isNullOrEmpty()) Glide.with(this)
        .load(currentDialogDetails?.userProfileImageUrl)
        .into(profileImage)
}
