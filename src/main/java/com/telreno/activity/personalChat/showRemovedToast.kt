/*
 * Shows a short "removed" toast and returns it so callers can cancel it.
 */
package com.telreno.activity.personalChat

import android.widget.Toast

suspend fun ChatProfile.showRemovedToast(): Toast {
    val toast = Toast.makeText(this, "removed", Toast.LENGTH_SHORT)
    toast.show()
    return toast
}
