/*
 * Shows a short "User Blocked" toast and returns that toast, since also returns its receiver.
 */
package com.telreno.activity.personalChat

import android.widget.Toast

fun ChatProfile.updatePrivacyListBlock() = Toast.makeText(this, "User Blocked", Toast.LENGTH_SHORT).also {
    it.show()
}
