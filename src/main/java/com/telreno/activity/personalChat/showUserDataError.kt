/*
 * Shows a short generic error toast, then calls hideProgress on the profile screen.
 */
package com.telreno.activity.personalChat

import android.widget.Toast

suspend fun ChatProfile.showUserDataError() {
    val toast = Toast.makeText(this, "Something want wrong", Toast.LENGTH_SHORT)
    toast.show()
    hideProgress()
}
