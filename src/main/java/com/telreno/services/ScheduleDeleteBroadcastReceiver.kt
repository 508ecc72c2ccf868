/*
 * Reacts to a scheduled-delete broadcast by showing a toast and taking the current time in whole
 * seconds. On an IO coroutine, it fetches schedule-delete messages stored under exactly that
 * timestamp and calls scheduleDeleteJob for each match.
 */
package com.telreno.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.scheduleDeleteJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduleDeleteBroadcastReceiver : BroadcastReceiver() {
    private val TAG = javaClass.name

    override fun onReceive(context: Context?, intent: Intent?) {
        // Milliseconds are divided by 1000, e.g. 1700000000123 becomes 1700000000.
        val currentTime = System.currentTimeMillis() / 1000
        Toast.makeText(context, "Schedule delete triggered", Toast.LENGTH_SHORT).show()
        Log.e(TAG, "schedule delete onReceive: ${intent?.extras}")


        // A null context yields a null DAO, so the query is skipped.
        val chatDao =
            context?.let { ChatDatabase.getDatabase(it, applicationScope).chattingDao() }
        getMessageByTimestamp(context, currentTime, chatDao)
    }

    private fun getMessageByTimestamp(
        context: Context?,
        currentTime: Long,
        chatDao: ChatDao?
    ): Job {
        // The coroutine runs in a fresh scope not tied to the receiver, and onReceive ignores the
        // returned Job.
        return CoroutineScope(Dispatchers.IO).launch {
            Log.e("TAG", "getMessageByTimestamp: $currentTime ")
            val scheduleDeleteMessageByTimestamp =
                chatDao?.getScheduleDeleteMessageByTimestamp(currentTime.toString())
            Log.e("TAG", "getMessageByTimestamp: ")
            if (scheduleDeleteMessageByTimestamp != null) {
                for (message in scheduleDeleteMessageByTimestamp) {
                    // The loop variable is not passed, so every matching row repeats the same call
                    // with identical arguments.
                    scheduleDeleteJob(context!!, currentTime.toInt())
                }
            }
        }
    }


}
