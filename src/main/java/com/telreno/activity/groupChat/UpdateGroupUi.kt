/*
 * Shows the member count and then decides whether the message input, schedule button and record
 * layout are visible. The choice depends on whether the user joined the group, the group type,
 * read permission and admin status. Null group data leaves every view unchanged.
 */
package com.telreno.activity.groupChat

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.room.GroupDetailsEntity
import com.telreno.utils.GroupReadType

fun GroupChatScreen.updateGroupUi(groupData: GroupDetailsEntity?) {
    groupData?.let {
        /*Set Participants*/
        findViewById<TextView>(R.id.totalParticipants).text = "${it.membersCount} members"

        // Non-members lose all three controls and stop here. isJoinGroup is only set to false in
        // this function and never set back to true.
        if (!it.joinedGroup) {
            findViewById<ConstraintLayout>(R.id.chatBottom).gone()
            findViewById<ImageView>(R.id.scheduleMessageSend).gone()
            findViewById<RelativeLayout>(R.id.recordLd).gone()
            isJoinGroup = false

            return
        } else {
            // Type "0" always shows the controls, and type "1" follows readPermissions. Any other
            // combination keeps whatever visibility the views already had.
            if (it.groupType == "0") {
                findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                findViewById<RelativeLayout>(R.id.recordLd).visible()
            } else if (it.groupType == "1" && it.readPermissions == GroupReadType.read_participate.toString()) {
                findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                findViewById<ImageView>(R.id.scheduleMessageSend).visible()
                findViewById<RelativeLayout>(R.id.recordLd).visible()
            } else if (it.groupType == "1" && it.readPermissions == GroupReadType.read.toString()) {
                findViewById<ConstraintLayout>(R.id.chatBottom).gone()
                findViewById<ImageView>(R.id.scheduleMessageSend).gone()
                findViewById<RelativeLayout>(R.id.recordLd).gone()
            }

            // The admin override runs after the type checks. An admin in a read-only type "1"
            // group gets the input and schedule button back, but recordLd stays hidden.
            if (it.iAmAdmin) {
                findViewById<ConstraintLayout>(R.id.chatBottom).visible()
                findViewById<ImageView>(R.id.scheduleMessageSend).visible()
            }
        }
    }
}
