/*
 * Refreshes privacyList, then compares each item's valueForType with the one from
 * preparePrivacyItem to decide between three actions: remove the matching entry, add a new one
 * through updatePrivacyList, or call createPrivacyList when the list has no items.
 */
package com.telreno.activity.personalChat

import android.util.Log
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Removes the user from the privacy list if already present, otherwise adds them.
suspend fun ChatProfile.unblockOrUpdatePrivacy(alertDialog: AlertDialog) {
    retrievePrivacyList()
    // The dismissal is posted to the main thread and not awaited, so the list work goes on at the
    // same time.
    MainScope().launch {
        alertDialog.dismiss()
    }
    val list = privacyList.items
    if (list != null) {
        var itemExists = false
        for (i in list.indices) {
            if (list[i].valueForType == preparePrivacyItem().valueForType) {
                removeUserFromPrivacyList(i)
                Log.e(TAG, "onCreate: unblock user")
                itemExists = true
                break
            }
        }
        if (!itemExists) {
            updatePrivacyList()
        }
        Log.e(TAG, "onCreate: ${preparePrivacyItem().toString()}")

    } else {
        createPrivacyList()

    }
}
