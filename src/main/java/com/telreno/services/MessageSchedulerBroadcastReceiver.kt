/*
 * Moves the scheduled chat messages due at the current second into the chat table when the
 * broadcast arrives, and removes each one from the schedule after copying it. The lookup and each
 * copy run in new coroutine scopes on the IO dispatcher, so onReceive returns before any database
 * work finishes.
 */
package com.telreno.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.synelix.bushpig.utils.Prefs
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageHelper
import com.telreno.utils.applicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MessageSchedulerBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Retrieve the current system time
        val currentTime = System.currentTimeMillis() / 1000
        Log.e("TAG", "onReceive: triggered at " + System.currentTimeMillis())
        Toast.makeText(context, "Fired", Toast.LENGTH_SHORT).show()
        // When the context is null, chatDao is null and every later chatDao?. call is skipped, so
        // nothing is delivered.
        val chatDao = context?.let {
            ChatDatabase.getDatabase(it,applicationScope).chattingDao()
        }
        getMessageByTimestamp(currentTime,chatDao,context)
    }

    private fun getMessageByTimestamp(timestamp: Long,chatDao: ChatDao?,context: Context?) =
        CoroutineScope(Dispatchers.IO).launch {
            val timestampLong = timestamp
            Log.e("TAG", "getMessageByTimestamp: $timestampLong ")
            val getScheduleMessageList = chatDao?.getScheduleMessageByTimestamp(timestamp = timestampLong.toString())
            Log.e("TAG", "getMessageByTimestamp: ")
            getScheduleMessageList?.forEach {
                // Each row gets its own coroutine, so the copies of several rows are not ordered
                // relative to one another.
                insertMessageInMainTable(it,chatDao,context)
            }
        }


    fun insertMessageInMainTable(item: ScheduleMessageHelper, chatDao: ChatDao?,context: Context?) = CoroutineScope(
        Dispatchers.IO
    ).launch() {
        Log.e("TAG", "insertMessageInMainTable: ")
        var mediaUrls=""
        if (item.mediaUrls.length>0)
        {
             mediaUrls = item.mediaUrls
        }
        Log.e("TAG", "insertMessageInMainTable: "+item.mediaUrls )
        // The context must be non-null here. Otherwise the !! throws, and this coroutine ends
        // before anything is inserted.
        val receiver_id = Prefs(context!!).userId.toString()
        chatDao?.insertChatRow(
            item.deliveryStatus,
            item.dialogId,
            item.message,
            item.messageId,
            item.receiverId,
            item.receiverImage,
            item.receiverName,
            item.senderId,
            item.senderImage,
            item.senderName,
            item.timestamp,
            item.messageType,
            mediaUrls,
            receiver_id
        )
        // Removal runs only after insertChatRow returns, and it is keyed by the row's timestamp
        // rather than its id.
        chatDao?.removeScheduleMessage(item.timestamp)
    }

}
