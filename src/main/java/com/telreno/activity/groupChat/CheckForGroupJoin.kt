package com.telreno.activity.groupChat

import androidx.appcompat.widget.AppCompatButton
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.pojo.GroupMembers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null list changes neither button; the button switch itself happens on the main thread.
 */
private suspend fun GroupProfile.checkForGroupJoin(groupMembers: ArrayList<GroupMembers>?) {
    if (groupMembers != null) {
        val myQBId = prefs.myQBId
        // An empty member list leaves the user counted as joined
        var result = true
        for (member in groupMembers) {
            if (member.quickblogId == myQBId) {
                result = true
                break
            }
            // Reached only for non-matching members, so the loop ends false unless some member's
            // quickblogId equals myQBId.
            result = false
        }
        withContext(Dispatchers.Main) {
            // Members see Exit; non-members see Delete chat instead.
            if (result) {
                findViewById<AppCompatButton>(R.id.btn_exit).visible()
                findViewById<AppCompatButton>(R.id.btn_deleteChat).gone()
            } else {
                findViewById<AppCompatButton>(R.id.btn_deleteChat).visible()
                findViewById<AppCompatButton>(R.id.btn_exit).gone()
            }
        }
    }
}
