/*
 * Wraps the single QBChatService so callers check login, log in, log out and add connection
 * listeners through one object, while dialogs are fetched through the REST service instead.
 * loginToChat relies on isLogged to avoid a second login on the shared service.
 */
package com.telreno.quickbloxHelpers

import android.content.Context
import android.util.Log
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.model.QBUser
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
        // The callback gets null for both result and bundle, just as for a fresh login.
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
        // The context is only logged, at error level, to show which caller asked for dialogs.
        Log.e(TAG, "getDialogs: ${context.javaClass.simpleName}")
        // The first argument is the dialog type; null leaves requestBuilder as the only thing that
        // narrows the query.
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(callback)
    }
}
