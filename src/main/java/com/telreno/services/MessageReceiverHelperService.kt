/*
 * Runs as a background Android service that listens to a QuickBlox chat connection and reacts to
 * chat messages that other users send. On start it builds session and XMPP connection listeners,
 * then registers a listener for dialog messages and one for system messages. A dialog message can
 * be stored as a schedule message, raises a notification unless that dialog is muted or matches
 * App.dialogId, and is marked delivered once its dialog is fetched over REST. System messages
 * become rows in the Room chat table, and onDestroy detaches every listener that was actually
 * attached.
 */
package com.telreno.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.quickbloxHelpers.callback.QbChatDialogMessageListenerImpl
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactRowHelper
import com.telreno.utils.applicationScope
import com.telreno.utils.insertScheduleChatMessage
import com.telreno.utils.showNotification
import com.quickblox.auth.session.QBSession
import com.quickblox.auth.session.QBSessionManager
import com.quickblox.auth.session.QBSessionParameters
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBIncomingMessagesManager
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.listeners.QBSystemMessageListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException

class MessageReceiverHelperService : Service() {
    private var chatConnectionListener: ConnectionListener? = null
    private var sessionListener: QBSessionManager.QBSessionListener? = null
    /**
     * Set in onCreate, which Android runs before onStartCommand, so the listeners can use it once
     * the start sequence is under way.
     */
    lateinit var chatDao: ChatDao
    private lateinit var systemMessagesManager: QBSystemMessagesManager
    private lateinit var incomingMessagesManager: QBIncomingMessagesManager
    var TAG = "Message Service"
    /**
     * Created eagerly so that onDestroy can pass the same instance to removeDialogMessageListrener
     * without checking whether it was ever set.
     */
    private val allDialogsMessagesListener: QBChatDialogMessageListener = AllDialogsMessageListener()
    private lateinit var systemMessagesListener: QBSystemMessageListener
    /**
     * May stay null here if the user is not logged in yet; AllDialogsMessageListener tries to fill
     * it again on each message.
     */
    private var currentUser: QBUser? = null
    private var checker = 1

    init {
        Log.e(TAG, ": called")
        if (ChatHelper.isLogged() && SharedPrefsHelper.hasQbUser()) {

            currentUser = SharedPrefsHelper.getQbUser()
        }

    }

    /**
     * Shows every broadcast it receives as notification id 1, so each new one takes the place of
     * the last; it requires a "message" string extra, because message!! throws if that extra is
     * missing.
     */
    val pushBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val message = intent.getStringExtra("message")
            val from = intent.getStringExtra("from")
            val collapseKey = intent.getStringExtra("data")
            val userId = intent.getStringExtra("userId")
            val data = intent.getStringExtra("data.userId")
            Log.e(TAG, "onReceive: $userId $data")
            val bundle = intent.extras
            Log.e(TAG, "onReceive: bundle $bundle")
            if (bundle != null) {
                Log.e(TAG, "onReceive: " + bundle.keySet().size)
                for (key in bundle.keySet()) {
                    Log.e(TAG, "onReceive: $key")
                }
            } else {
                Log.e(TAG, "onReceive: empty bundle")
            }
            Log.e(
                TAG,
                "onReceive message: $message $from $collapseKey"
            )
            showNotification(
                this@MessageReceiverHelperService,
                HomeScreen::class.java,
                "You have a message",
                message!!,
                R.mipmap.icon_circle,
                1,
                null,
                null
            )
        }
    }

    /**
     * Initialisation runs off the main thread. join() waits until both listener objects exist, so
     * registerQbChatListeners finds chatConnectionListener set. registerQbChatListeners starts its
     * own coroutine that is not joined, so its body can run alongside setSystemMessagesManager.
     * START_STICKY asks Android to recreate the service after the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG, "onStartCommand: service start")
        CoroutineScope(Dispatchers.IO).launch {
            initConnectionListener().join()
            registerQbChatListeners()
            setSystemMessagesManager()
        }

        return START_STICKY
    }

    /**
     * The listener is always built, but it is attached only when the chat service already has a
     * system messages manager; any exception is printed and the service keeps running.
     */
    private fun setSystemMessagesManager() {
        try {
            systemMessagesListener = object : QBSystemMessageListener {
                override fun processMessage(qbChatMessage: QBChatMessage) {

                    Log.e(
                        TAG,
                        "processMessage: System message " + qbChatMessage.dialogId + " " + qbChatMessage.body
                    )
                    insertSystemMessage(qbChatMessage)

                }

                override fun processError(e: QBChatException, qbChatMessage: QBChatMessage) {

                    Log.e(
                        TAG,
                        "processError: System message exception " + e.message
                    )
                }
            }
            if (QBChatService.getInstance().systemMessagesManager != null) {
                systemMessagesManager = QBChatService.getInstance().systemMessagesManager
                systemMessagesManager.addSystemMessageListener(systemMessagesListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes the system message as one chat row on the IO dispatcher. The owning user id comes
     * from Prefs, and the timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
     */
    private fun insertSystemMessage(message: QBChatMessage) = CoroutineScope(Dispatchers.IO).launch {
            val userId = Prefs(this@MessageReceiverHelperService).userId

            chatDao.insertChatRow(
                0,
                message.dialogId,
                message.body,
                message.id,
                message.recipientId.toString(),
                "",
                "",
                message.senderId.toString(),
                "",
                "",
                (System.currentTimeMillis() / 1000).toString(),
                0,
                "",
                userId.toString(),
                0,
                true
            )
        }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        chatDao = ChatDatabase.getDatabase(this, applicationScope).chattingDao()
        Log.e(TAG, "onCreate: service created ")

    }

    /**
     * Filters incoming dialog messages before they reach onGlobalMessageReceived.
     */
    private inner class AllDialogsMessageListener : QbChatDialogMessageListenerImpl() {
        override fun processMessage(dialogId: String, qbChatMessage: QBChatMessage, senderId: Int?) {
            Log.e(TAG, "Processing received Message: " + qbChatMessage.body)
            // Tries to load the user again here because the service may have been built before
            // login.
            if (currentUser == null && ChatHelper.isLogged() && SharedPrefsHelper.hasQbUser()) {
                currentUser = SharedPrefsHelper.getQbUser()
            }
            // Drops messages sent by the current user, and drops all messages while no user is
            // known. A null senderId never equals a set user id, so that message goes through.
            if (currentUser != null && senderId != currentUser!!.id) {
                onGlobalMessageReceived(dialogId, qbChatMessage)
            }
        }
    }


    /**
     * The schedule check runs first and catches its own exceptions, so a failure there never stops
     * the notification and delivery step.
     */
    private fun onGlobalMessageReceived(dialogID: String, qbChatMessage: QBChatMessage) {
        Log.e("TAG", "onGlobalMessageReceived: $dialogID $qbChatMessage")
        checkForScheduleMessage(qbChatMessage, dialogID)
        notifyServerMessageReceived(dialogID, qbChatMessage)
    }

    private fun checkForScheduleMessage(
        chatMessage: QBChatMessage,
        dialogID: String
    ) {
        Log.e(TAG, "checkForScheduleMessage: ")

        // The cast to String? throws if the property holds another type; the catch below absorbs
        // that, and the message is then not stored.
        try {
            val isScheduleMsg =
                chatMessage.getProperty("isScheduleMessage") as String?

            if (!isScheduleMsg.isNullOrEmpty() && isScheduleMsg == "1") {
                Log.e(TAG, "checkForScheduleMessage: ")
                chatMessage.dialogId = dialogID
                insertScheduleChatMessage(this@MessageReceiverHelperService, chatMessage, chatDao)
            } else if (!isScheduleMsg.isNullOrEmpty() && isScheduleMsg == "2") {
                chatMessage.dialogId = dialogID
                insertScheduleChatMessage(
                    this@MessageReceiverHelperService,
                    chatMessage,
                    chatDao,
                    2
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The notification is decided locally before any network call. The REST lookup then runs
     * asynchronously, and the message is delivered only through the dialog object it returns.
     */
    private fun notifyServerMessageReceived(dialogId: String, chatMessage: QBChatMessage) {
        try {
            Log.e(TAG, "notifyServerMessageReceived: ")

            showMessageNotification(dialogId, chatMessage)

            QBRestChatService.getChatDialogById(dialogId)
                .performAsync(object : QBEntityCallback<QBChatDialog?> {
                    override fun onSuccess(dialog: QBChatDialog?, args: Bundle?) {
                        Log.e(
                            TAG,
                            "onSuccess: dialogid " + dialog?.dialogId + " "
                        )
                        // deliverMessage failures caused by XMPP errors or a dropped connection
                        // are only logged as warnings, so the callback never throws.
                        try {
                            // Deliver the message
                            dialog?.deliverMessage(chatMessage);
                            Log.e(
                                TAG,
                                "message received: " + App.dialogId + " == " + dialogId
                            )
                        } catch (e: XMPPException) {
                            Log.w(TAG, e);
                        } catch (e: SmackException.NotConnectedException) {
                            Log.w(TAG, e);

                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        e?.printStackTrace()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showMessageNotification(
        dialogId: String,
        chatMessage: QBChatMessage
    ) {
        var userRow: ContactRowHelper? = null
        // Nothing is shown when dialogId equals App.dialogId.
        if (dialogId != App.dialogId) {
            // The row lookup runs in one IO coroutine and a second coroutine awaits it, so the
            // calling listener thread returns without waiting on the database.
            val deferred = CoroutineScope(Dispatchers.IO).async {
                userRow = chatDao.getDialogById(dialogId)
                userRow
            }

            CoroutineScope(Dispatchers.IO).launch {

                userRow = deferred.await()


                Log.e(
                    TAG,
                    "onSuccess:coroutine userRow " + userRow.toString() + " "
                )
                // Math.random() is in [0, 1), so the id falls in 0..999; for example 0.4567 gives
                // 456.7, which truncates to 456.
                val notificationId = (Math.random() * 1000).toInt()
                val resultIntent = Intent(
                    this@MessageReceiverHelperService,
                    HomeScreen::class.java
                )
                resultIntent.putExtra("dialog_id", dialogId)
                // With no stored row, the null-safe toString() puts the text "null" here, and
                // dialog_type is null.
                resultIntent.putExtra("user_id", userRow?.quickBloxID.toString())
                resultIntent.putExtra("message_id", chatMessage.id.toString())
                resultIntent.putExtra("dialog_type", userRow?.contactType)
                resultIntent.putExtra(
                    "message", chatMessage.body
                )
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Log.e(
                    TAG,
                    "onSuccess:ShowNoti " + userRow.toString() + " \n " + resultIntent.extras
                )
                // A dialog counts as muted only when a status row exists and its
                // isNotificationBlocked flag is true; a missing row means the notification is
                // shown.
                val isNotificationMuted =
                    chatDao.getNotificationStatus(dialogId)
                val dialogType = chatDao.getDialogById(dialogId)
                if (isNotificationMuted != null && isNotificationMuted.isNotificationBlocked) {
                    // Notifications for this dialog are muted
                    Log.e(TAG, "onReceive:user has muted notification for this user ")
                } else {

                    showNotification(
                        this@MessageReceiverHelperService,
                        HomeScreen::class.java,
                        "You received a message",
                        chatMessage.body,
                        R.mipmap.icon_circle,
                        notificationId,
                        resultIntent,
                        userRow

                    )
                }


            }

        }
    }


    /**
     * Depends on initConnectionListener having finished, otherwise the let block adds no
     * connection listener. A failure here leaves incomingMessagesManager uninitialised, which
     * onDestroy checks for.
     */
    private fun registerQbChatListeners() = CoroutineScope(Dispatchers.IO).launch {
        chatConnectionListener?.let { ChatHelper.addConnectionListener(it) }
        try {
            systemMessagesManager = QBChatService.getInstance().systemMessagesManager
            incomingMessagesManager = QBChatService.getInstance().incomingMessagesManager
            incomingMessagesManager.addDialogMessageListener(allDialogsMessagesListener)

        } catch (e: Exception) {
            Log.d(TAG, "Can not get SystemMessagesManager. Need relogin. " + e.message)
            return@launch
        }
    }

    private fun initConnectionListener() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "initConnectionListener: ")

        // Removes any session listener from an earlier start command so that repeated
        // onStartCommand calls do not stack duplicates on the shared QBSessionManager.
        sessionListener?.let { QBSessionManager.getInstance().removeListener(it) }
        sessionListener =
            object : QBSessionManager.QBSessionListener {
                override fun onSessionCreated(session: QBSession) {
                    Log.e(TAG, "onSessionCreated: ")
                }

                override fun onSessionUpdated(sessionParameters: QBSessionParameters) {
                    Log.e(TAG, "onSessionUpdated: ")
                }

                override fun onSessionDeleted() {
                    Log.e(TAG, "onSessionDeleted: ")
                }

                override fun onSessionRestored(session: QBSession) {
                    Log.e(TAG, "onSessionRestored: ")
                }

                override fun onSessionExpired() {
                    Log.e(TAG, "onSessionExpired: ")

                }

                override fun onProviderSessionExpired(provider: String) {
                    Log.e(TAG, "onProviderSessionExpired: ")
                }
            }
        QBSessionManager.getInstance().addListener(sessionListener)


        // Only built here; registerQbChatListeners attaches it through ChatHelper.
        chatConnectionListener = object : ConnectionListener {
            override fun connected(connection: XMPPConnection?) {
                Log.e(TAG, "connected: ")

            }

            override fun authenticated(connection: XMPPConnection?, resumed: Boolean) {
                Log.e(TAG, "authenticated: ")
            }

            override fun connectionClosed() {
                Log.e(TAG, "connectionClosed: ")
            }

            override fun connectionClosedOnError(e: Exception?) {
                Log.e(TAG, "connectionClosedOnError: ")
            }

            override fun reconnectionSuccessful() {
                Log.e(TAG, "reconnectionSuccessful: ")

            }

            override fun reconnectingIn(seconds: Int) {
                // Logs the countdown only at nonzero multiples of five, so 10 and 5 are logged
                // while 7 and 0 are not.
                if (seconds % 5 == 0 && seconds != 0) {
                    Log.i(TAG, "reconnectingIn(): $seconds")
                }
            }

            override fun reconnectionFailed(e: Exception?) {
                Log.e(TAG, "reconnectionFailed: ${e?.message}", e)
            }
        }
    }


    /**
     * The isInitialized checks are needed because either manager may never have been assigned if
     * the chat service was unavailable; touching an unset lateinit property would throw.
     */
    override fun onDestroy() {
        sessionListener?.let { QBSessionManager.getInstance().removeListener(it) }
        chatConnectionListener?.let { QBChatService.getInstance().removeConnectionListener(it) }
        if (::incomingMessagesManager.isInitialized) {
            incomingMessagesManager.removeDialogMessageListrener(allDialogsMessagesListener)
        }
        if (::systemMessagesManager.isInitialized && ::systemMessagesListener.isInitialized) {
            systemMessagesManager.removeSystemMessageListener(systemMessagesListener)
        }
        super.onDestroy()
        Log.e(TAG, "onDestroy: message service destroy")
    }
}
