package com.telreno.quickbloxHelpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.pojo.ProfileRes
import com.telreno.services.MessageReceiverHelperService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

/**
 * Signs the account's QuickBlox user in (login = the backend user id, password =
 * "<user_name>_telreno", as at sign-up), stores it and logs it in to chat, then starts the service
 * that listens for incoming messages (the chat's message managers exist only once logged in).
 * Nothing happens while no account is logged in, or while chat is logged in unless isReLogin.
 * After a first login the dialogs are loaded from QuickBlox.
 */
fun prepareUser(context: Context, isReLogin: Boolean = false, isFirstLogin: Boolean = false) {
    val prefs = Prefs(context)
    if (!prefs.isLogin || (ChatHelper.isLogged() && !isReLogin)) return
    val qbUser = QBUser()
    qbUser.login = prefs.userId
    qbUser.password = "${getLoginResObj(prefs.userdata).user_name.filter { !it.isWhitespace() }}_telreno"
    QBUsers.signIn(qbUser).performAsync(object : QBEntityCallback<QBUser> {
        override fun onSuccess(user: QBUser?, bundle: Bundle?) {
            qbUser.id = user?.id
            qbUser.fullName = user?.fullName
            SharedPrefsHelper.saveQbUser(qbUser)
            prefs.myQBId = qbUser.id.toString()
            ChatHelper.loginToChat(qbUser, object : QBEntityCallback<Void?> {
                override fun onSuccess(result: Void?, bundle: Bundle?) {
                    Log.e(TAG, "prepareUser: logged in to chat")
                    context.startService(Intent(context, MessageReceiverHelperService::class.java))
                    if (isFirstLogin) loadDialogsFromQb(context)
                }

                override fun onError(e: QBResponseException?) {
                    e?.printStackTrace()
                }
            })
        }

        override fun onError(e: QBResponseException?) {
            e?.printStackTrace()
        }
    })
}

fun getQuickbloxId(): String = SharedPrefsHelper.getQbUser()?.id.toString()

fun getUserData(context: Context) {
    (context as HomeScreen).getUserData()
}

fun getUserDataString(data: ProfileRes): String = App.instance.prefs.getUserDataString(data)

@JvmName("profileResUserDataString")
fun ProfileRes.getUserDataString(): String = getUserDataString(this)

fun getLoginResObj(data: String?): ProfileRes = App.instance.prefs.getLoginResObj(data)

fun Context.downloadProfileImage(profilePicUrl: String?) {
    (this as HomeScreen).downloadProfileImage(this, profilePicUrl)
}
