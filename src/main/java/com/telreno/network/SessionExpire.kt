/*
 * Ends the signed-in state and returns to SignIn. sessionExpire removes the stored account row,
 * shows the session-expired toast and restarts the sign-in screen. logout does the same without
 * the toast, but it also clears local prefs and the QuickBlox REST and chat sessions.
 * removeMeenPrefs must read the user id before clearPrefs empties it, and the order of calls in
 * logout keeps this.
 */
package com.telreno.network

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.quickblox.auth.QBAuth
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "TAG"

fun sessionExpire(context: Context) {
    val ctx = context.applicationContext
    removeMeenPrefs(context)
    val centerMessage = ctx.getString(R.string.session_expire)
    val toast = Toast.makeText(
        ctx,
        centerMessage,
        Toast.LENGTH_SHORT
    )
    toast.show()
    val intent = Intent(ctx, SignIn::class.java)
    // CLEAR_TOP drops the activities above an existing SignIn. NEW_TASK is required because the
    // start comes from the application context rather than an activity.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(intent)
}


fun logout(context: Context) {
    val ctx = context.applicationContext
    removeMeenPrefs(context)
    // Runs after removeMeenPrefs has captured the user id, so clearing the prefs here cannot blank
    // the id used for the delete.
    clearPreviousPrefs(context)
    val intent = Intent(ctx, SignIn::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(intent)
}

/**
 * Reads the user id at once (callers clear the prefs straight after), then launches on the IO
 * dispatcher and returns. The delete finishes later, so callers carry on before it completes.
 */
fun removeMeenPrefs(ctx: Context): Job {
    val appContext = ctx.applicationContext
    val userId = Prefs(appContext).userId.toString()
    return CoroutineScope(Dispatchers.IO).launch {
        val database = PrefsDatabase.getDatabase(appContext)
        database.prefDao.deleteAccount(userId)
    }
}

private fun clearPreviousPrefs(context: Context) {
    try {
        App.instance.prefs.clearPrefs()
        SharedPrefsHelper.clearPrefs()
        // Both QuickBlox calls are asynchronous, so this function returns before the session
        // delete or the chat logout completes. Their errors are only logged or dropped.
        QBAuth.deleteSession().performAsync(object : QBEntityCallback<Void?> {
            override fun onSuccess(o: Void?, bundle: Bundle?) {
                Log.e(TAG, "onSuccess: session deleted")
            }

            override fun onError(e: QBResponseException?) {
            }
        })
        if (QBChatService.getInstance().isLoggedIn) {
            QBChatService.getInstance()
                .logout(object : QBEntityCallback<Void?> {
                    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    }

                    override fun onError(e: QBResponseException?) {
                        e?.printStackTrace()
                    }
                })
        }

    } catch (e: Exception) {
        // Any exception from clearing prefs or starting the QuickBlox calls is printed and
        // swallowed, so logout still goes on to SignIn.
        e.printStackTrace()
    }
}
