package com.telreno.quickbloxHelpers

import android.content.Context
import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.telreno.App
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.model.QBUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jivesoftware.smack.ConnectionListener

/**
 * The QuickBlox chat session of the app: everything goes through the one QBChatService.
 */
object ChatHelper {
    private const val TAG = "ChatHelper"

    fun isLogged(): Boolean = QBChatService.getInstance().isLoggedIn

    fun getCurrentUser(): QBUser? = QBChatService.getInstance().user

    /**
     * An already logged-in chat answers success at once.
     */
    fun loginToChat(user: QBUser, callback: QBEntityCallback<Void?>) {
        if (isLogged()) {
            callback.onSuccess(null, null)
            return
        }
        QBChatService.getInstance().login(user, callback)
    }

    fun logout() {
        QBChatService.getInstance().destroy()
    }

    fun addConnectionListener(listener: ConnectionListener) {
        QBChatService.getInstance().addConnectionListener(listener)
    }

    fun getDialogs(context: Context, requestBuilder: QBRequestGetBuilder, callback: QBEntityCallback<ArrayList<QBChatDialog>?>) {
        Log.e(TAG, "getDialogs: ${context.javaClass.simpleName}")
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(callback)
    }

    /**
     * A scheduled message its sender cancelled is dropped from the local schedule, then its
     * Firebase entry, when given, is removed.
     */
    fun cancelSchedule(item: String, snapshot: DataSnapshot?, dialogId: String) = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "cancelSchedule: $dialogId $item")
        ChatDatabase.getDatabase(App.instance, applicationScope).chattingDao().removeScheduleMessage(item)
        snapshot?.ref?.removeValue()
    }
}
