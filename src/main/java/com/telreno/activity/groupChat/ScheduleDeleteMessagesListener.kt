/*
 * Firebase listener that checks, on an IO coroutine, whether each scheduled-delete entry in a
 * snapshot matches a message stored locally for this user. Matching entries are passed to
 * insertScheduleDeleteMessageSecond with 2, and the others go to screen.removeOldMessages.
 */
package com.telreno.activity.groupChat

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.insertScheduleDeleteMessageSecond
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ScheduleDeleteMessagesListener(
    private val screen: GroupChatScreen,
    private val myUserId: String?
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception, including a null entry or messageId, stops processing of the
            // remaining children and is only printed.
            try {
                for (childsnapshot in snapshot.children) {
                    Log.e(screen.TAG, "onDataChange: " + childsnapshot.key)
                    val value = childsnapshot.getValue(ScheduleMessageEntity::class.java)
                    val isExist =
                        screen.chatDao.isMessageIsExist(value!!.messageId!!, myUserId.toString())
                    Log.e(screen.TAG, "onDataChange: isExist $isExist ${value.messageId}")
                    if (isExist == 1) {
                        insertScheduleDeleteMessageSecond(screen, value, screen.chatDao, 2)
                    } else {
                        screen.removeOldMessages(value)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A cancelled read is ignored; nothing is retried or reported.
     */
    override fun onCancelled(error: DatabaseError) {
    }
}
