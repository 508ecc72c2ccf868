/*
 * Listens to a database node grouped by dialog, with scheduled messages under each dialog, and
 * drops the matching local scheduled messages when they appear there.
 */
package com.telreno.activity.homeScreen

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.telreno.room.ScheduleMessageEntity

class CancelledMessagesListener(private val screen: HomeScreen) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        dataSnapshot.children.forEach { dialog ->
            Log.e(screen.TAG, "onDataChange: " + "dialogId " + dialog.key + " ")
            dialog.children.forEach { message ->
                val key = message.getValue(ScheduleMessageEntity::class.java)
                Log.e(
                    screen.TAG,
                    "onDataChange:forEach messageId " + message.key + " " + key?.message
                )
                // Only children that parse into an entity with a message id count. The local row
                // is removed by its timestamp, not its id.
                if (key?.messageId != null) {
                    screen.chattingViewModel.removeScheduleMessage(key.timestamp)
                    // Removes the whole dialog node, not just this message, so it runs once for
                    // each qualifying message in the dialog.
                    dialog.ref.removeValue().addOnSuccessListener {
                        Log.e(screen.TAG, "value removed: success")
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
