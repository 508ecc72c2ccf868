package com.telreno.activity.homeScreen

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.insertScheduleDeleteMessageSecond

/**
 * Handles scheduled deletions that are stored as dialogs containing messages.
 */
class DeletedMessagesListener(private val screen: HomeScreen) : ValueEventListener {
    companion object {
        // The messages whose rows are stored: each change of the node lists them all again, to each
        // listener HomeScreen added (one per chat connection); read and written on the main thread
        private val stored = HashSet<String>()
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        dataSnapshot.children.forEach { dialog ->
            Log.e(screen.TAG, "onDataChange: " + "dialogId " + dialog.key + " ")
            dialog.children.forEach { message ->
                val key = message.getValue(ScheduleMessageEntity::class.java)
                Log.e(
                    screen.TAG,
                    "onDataChange:forEach messageId " + message.key + " " + key?.message
                )
                // Current time in seconds
                val currentTime = System.currentTimeMillis() / 1000
                if (key?.messageId != null) {
                    // A null or non-numeric timestamp throws and is caught. Only that message is
                    // skipped, and the loop goes on.
                    try {

                        // Timestamps are in seconds. For example, 100 against a current time of
                        // 150 is overdue. It is deleted on the server now and recorded locally. A
                        // later timestamp is stored with 2 instead.
                        if (key.timestamp!!.toLong() < currentTime) {
                            screen.deleteMessageFromServer(key.messageId!!, dialog)
                            screen.insertScheduleDeleteMessage(key)
                        } else if (stored.add(key.messageId!!)) {
                            insertScheduleDeleteMessageSecond(screen, key, screen.chatDao, 2)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Failed to read value
        Log.w(screen.TAG, "Failed to read value.", error.toException())
    }
}
