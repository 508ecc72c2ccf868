/*
 * Shows a short toast saying that the user is blocked.
 */
package com.telreno.activity.personalChat

import android.widget.Toast

suspend fun ChatProfile.showUserBlockedToast() {
    val toast = Toast.makeText(this, "User Blocked ", Toast.LENGTH_SHORT)
    toast.show()
}
