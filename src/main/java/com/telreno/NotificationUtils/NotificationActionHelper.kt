/*
 * Performs chat actions triggered by notifications: signing the stored user in, logging into the
 * chat service, and sending a reply, a delivery receipt or a read receipt. signInUser rebuilds
 * credentials from Prefs and signs in over REST only when no session exists. It then hands over to
 * loginToChat, which checks connectivity, logs into chat and dispatches the integer action code to
 * one of the three message functions. Each message function builds a throwaway QBChatDialog from
 * the dialog id and a single occupant. Failures are logged, not reported to the caller.
 */
package com.telreno.NotificationUtils

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.getLoginResObj
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

val TAG = "NotificationActionHelper"
/**
 * The action picks the final step in loginToChat (0 reply, 1 delivered, 2 read); messageString is
 * used only by action 0, and messageId only by actions 1 and 2.
 */
fun signInUser(context: Context, action: Int, messageString: String, dialogId: String, userId: Int, messageId: String, dialogType: Int) {
    Log.e(TAG, "signInUser:notification  signIn called")
    Log.e(
        TAG,
        "SignInUser: action $action messageString $messageString dialogId = $dialogId userId $userId messageId $messageId"
    )
    try {
        val preferences = Prefs(context)
        var qbUser: QBUser = QBUser()
        qbUser.login = preferences.userId
        qbUser.id = preferences.myQBId?.toInt()
        // The password is the stored user name with all whitespace removed plus a fixed suffix;
        // for example, user_name "Ann Lee" gives "AnnLee_telreno".
        qbUser.password = "${getLoginResObj(preferences.userdata)?.user_name?.filter { !it.isWhitespace() }}_telreno"
        // With a live session the REST sign-in is skipped and the chat login runs directly.
        if (ChatHelper.isLogged()) {
            loginToChat(context, qbUser, action, messageString, dialogId, userId, messageId, dialogType)
        } else {
            QBUsers.signIn(qbUser).performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(user: QBUser?, args: Bundle?) {
                    // The id returned by the server replaces the one parsed from Prefs before the
                    // chat login uses it.
                    qbUser.id = user!!.id
                    loginToChat(context, qbUser, action, messageString, dialogId, userId, messageId, dialogType)
                }

                override fun onError(errors: QBResponseException?) {
                    // A failed sign-in ends here, so the requested action is dropped without
                    // notice.
                    Log.e(TAG, "signInUser: sign in failed", errors)
                }
            })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun markMessageDeliver(dialogId: String, userId: Int, messageId: String) {
    Log.e(
        TAG,
        "markMessageDeliver: isLogin ${ChatHelper.isLogged()} dialogId = $dialogId userId $userId messageId $messageId"
    )
    try {
        val tempDialog = QBChatDialog(dialogId)
        tempDialog.type = QBDialogType.PRIVATE
        val list: ArrayList<Int>
        // A userId of 0 skips the receipt entirely; the -1 the receiver uses for a missing extra
        // still passes.
        if (userId != 0) {
            list = ArrayList()
            list.add(userId)
            Log.e(TAG, "onSuccess: $userId")
            tempDialog.occupantsIds = list
            val qbMessage = QBChatMessage()
            qbMessage.id = messageId
            // Binds the temporary dialog to the current chat connection so deliverMessage can send
            // through it.
            tempDialog.initForChat(QBChatService.getInstance())
            tempDialog.deliverMessage(qbMessage)

        }
    } catch (e: XMPPException) {
        Log.w(TAG, e)
    } catch (e: SmackException.NotConnectedException) {
        Log.w(TAG, e)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun loginToChat(context: Context?, qbUser: QBUser, action: Int, messageString: String, dialogId: String, userId: Int, messageId: String, dialogType: Int) {
    Log.e(TAG, "sentTextMessage: $qbUser")
    if (context != null) {

        val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        // With no active network the user only sees a toast; the action is neither performed nor
        // retried.
        if (conMgr?.activeNetworkInfo == null || !conMgr.activeNetworkInfo.isConnected) {
            val toast = Toast.makeText(
                context,
                context.getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
            toast.show()
        } else {
            QBChatService.getInstance().login(qbUser, object : QBEntityCallback<Void?> {
                // Runs only after a successful chat login; an action code other than 0, 1 or 2
                // falls through the when and does nothing.
                override fun onSuccess(p0: Void?, p1: Bundle?) {

                    // action: 0 = send reply, 1 = mark delivered, 2 = mark read
                    when (action) {
                        0 -> sendReplyMessage(context, messageString, dialogId, userId, dialogType)
                        1 -> markMessageDeliver(dialogId, userId, messageId)
                        2 -> markReadMessage(context, dialogId, userId, messageId)
                    }
                }

                override fun onError(p0: QBResponseException?) {
                    Log.e(TAG, "loginToChat: chat login failed", p0)
                }
            })
        }
    }
}

fun markReadMessage(context: Context?, dialogId: String, userId: Int, messageId: String) {
    Log.e(
        TAG,
        "markMessageRead: dialogId = $dialogId userId $userId messageId $messageId"
    )
    try {
        val list: ArrayList<Int>
        val tempDialog: QBChatDialog = QBChatDialog(dialogId)
        tempDialog.type = QBDialogType.PRIVATE
        list = ArrayList()
        list.add(userId)
        Log.e(TAG, "onSuccess: $userId")
        tempDialog.occupantsIds = list
        val qbMessage = QBChatMessage()
        qbMessage.id = messageId
        // After the read receipt, cancelAll clears every notification of this app, not only the
        // one for this dialog.
        tempDialog.readMessage(qbMessage)
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    } catch (e: XMPPException) {
        // Only XMPP and not-connected errors are caught here; other exceptions reach the caller.
        Log.w(TAG, e)
    } catch (e: SmackException.NotConnectedException) {
        Log.w(TAG, e)
    }
}

fun sendReplyMessage(
    context: Context,
    messageTxt: String,
    dialogId: String,
    userId: Int,
    dialogType: Int
) {
    val list: ArrayList<Int>
    val tempDialog: QBChatDialog = QBChatDialog(dialogId)
    // A dialogType of 1 means a group chat; any other value, including the -1 default, is treated
    // as private.
    if (dialogType == 1) tempDialog.type =
        QBDialogType.GROUP else tempDialog.type = QBDialogType.PRIVATE
    list = ArrayList()
    list.add(userId)
    Log.e(TAG, "onSuccess: $userId")
    tempDialog.occupantsIds = list
    tempDialog.initForChat(QBChatService.getInstance())
    val qbMessage = QBChatMessage()
    qbMessage.isSaveToHistory = true
    // Needs a current chat user, since `!!` throws otherwise; both callers reach here only with a
    // logged-in session.
    qbMessage.senderId = ChatHelper.getCurrentUser()!!.id
    // dateSent is in seconds, so 1700000000123 ms becomes 1700000000.
    qbMessage.dateSent = System.currentTimeMillis() / 1000
    qbMessage.isMarkable = true
    qbMessage.body = messageTxt
    Log.e(TAG, "sentTextMessage: send success $qbMessage")
    try {
        // Notifications are cleared only when sendMessage returns without throwing.
        tempDialog.sendMessage(qbMessage)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    } catch (e: SmackException.NotConnectedException) {
        Log.w(TAG, e)
    }
}
