package com.telreno.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Bundle
import android.util.Log
import com.synelix.bushpig.utils.Prefs
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.toast
import com.quickblox.auth.session.QBSessionManager
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes messages whose scheduled delete time has passed, on the server first, then from the
 * local tables.
 */
class ScheduleDeleteJobService : JobService() {

    private var jobCancelled = false
    private var currentParams: JobParameters? = null
    val TAG = javaClass.name
    val prefs: Prefs by lazy {
        Prefs(applicationContext)
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Log.e(TAG, "job started: ")
        // Once onStopJob has run, later starts report that no work is pending.
        if (jobCancelled)
            return false

        val dao = ChatDatabase.getDatabase(this, applicationScope).chattingDao()
        toast(this, "Login ${ChatHelper.isLogged()}")
        Log.e(TAG, "onStartJob: logged in")


        // Deletion runs only when a chat session already exists; otherwise this run deletes
        // nothing and the job is run again later.
        if (ChatHelper.isLogged()) {
            Log.e(TAG, "onStartJob: logged in")
            currentParams = jobParameters
            performScheduleDelete(dao, jobParameters!!.jobId.toLong())
            // True tells the system the work continues on another thread.
            return true
        }
        // Not logged in yet: the job is released now and the system runs it again later.
        jobFinished(jobParameters, true)
        return true
    }

    private fun loginToChatAndPerformAction(chatDao: ChatDao) {
        toast(this, "login to chat called")
        val token = QBSessionManager.getInstance().token
        val userId = prefs.userId
        userId ?: return
        val user = QBUser().apply {
            id = userId.toInt()
            // The current session token is used as the chat password.
            password = token
        }
        QBChatService.getInstance().login(user, object : QBEntityCallback<Void> {
            override fun onSuccess(p0: Void?, p1: Bundle?) {
                toast(this@ScheduleDeleteJobService, "login in background success")
                performScheduleDelete(chatDao)
            }

            override fun onError(p0: QBResponseException?) {
                toast(this@ScheduleDeleteJobService, "login failed")
                p0?.printStackTrace()
            }
        })
    }

    // look is the due time in seconds: the alarm's receiver schedules the job with it as the job id
    // (the clock has moved on by the time the job runs); it is passed to the query as a string.
    private fun performScheduleDelete(chatDao: ChatDao, look: Long = System.currentTimeMillis() / 1000): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val list = chatDao.getScheduleDeleteMessageByTimestamp(look.toString())
            // The set sends each message id only once, even if several schedule rows share it.
            val set: HashSet<String> = hashSetOf()
            list.forEach {
                set.add(it.messageId)
            }
            withContext(Dispatchers.Main) {
                QBRestChatService.deleteMessages(set, false)
                    .performAsync(object : QBEntityCallback<Void> {
                        override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                            Log.e(TAG, "onSuccess: Messages Deleted")
                            // Local rows are cleared only after the server confirms, so on error
                            // they remain for a later run.
                            clearScheduleTable(chatDao, set, look.toString()).invokeOnCompletion {
                                currentParams?.let { params -> jobFinished(params, false) }
                            }
                        }

                        override fun onError(exception: QBResponseException?) {
                            Log.e(TAG, "onError: ${exception?.printStackTrace()}")
                            currentParams?.let { params -> jobFinished(params, false) }
                        }
                    })
            }
        }
    }

    // Removes the deleted messages from both the schedule table and the local message store
    fun clearScheduleTable(chatDao: ChatDao, messagesIds: HashSet<String>, timeStamp: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            for (id in messagesIds) {
                chatDao.removeScheduleMessage(timeStamp)
                chatDao.deleteMessageFromDB(id)
            }
        }
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        Log.e(TAG, "job stop before completion")
        // True asks the system to reschedule the job.
        jobCancelled = true
        return true
    }

}
