/*
 * Moves chat messages through a local schedule table. Scheduled sends and scheduled deletions are
 * inserted through ChatDao, and each insert then runs a handler that scans the matching entries.
 * An entry whose second-based timestamp is still ahead gets an exact wake-up alarm aimed at a
 * broadcast receiver. A due send is copied into the main chat table, and due deletions go to the
 * QuickBlox REST API and are removed locally. Every function that touches the DAO starts its own
 * fire-and-forget coroutine, so callers cannot wait for it, and the work started inside one loop
 * runs concurrently. Event reminder alarms and their notifications share a single notification
 * channel.
 */
package com.telreno.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatRowHelper
import com.telreno.room.ScheduleMessageEntity
import com.telreno.room.ScheduleMessageHelper
import com.telreno.services.EventReminderReceiver
import com.telreno.services.MessageSchedulerBroadcastReceiver
import com.telreno.services.ScheduleDeleteBroadcastReceiver
import com.telreno.services.ScheduleDeleteJobService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.runOnUiThread

/**
 * Returns the launched Job. Timestamps are epoch seconds compared with the current second. An
 * entry at 500 when now is 400 gets an alarm, and one at 400 or earlier counts as due. A timestamp
 * that is not a whole number makes toLong throw, which ends the coroutine.
 */
fun handleScheduleMessage(context: Context, chatDao: ChatDao) = CoroutineScope(Dispatchers.IO).launch {
        val haveScheduleMessages = chatDao.haveScheduleMessages()
        Log.e("TAG", "handleScheduleMessages $haveScheduleMessages")
        if (!haveScheduleMessages)
            return@launch
        val allScheduleMessage = chatDao.getAllScheduleMessage(1)
        val currentTimeStamp = System.currentTimeMillis() / 1000
        allScheduleMessage.forEach {
            val eventTimestamp = it.timestamp.toLong()
            if (eventTimestamp > currentTimeStamp) {
                Log.e("TAG", "doJob: schedule job")
                // Running the handler again re-registers alarms for future entries. The
                // PendingIntent for a given second is identical each time, so the new alarm
                // replaces the old one instead of adding another.
                scheduleTaskWithAlarmManager(context = context, timeStamp = eventTimestamp)
            } else {
                Log.e("TAG", "doJob:expire " + it.message + " " + it.timestamp)
                // Each due entry is copied in its own coroutine, so this loop does not wait for
                // the copies to finish.
                insertMessageInMainTable(chatDao, it, context)
            }

        }
    }


/**
 * Takes seconds and converts them to milliseconds for the wall-clock alarm. The intent carries no
 * extras, so the alarm only wakes the receiver and does not say which entry is due.
 */
private fun scheduleTaskWithAlarmManager(context: Context, timeStamp: Long) {
    Log.e("TAG", "scheduleTaskWithAlarmManager: $timeStamp ")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val broadcastIntent = Intent(context, MessageSchedulerBroadcastReceiver::class.java)
    // The request code is the due second, so each scheduled time keeps its own alarm.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        timeStamp.toInt(),
        broadcastIntent,
        PendingIntent.FLAG_IMMUTABLE
    )

    alarmManager.setExact(
        AlarmManager.RTC_WAKEUP, //type of alarm. This one will wake up the device when it goes off
        timeStamp * 1000,
        pendingIntent
    )
}

/**
 * Works like the send alarm but targets the delete receiver. It also shows a toast for each future
 * entry every time the delete handler runs.
 */
private fun scheduleDeleteTaskWithAlarmManager(context: Context, timeStamp: Long) {
    val scheduleMillis = timeStamp * 1000
    Log.e("TAG", "scheduleDeleteTaskWithAlarmManager: $scheduleMillis ")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val broadcastIntent = Intent(context, ScheduleDeleteBroadcastReceiver::class.java)
    // As the send alarm: one alarm per due second (another receiver, so no clash with sends).
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        timeStamp.toInt(),
        broadcastIntent,
        PendingIntent.FLAG_IMMUTABLE
    )

    alarmManager.setExact(
        AlarmManager.RTC_WAKEUP, //type of alarm. This one will wake up the device when it goes off
        scheduleMillis,
        pendingIntent
    )
    // The caller is an IO coroutine, so the toast has to be posted to the UI thread.
    context.runOnUiThread {
        context.toast("Scheduled")
    }
}

/**
 * Copies a due entry into the main chat table under the user id from Prefs, leaving mediaUrl
 * empty, then removes the schedule row by its timestamp string. The insert comes first, so if it
 * throws the schedule row stays in place for the next scan.
 */
private fun insertMessageInMainTable(chatDao: ChatDao, item: ScheduleMessageHelper, context: Context) =
    CoroutineScope(Dispatchers.IO).launch {

        Log.e("TAG", "insertMessageInMainTable: ")
        val userId = Prefs(context).userId.toString()
        chatDao.insertChatRow(
            deliveryStatus = item.deliveryStatus,
            dialogId = item.dialogId,
            message = item.message,
            messageId = item.messageId,
            receiverId = item.receiverId,
            receiverImage = item.receiverImage,
            receiverName = item.receiverName,
            senderId = item.senderId,
            senderImage = item.senderImage,
            senderName = item.senderName,
            timestamp = item.timestamp,
            messageType = item.messageType,
            mediaUrl = "",
            userId
        )
        chatDao.removeScheduleMessage(item.timestamp)
    }

/**
 * Builds a schedule entry from an outgoing QuickBlox message. Null ids and body become empty
 * strings, names and images stay empty, and a dateSent of 0 gives an empty timestamp. A flag of 1
 * (the default) marks a send, and any other value routes the entry to the delete handler.
 */
fun insertScheduleChatMessage(context: Context, chatMessage: QBChatMessage, chatDao: ChatDao,scheduleMessageOrDelete: Int = 1) =
    CoroutineScope(Dispatchers.IO).launch {
        Log.e(this@launch.javaClass.name, "insertScheduleChatMessage: ")
        val entity = ScheduleMessageEntity(
            0,
            deliveryStatus = 1,
            dialogId = chatMessage.dialogId,
            message = chatMessage.body ?: "",
            messageId = chatMessage.id ?: "",
            receiverId = chatMessage.recipientId?.toString() ?: "",

            receiverImage = "",
            receiverName = "",
            senderId = chatMessage.senderId?.toString() ?: "",
            senderImage = "",
            senderName = "",
            timestamp = if (chatMessage.dateSent != 0L) chatMessage.dateSent.toString() else "",
            messageType = getMessageType(chatMessage),
            mediaUrls = getAttachmentString(chatMessage),
            scheduleMessageORDelete = scheduleMessageOrDelete,
        )
        // The finally block runs the handler even when the insert throws, so entries already
        // stored are still scanned and re-armed.
        try {
            chatDao.insertScheduleMessage(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            if (scheduleMessageOrDelete == 1) {
                handleScheduleMessage(context, chatDao)
            } else {
                handleScheduleDelete(context, chatDao)
            }
        }
    }

/**
 * Follows the same flow as insertScheduleChatMessage but copies a stored chat row, keeping its
 * names, timestamp and media string. The default flag is still 1, so a caller that wants a
 * deletion must pass another value.
 */
fun insertScheduleDeleteMessage(context: Context, chatMessage: ChatRowHelper, chatDao: ChatDao, scheduleMessageOrDelete: Int = 1) =
    CoroutineScope(Dispatchers.IO).launch {
        Log.e(this@launch.javaClass.name, "insertScheduleDeleteMessage: ")
        val entity = ScheduleMessageEntity(
            0,
            deliveryStatus = 1,
            dialogId = chatMessage.dialogId,
            message = chatMessage.message,
            messageId = chatMessage.messageId,
            receiverId = chatMessage.receiverId,
            receiverImage = "",
            receiverName = chatMessage.receiverName,
            senderId = chatMessage.senderId,
            senderImage = "",
            senderName = chatMessage.senderName,
            timestamp = chatMessage.timestamp,
            messageType = chatMessage.messageType,
            mediaUrls = chatMessage.mediaUrls,
            scheduleMessageORDelete = scheduleMessageOrDelete,
        )
        try {
            chatDao.insertScheduleMessage(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            if (scheduleMessageOrDelete == 1) {
                handleScheduleMessage(context, chatDao)
            } else {
                handleScheduleDelete(context, chatDao)
            }
        }
    }
/**
 * Re-inserts a copy of an existing schedule entry as a new row with deliveryStatus 1 and the given
 * flag. dialogId must not be null: the !! throws while the entity is built, before the try, so
 * nothing is stored and no handler runs.
 */
fun insertScheduleDeleteMessageSecond(context: Context, chatMessage: ScheduleMessageEntity, chatDao: ChatDao, scheduleMessageOrDelete: Int = 1) =
    CoroutineScope(Dispatchers.IO).launch {
        Log.e(this@launch.javaClass.name, "insertScheduleDeleteMessage: ")
        val entity = ScheduleMessageEntity(
            0,
            deliveryStatus = 1,
            dialogId = chatMessage.dialogId!!,
            message = chatMessage.message,
            messageId = chatMessage.messageId,
            receiverId = chatMessage.receiverId,
            receiverImage = "",
            receiverName = chatMessage.receiverName,
            senderId = chatMessage.senderId,
            senderImage = "",
            senderName = chatMessage.senderName,
            timestamp = chatMessage.timestamp,
            messageType = chatMessage.messageType,
            mediaUrls = chatMessage.mediaUrls,
            scheduleMessageORDelete = scheduleMessageOrDelete,
        )
        try {
            chatDao.insertScheduleMessage(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            if (scheduleMessageOrDelete == 1) {
                handleScheduleMessage(context, chatDao)
            } else {
                handleScheduleDelete(context, chatDao)
            }
        }
    }



/**
 * Serialises only the id of the first attachment through getJsonString. A message without
 * attachments gives an empty string, which the schedule entry stores as mediaUrls.
 */
fun getAttachmentString(chatMessage: QBChatMessage): String {
    val attachmentHelper = AttachmentHelper()
    val qbAttachment: QBAttachment? = getAttachment(chatMessage)
    if (chatMessage.attachments != null && chatMessage.attachments.isNotEmpty()) {

        attachmentHelper.attachmentId = qbAttachment?.id
        return getJsonString(attachmentHelper)
    }
    return ""
}

//to identify type of chat message
fun getMessageType(chatMessage: QBChatMessage): Int {

    // The codes are 0 for no attachment or an unknown type, 1 image, 2 video, 3 audio, 4 pdf and 5
    // docx. Only the first attachment decides, so a first attachment of type "video" returns 2.
    if (chatMessage.attachments == null || chatMessage.attachments.isEmpty()) {
        //no attached file
        return 0

    } else {
        val qbAttachment: QBAttachment? = getAttachment(chatMessage)
        qbAttachment?.let { attachment ->
            val attachmentHelper = AttachmentHelper()
            attachmentHelper.attachmentId = attachment.id
            attachmentHelper.mediaUrl = ""
            attachmentHelper.size = attachment.size
            attachmentHelper.name = attachment.name
            // Matching is exact and case-sensitive, and any other type string falls through to the
            // final return 0.
            when (attachment.type) {
                "image" -> return 1
                "video" -> return 2
                "audio" -> return 3
                "pdf" -> return 4
                "docx" -> return 5
            }
        }
    }
    return 0
}

/**
 * Returns the first element the attachments collection iterates to, or null when the collection is
 * null or empty.
 */
private fun getAttachment(chatMessage: QBChatMessage): QBAttachment? {
    return if (chatMessage.attachments?.iterator() != null && chatMessage.attachments.iterator().hasNext()) {
        val qbAttachment: QBAttachment =
            chatMessage.attachments.iterator().next()
        qbAttachment
    } else {
        null
    }
}

/**
 * Unlike the send handler, this returns Unit, so callers get no Job. Due entries are split by
 * sender into two sets, and each non-empty set becomes a single REST call. If no user is logged
 * in, due entries are left in the table for a later scan.
 */
fun handleScheduleDelete(context: Context, chatDao: ChatDao) {
    CoroutineScope(Dispatchers.IO).launch{

        val isScheduleMessage = chatDao.haveScheduleDeleteMessages()
        Log.e("TAG", "handleScheduleMessages $isScheduleMessage")
        if (!isScheduleMessage)
            return@launch
        val allScheduleMessages: List<ScheduleMessageHelper> = chatDao.getAllScheduleDeleteMessage()
        Log.e("TAG", "handleScheduleDelete: $allScheduleMessages")
        val currentTimeStamp = System.currentTimeMillis() / 1000
        // The sets drop duplicate message ids, so a message scheduled twice is deleted once.
        val friendDeleteForAllSet: HashSet<String> = hashSetOf()
        val friendDeleteForMeSet: HashSet<String> = hashSetOf()
        allScheduleMessages.forEach {
            val deleteEventTimeStamp = it.timestamp.toLong()
            if (deleteEventTimeStamp > currentTimeStamp) {
                Log.e("TAG", "handleScheduleDelete: schedule job")
                scheduleDeleteTaskWithAlarmManager(context, deleteEventTimeStamp)
            } else {
                // senderId must be numeric, because toInt throws for anything else and stops the
                // whole scan.
                if (ChatHelper.isLogged() && ChatHelper.getCurrentUser() != null &&
                    ChatHelper.getCurrentUser()?.id != null
                ) {
                    // messages sent by the current user are deleted for everyone
                    val isSamePerson = ChatHelper.getCurrentUser()?.id?.let { id -> it.senderId.toInt() == id } ?: false

                    if (isSamePerson) {
                        friendDeleteForAllSet.add(it.messageId)
                    } else
                        friendDeleteForMeSet.add(it.messageId)

                }

            }
        }
        if (friendDeleteForAllSet.isNotEmpty()) {
            deleteMessageFromQBAndDb(chatDao, friendDeleteForAllSet)
        }
        if (friendDeleteForMeSet.isNotEmpty()) {
            // Other people's messages go through the non-forced delete.
            deleteMessageFromQBAndDb(chatDao, friendDeleteForMeSet, false)
        }
    }
}
/**
 * Starts the REST call from the main dispatcher. The call is asynchronous, so the coroutine ends
 * right after starting it. Local rows are cleared in both callbacks, so a server failure still
 * removes the messages from the device.
 */
fun deleteMessageFromQBAndDb(
    chatDao: ChatDao,
    messagesIds: HashSet<String>,
    forceDelete: Boolean = true,
) = CoroutineScope(Dispatchers.Main).launch{
        QBRestChatService.deleteMessages(messagesIds, forceDelete).performAsync(object :
            QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, params: Bundle?) {
                Log.e(Prefs.TAG, "onSuccess: Messages Deleted")
                clearFromMainTable(chatDao, messagesIds)
            }

            override fun onError(responseException: QBResponseException?) {
                clearFromMainTable(chatDao, messagesIds)
                Log.e(
                    Prefs.TAG,
                    "onError: ${responseException?.printStackTrace()}"
                )
            }
        })
    }


/**
 * Launches one more coroutine per id through deleteMessageFromMainTable. The deletions run in
 * parallel, and this Job can finish before they do.
 */
private fun clearFromMainTable(chatDao: ChatDao, messagesIds: HashSet<String>) =
    CoroutineScope(Dispatchers.IO).launch{
        messagesIds.forEach { messageId ->
            deleteMessageFromMainTable(chatDao, messageId)
        }
    }

/**
 * Removes the schedule row first, then the chat row. Here removeScheduleMessage is given a message
 * id, whereas the send path passes a timestamp.
 */
fun deleteMessageFromMainTable(chatDao: ChatDao, messageId: String) =
    CoroutineScope(Dispatchers.IO).launch{
        chatDao.removeScheduleMessage(messageId)
        chatDao.deleteMessageFromDB(messageId)
    }

/**
 * Deletes the local row first, then starts a non-forced server delete on Main. A server failure is
 * only logged, so the local row stays deleted. The catch covers the database call, not the
 * asynchronous callback.
 */
fun deleteMessageForMe(chatDao: ChatDao, messageId: String) = CoroutineScope(Dispatchers.IO).launch{
    try {
        // First, delete from local database
        chatDao.deleteMessageFromDB(messageId)

        // Then delete from QuickBlox on the main thread
        withContext(Dispatchers.Main) {
            val messagesIds = hashSetOf(messageId)
            QBRestChatService.deleteMessages(messagesIds, false).performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(result: Void?, params: Bundle?) {
                    Log.e(Prefs.TAG, "succes Delete event poll message")
                }

                override fun onError(responseException: QBResponseException?) {
                    Log.e(Prefs.TAG, "onError: ${responseException?.message}")
                }
            })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * jobId doubles as the deadline in seconds: jobId 30 gives a 30000 ms override deadline with a 1
 * ms minimum latency, so the job runs almost at once and at the latest after jobId seconds.
 * Scheduling again with the same id replaces the pending job. setPersisted needs the
 * RECEIVE_BOOT_COMPLETED permission to keep the job across reboots.
 */
fun scheduleDeleteJob(context: Context, jobId: Int) {
    val componentName = ComponentName(context, ScheduleDeleteJobService::class.java)
    val info = JobInfo.Builder(jobId, componentName)
        .setRequiresCharging(false)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setOverrideDeadline(jobId.toLong() * 1000)
        .setMinimumLatency(1L)
        .setRequiresDeviceIdle(false)
        .setPersisted(true)
        .build()
    val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    val resultCode = scheduler.schedule(info)
    // A failure is only logged, and nothing retries it.
    if (resultCode == JobScheduler.RESULT_SUCCESS) {
        Log.e("TAG", "Job scheduled  ")
    } else {
        Log.e("TAG", "Job scheduling failed")
    }
}

/**
 * Unlike the chat schedulers, time is already in milliseconds and goes to setExact unchanged. The
 * request code is time.toInt(), and the title travels as the "title" extra under the action
 * "Dismiss".
 */
fun setEventReminder(context: Context, title: String, time: Long) {
    Log.e("TAG", "setEventReminder: ")
    val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    val intent = Intent(context, EventReminderReceiver::class.java)
    intent.putExtra("title", title)
    intent.action = "Dismiss"
    val alarmIntent = PendingIntent.getBroadcast(context, time.toInt(), intent, PendingIntent.FLAG_IMMUTABLE)
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent)
    context.runOnUiThread {
        toast("Reminder set successfully")
    }
}


/**
 * Channels exist only from Android O, so older versions post without one. Reusing a notificationId
 * replaces the earlier notification that has the same id.
 */
fun showEventNotification(context: Context, activityClass: Class<out Activity>, title: String, message: String, icon: Int, notificationId: Int) {
    val notificationManager: NotificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createChannelIfNotExist(notificationManager)
    }

    val notification = buildNotification(context, activityClass, title, message, icon)

    // Show the new notification
    notificationManager.notify(notificationId, notification)
}


/**
 * Creates the channel only when it is missing. An existing channel is left untouched, so changing
 * these settings has no effect where the channel already exists.
 */
private fun createChannelIfNotExist(notificationManager: NotificationManager) {
    if (notificationManager.getNotificationChannel(CHANNEL_ONE_ID) == null) {
        val notificationChannel = NotificationChannel(CHANNEL_ONE_ID, CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.setShowBadge(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        notificationManager.createNotificationChannel(notificationChannel)
    }
}

/**
 * The Dismiss button broadcasts the action "dismiss" in lower case, while the reminder alarm uses
 * "Dismiss", so a receiver comparing actions exactly sees two different values. With request code
 * 0 and a fixed notification id extra of 2, every notification shares one dismiss PendingIntent.
 */
private fun buildNotification(context: Context, activityClass: Class<out Activity>, title: String, message: String, icon: Int): Notification {

    // Create intent and pending intent for "Dismiss" action
    val dismissIntent = Intent(context, EventReminderReceiver::class.java).apply {
        action = "dismiss"
        putExtra(Notification.EXTRA_NOTIFICATION_ID, 2)
    }
    val pendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE)
    // Set up notification sound
    val soundUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    // The sound set here applies before Android O. From O on, the channel's settings decide the
    // sound.
    val notification = NotificationCompat.Builder(context, CHANNEL_ONE_ID).setSmallIcon(icon).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(soundUrl).setContentIntent(buildContentIntent(context, activityClass, message)).addAction(R.mipmap.icon_circle, "Dismiss", pendingIntent) // Use pendingIntent for the "Dismiss" action
        .build()

    return notification
}

/**
 * The request code is the message's hashCode, so different messages get separate PendingIntents.
 * FLAG_UPDATE_CURRENT refreshes the extra when the same message repeats. CLEAR_TOP reuses an
 * existing instance of the activity and closes any activities above it.
 */
private fun buildContentIntent(context: Context, activityClass: Class<out Activity>, message: String): PendingIntent {
    val intent = Intent(context, activityClass)
    intent.putExtra("message", message)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return PendingIntent.getActivity(context, message.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}


/**
 * The channel id must stay stable, because a new id creates a second channel rather than changing
 * the old one. CHANNEL_TWO_NAME is the name users see.
 */
private const val CHANNEL_ONE_ID = "com.telreno.events"
private const val CHANNEL_TWO_NAME = "Events"
