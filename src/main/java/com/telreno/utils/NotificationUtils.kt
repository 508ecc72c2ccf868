/*
 * Posts chat-message notifications. showNotification makes sure the high-importance channel exists
 * on Android O and later, then buildNotification assembles a custom-view notification whose
 * collapsed layout setNotificationValues fills from the contact row and the incoming intent. Each
 * notification carries two broadcast actions, an inline reply and mark as read, both aimed at the
 * direct-reply receiver with the dialog, user, type and message ids. It also carries a tap intent
 * from buildContentIntent that opens the given activity. The notification id is reused as every
 * PendingIntent's request code, so different ids keep separate extras while a repeated id replaces
 * the earlier ones.
 */
package com.telreno.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.content.FileProvider
import com.synelix.bushpig.utils.Prefs
import com.telreno.NotificationUtils.DirectReplyNotificationReceiver
import com.telreno.R
import com.telreno.room.ContactRowHelper
import java.io.File

/**
 * Channel id and name shown in system settings; the settings made in createChannelIfNotExist apply
 * only when the channel is first created.
 */
private val CHANNEL_ONE_NAME = "Chat Messages"
private val CHANNEL_ONE_ID = "com.telreno"
/**
 * Actions tell the receiver which button fired, and they keep the reply and mark-as-read
 * PendingIntents distinct even though both use the same request code.
 */
private val REPLY_CLICK = "REPLY_CLICK"
private val MARK_AS_READ_CLICK = "READ_CLICK"

/**
 * Posts under notificationId, so a repeated id replaces the notification already showing with that
 * id. If building fails, nothing is posted and no exception reaches the caller.
 */
fun showNotification(
    context: Context,
    activityClass: Class<out Activity>,
    title: String,
    message: String,
    icon: Int,
    notificationId: Int,
    intent: Intent?,
    userRow: ContactRowHelper?
) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist only from API 26; below that, NotificationCompat ignores the channel id
    // passed to the builder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        createChannelIfNotExist(notificationManager)

    val notification = buildNotification(
        context,
        activityClass,
        title,
        message,
        icon,
        intent,
        userRow,
        notificationId
    )
    if (notification != null)
        notificationManager.notify(notificationId, notification)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun createChannelIfNotExist(notificationManager: NotificationManager) {
    // Checked first so that an existing channel, possibly adjusted by the user, is left as it is.
    if (notificationManager.getNotificationChannel(CHANNEL_ONE_ID) == null) {
        val notificationChannel =
            NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.setShowBadge(true)
        notificationChannel.enableVibration(true)
        // Private: on the lock screen the notification appears but its content is hidden.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(notificationChannel)
    }
}

private fun buildNotification(
    applicationContext: Context,
    activity: Class<out Activity>,
    title: String,
    message: String,
    icon: Int,
    intent1: Intent?,
    userRow: ContactRowHelper?,
    notificationId: Int
): Notification? {
    // Any failure while reading preferences, resolving the ringtone or building the views lands in
    // the catch below and yields null.
    try {
        val prefs = Prefs(applicationContext)
        // A missing or empty ringtone preference falls back to the system default sound; any other
        // value is treated as a file path, shared with the system UI, which plays the sound, through
        // the app's provider (a file URI would fail the exposure check when the notification posts).
        val uri = if (prefs.ringtone.isNullOrEmpty()) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        } else {
            FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", File(prefs.ringtone!!))
                .also { applicationContext.grantUriPermission("com.android.systemui", it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        }
        Log.e("TAG", "buildNotification: isnotification data null ${userRow == null}")
        val remoteViews =
            RemoteViews(applicationContext.packageName, R.layout.notification_collapsed_layout)
        // Only the collapsed view is filled; the builder below sets it as the custom content view.
        setNotificationValues(applicationContext,remoteViews,intent1,userRow)
        val remoteViews2 =
            RemoteViews(applicationContext.packageName, R.layout.notification_expanded_layout)
        // Reply intent; its extras are added only when a contact row is known, so without one the
        // receiver gets just the action.
        val intent3 = Intent(applicationContext, DirectReplyNotificationReceiver::class.java).setAction(REPLY_CLICK)
        if (userRow != null) {
            Log.e("TAG", "buildNotification: ${userRow.quickBloxID}")
            intent3.putExtra("dialog_id", userRow.dialogId)
                .putExtra("user_id", userRow.quickBloxID)
                .putExtra("dialog_type", userRow.contactType)
                .putExtra("message_id", intent1?.getStringExtra("message_id"))
        }
        // The notification's id as request code: each notification's reply carries its own message.
        // Mutable, as RemoteInput adds the typed reply to it.
        val readPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            notificationId,
            intent3,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Create a RemoteInput with inline input enabled.
        val remoteInput: RemoteInput = RemoteInput.Builder("DIRECT_REPLY")
            .setLabel("Enter you message.. ").build()
        // Build a PendingIntent for the mark-as-read action to trigger.
        val intent = Intent(applicationContext, DirectReplyNotificationReceiver::class.java)
            .setAction(MARK_AS_READ_CLICK).putExtra("MARK_READ", 1010)
        // Same ids as the reply intent; message_id is copied from the incoming intent and is null
        // when that intent or extra is missing.
        if (userRow != null) {
            intent.putExtra("dialog_id", userRow.dialogId)
                .putExtra("user_id", userRow.quickBloxID)
                .putExtra("dialog_type", userRow.contactType)
                .putExtra("message_id", intent1?.getStringExtra("message_id"))
        }
        // Its action keeps it apart from the reply intent; the notification's id as request code
        // gives each notification's action its own message id.
        val markAsReadPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Create the reply action and add the remote input.
        val action: NotificationCompat.Action = NotificationCompat.Action.Builder(
            R.drawable.ic_arrow_drop_down_black_24dp, "Reply",
            readPendingIntent
        ).addRemoteInput(remoteInput).build()

        // This action has no RemoteInput, so tapping it fires the mark-as-read broadcast straight
        // away.
        val readMark: NotificationCompat.Action = NotificationCompat.Action.Builder(
            R.drawable.ic_arrow_drop_down_black_24dp, "Mark as Read",
            markAsReadPendingIntent
        )
            .build()
        // DecoratedCustomViewStyle keeps the system header and the two action buttons around the
        // custom view; auto-cancel removes the notification once its content intent fires.
        return NotificationCompat.Builder(applicationContext, CHANNEL_ONE_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .addAction(action)
            .addAction(readMark)
            .setAutoCancel(true)
            .setSound(uri)
            .setContentIntent(buildContentIntent(applicationContext, activity, message,intent1,userRow,notificationId))
            .build()
    } catch (e: Exception) {
        // The exception is logged and swallowed; the null return below makes showNotification skip
        // posting.
        Log.e("TAG", "buildNotification: failed to build notification", e)
    }
    return null
}

/**
 * Fills the collapsed layout's avatar, name and message. Nothing changes when userRow is null, and
 * an exception is printed and ignored, which can leave the view partly filled.
 */
fun setNotificationValues(context: Context,remoteView:RemoteViews,intent: Intent?,userRow: ContactRowHelper?){
    try {
        val notificationData: Bundle? = intent?.extras
        // The user id comes from the incoming intent's extras, not from the row; a missing intent
        // or extra gives null here.
        val user_id = notificationData?.getString("user_id")
        val msg = intent?.getStringExtra("message")
        val path: String? = getProfileImagePath(context)

        if (userRow != null) {
            // Type 3 looks up the avatar file by the intent's user id and type 1 by the row's
            // dialog id; any other type, or a missing file, keeps the layout's default image.
            if (userRow.contactType == 3) {
                val file = File(path,"$user_id.jpg")
                if (file.exists()){
                    Log.e("TAG", "setNotificationValues: ${file.path}" )
                    remoteView.setImageViewBitmap(R.id.iv_profile, BitmapFactory.decodeFile(file.path))
                }
            }else{
                if (userRow.contactType == 1) {
                    val file = File(path,"${userRow.dialogId}.jpg")
                    if (file.exists()){
                        Log.e("TAG", "setNotificationValues: ${file.path}" )
                        remoteView.setImageViewBitmap(R.id.iv_profile, BitmapFactory.decodeFile(file.path))
                    }
                }
            }

            remoteView.setTextViewText(R.id.tv_username, userRow.fullName)
            // Only the text after the first colon is shown. For example, "Ann: hi" gives index 3
            // and " hi", with the leading space kept. A colon at index 0, no colon, a null
            // message, or nothing after the colon (as in "Ann:") leaves the full message shown.
            val index: Int = msg?.indexOf(':') ?: -1
            var modifiedMsg = ""
            if (index > 0) {
                modifiedMsg = msg?.substring(index + 1) ?: ""
            }
            if (modifiedMsg.isEmpty()) {
                remoteView.setTextViewText(R.id.tv_message, msg)
            } else {
                remoteView.setTextViewText(R.id.tv_message, modifiedMsg)
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}

private fun buildContentIntent(
    applicationContext: Context,
    homeActivityClass: Class<out Activity>,
    message: String,
    intent1: Intent?,
    userRow: ContactRowHelper?,
    notificationId: Int
): PendingIntent {
    val intent = Intent(applicationContext, homeActivityClass)
    // Ids come from the incoming intent's bundle and are null when absent; message is the text
    // passed in, not the one in those extras.
    val notificationData: Bundle? = intent1?.extras
    intent.putExtra("dialog_id", notificationData?.getString("dialog_id"))
    intent.putExtra("user_id", notificationData?.getString("user_id"))
    intent.putExtra("message_id", notificationData?.getString("message_id"))
    intent.putExtra("message", message)
    // CLEAR_TOP: if the activity is already in the task, the activities above it are finished
    // rather than a new copy being stacked on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // The notification's id as request code: tapping a notification opens with its own extras.
    return PendingIntent.getActivity(
        applicationContext,
        notificationId,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
